/*
 * Handles a successful reply post. It returns the whole reply list as a RESULT_OK result under
 * ZONE_ITEMS and finishes. It then shows a score tip for the current user's newest entry and
 * dismisses progress.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;

import java.io.Serializable;
import java.util.List;

class ZonePostSuccessListener implements Response.Listener<List<ZoneDooItem>> {

    final ZonePostActivity activity;

    ZonePostSuccessListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<ZoneDooItem> response) {
        this.activity.postRequest = null;
        Intent intent = new Intent();
        // The cast requires the list to be Serializable; a null list is stored as a null extra.
        intent.putExtra("ZONE_ITEMS", (Serializable) response);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        // Search from the newest entry for the current user's reply
        int index = response == null ? -1 : response.size() - 1;
        while (index >= 0) {
            ZoneDooItem item = response.get(index);
            // Only the newest match is checked. Example: if the user appears at indexes 2 and 7,
            // index 7 decides, and no tip shows when its score is 0.
            if (item.getUserKey().equals(this.activity.userToken)) {
                if (item.getScore() > 0) {
                    this.activity.showTip("跟帖成功，+" + item.getScore() + "分");
                }
                break;
            }
            index--;
        }
        this.activity.dismissProgress();
    }

}
