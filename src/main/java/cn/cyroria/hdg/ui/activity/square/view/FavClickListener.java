/*
 * Toggles the favorite state of the shown item from the share dialog. It closes the dialog, tells
 * the callback that work has started for this position, and queues request code 34 whose body
 * carries the item key, owner id, item type and an op flag. FavResponseListener and
 * FavErrorListener read the position back from the request tag.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

class FavClickListener implements View.OnClickListener {
    final MoreClickListener parent;

    FavClickListener(MoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.view.shareDialog.dismiss();
        if (parent.view.callback != null) {
            // onProgress gets the same position later passed as the tag to onProgressRange or onProgressEnd.
            parent.view.callback.onProgress(parent.view.position);
        }
        IntCodeRequest favRequest = new IntCodeRequest(34);
        favRequest.setTag(parent.view.position);
        favRequest.setErrorListener(new FavErrorListener(this, favRequest));
        favRequest.setListener(new FavResponseListener(this, favRequest));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("k", parent.view.item.getKey());
        params.put("uk", parent.view.ownerId);
        params.put("t", parent.view.item.getType());
        // op 1 adds the item when the local store has no favorite for its key and op 0 removes it;
        // the response listener reads op back from this body.
        if (!ZoneOperateUtil.hasFav(parent.view.getContext(), parent.view.item.getKey())) {
            params.put("op", 1);
            if (parent.view.reportListener != null) {
                parent.view.reportListener.onClick(v);
            }
        } else {
            params.put("op", 0);
            if (parent.view.deleteListener != null) {
                parent.view.deleteListener.onClick(v);
            }
        }
        favRequest.setBody(params);
        RequestManager.getInstance(parent.view.getContext()).addRequest(favRequest);
    }
}
