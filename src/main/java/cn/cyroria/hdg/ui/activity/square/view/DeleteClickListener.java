/*
 * Opens the owner's delete confirmation: lazily builds the view's moreDialog, adds a red confirm
 * option leading to ConfirmDeleteClickListener, shows it and closes the share dialog.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

class DeleteClickListener implements View.OnClickListener {
    final MoreClickListener parent;

    DeleteClickListener(MoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            // Created once per view and reused on later taps.
            if (parent.view.moreDialog == null) {
                parent.view.moreDialog = new ZoneSelectionDialog(parent.view.getContext());
                parent.view.moreDialog.setTitle("提示");
            }
            MenuItem item = new MenuItem("确认删除", R.color.color_red, new ConfirmDeleteClickListener(this));
            parent.view.moreDialog.addOption(item);
            parent.view.moreDialog.show();
            parent.view.shareDialog.dismiss();
        }
    }
}
