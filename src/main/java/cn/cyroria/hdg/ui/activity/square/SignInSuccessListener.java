/*
 * Handles the sign-in reply, a list of sign entries. A null or empty list only toasts a failure.
 * Otherwise it saves the current user's entry and clears postRequest, then, if the activity is not
 * finishing, forwards the list and shows a score tip. It then finishes the activity, and progress
 * is dismissed in every case.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;

import java.io.Serializable;
import java.util.List;

class SignInSuccessListener implements Response.Listener<List<ZoneDooItem>> {

    final ZonePostActivity activity;

    SignInSuccessListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<ZoneDooItem> response) {
        if (response == null || response.size() <= 0) {
            this.activity.showToast("签到失败");
        } else {
            // Only the first entry whose user key matches userToken is saved.
            for (ZoneDooItem item : response) {
                if (this.activity.userToken.equals(item.getUserKey())) {
                    ZoneDooItem.saveSignInfo(this.activity, item);
                    break;
                }
            }
            this.activity.postRequest = null;
            if (!this.activity.isFinishing()) {
                Intent intent = new Intent();
                intent.putExtra("ZONE_SIGN_LIST", (Serializable) response);
                // When the activity's className equals ZoneSignListActivity's class name, the list
                // goes back through setResult with RESULT_OK instead of starting that activity
                // again.
                if (!ZoneSignListActivity.class.getName().equals(this.activity.className)) {
                    intent.setClass(this.activity, ZoneSignListActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    this.activity.setResult(Activity.RESULT_OK, intent);
                }
                for (ZoneDooItem item : response) {
                    if (item.getUserKey().equals(this.activity.userToken)) {
                        // The tip appears only for a positive score; for example, a score of 3
                        // appends +3 to the success text.
                        if (item.getScore() > 0) {
                            this.activity.showTip("签到成功，+" + item.getScore() + "分");
                        }
                        break;
                    }
                }
            }
            // This runs even when isFinishing was already true, so the activity always finishes
            // after a non-empty reply.
            this.activity.finish();
        }
        this.activity.dismissProgress();
    }

}
