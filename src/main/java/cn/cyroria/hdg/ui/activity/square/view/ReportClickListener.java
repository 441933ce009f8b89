/*
 * Opens ReportActivity for the shown item after closing the share dialog, passing the item key
 * under DOO_KEY; rapid repeat taps are ignored.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Intent;
import android.view.View;

import cn.cyroria.hdg.ui.activity.square.ReportActivity;
import cn.cyroria.hdg.util.ClickGuard;

class ReportClickListener implements View.OnClickListener {
    final MoreClickListener parent;

    ReportClickListener(MoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastDoubleClick()) {
            parent.view.shareDialog.dismiss();
            Intent intent = new Intent(parent.view.getContext(), ReportActivity.class);
            intent.putExtra("DOO_KEY", parent.view.item.getKey());
            parent.view.getContext().startActivity(intent);
        }
    }
}
