/*
 * Builds the item's menu of further actions. The owner, matched by user key, gets only a delete
 * option; other users get a favorite toggle labelled from the local store and a report option. The
 * share dialog is created once per view and its options are replaced on each tap.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;

class MoreClickListener implements View.OnClickListener {
    final ZoneTieOperateView view;

    MoreClickListener(ZoneTieOperateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        List<MenuItem> items = new ArrayList<MenuItem>();
        if (view.item.getUserKey().equals(view.ownerId)) {
            items.add(new MenuItem("删 除", new DeleteClickListener(this)));
        } else {
            // Only this branch ignores rapid repeat taps; the owner's menu opens on every tap.
            if (ClickGuard.isFastDoubleClick()) {
                return;
            }
            String favItemText = "收 藏";
            if (ZoneOperateUtil.hasFav(view.getContext(), view.item.getKey())) {
                favItemText = "取消收藏";
            }
            items.add(new MenuItem(favItemText, new FavClickListener(this)));
            items.add(new MenuItem("举 报", new ReportClickListener(this)));
        }
        if (view.shareDialog == null) {
            view.shareDialog = new ZoneSelectionDialog(view.getContext());
            view.shareDialog.setTitle("更多操作");
        }
        view.shareDialog.setOptions(items);
        view.shareDialog.show();
    }
}
