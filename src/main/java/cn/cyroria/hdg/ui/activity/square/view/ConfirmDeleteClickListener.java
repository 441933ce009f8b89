/*
 * Confirms deletion of the shown item: closes the confirm dialog, then queues request code 59 with
 * the owner id and item key, tagged with the list position for the result listeners. The view's
 * favoriteListener is notified right away, without waiting for the response.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;

import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteClickListener parent;

    ConfirmDeleteClickListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so the delete request is not sent twice.
        if (!ClickGuard.isFastDoubleClick()) {
            parent.parent.view.moreDialog.dismiss();
            IntCodeRequest favRequest = new IntCodeRequest(59);
            favRequest.setTag(parent.parent.view.position);
            favRequest.setErrorListener(new DeleteErrorListener(this, favRequest));
            favRequest.setListener(new DeleteSuccessListener(this, favRequest));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uk", parent.parent.view.ownerId);
            params.put("pk", parent.parent.view.item.getKey());
            favRequest.setBody(params);
            RequestManager.getInstance(parent.parent.view.getContext()).addRequest(favRequest);
            if (parent.parent.view.favoriteListener != null) {
                parent.parent.view.favoriteListener.onClick(v);
            }
        }
    }
}
