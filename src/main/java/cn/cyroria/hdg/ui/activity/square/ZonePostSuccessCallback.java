/*
 * On a successful post, it appends the returned item to two stored lists and broadcasts it through
 * ZoneDooFragment. It then clears postRequest, finishes the activity, shows a score tip when the
 * score is positive and dismisses progress.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;

class ZonePostSuccessCallback implements Response.Listener<ZoneDooItem> {

    final ZonePostActivity activity;

    ZonePostSuccessCallback(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ZoneDooItem response) {
        ZoneDooItem.appendZoneDooItem(this.activity, "ZONE_DOO_LIST", response);
        ZoneDooItem.appendZoneDooItem(this.activity, "ZONE_DOO_MINE_LIST", response);
        ZoneDooFragment.broadcastNewItem(this.activity, response);
        this.activity.postRequest = null;
        // showTip and dismissProgress are still called after finish.
        this.activity.finish();
        if (response != null && response.getScore() > 0) {
            this.activity.showTip("发帖成功，+" + response.getScore() + "分");
        }
        this.activity.dismissProgress();
    }

}
