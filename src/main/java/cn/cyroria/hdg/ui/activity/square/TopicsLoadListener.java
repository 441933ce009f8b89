/*
 * Turns the topic-map reply into the post submission. The lists under keys 1, 17 and 33 go to
 * submitPost, and then submitRequest is cleared.
 */
package cn.cyroria.hdg.ui.activity.square;

import com.android.volley.Response;

import java.util.List;
import java.util.Map;

class TopicsLoadListener implements Response.Listener<Map<Integer, List<String>>> {

    final ZonePostActivity activity;

    TopicsLoadListener(ZonePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map<Integer, List<String>> typeTopicsMap) {
        // An empty reply counts as a failed upload.
        if (typeTopicsMap == null) {
            // Reuses that handler's cleanup: log, network toast, clearing submitRequest and
            // dismissing progress.
            new ImageUploadErrorListener(this.activity).onErrorResponse(null);
            return;
        }
        // A key missing from the map reaches submitPost as a null list.
        this.activity.submitPost(typeTopicsMap.get(1),
                typeTopicsMap.get(17),
                typeTopicsMap.get(33));
        // This is cleared only after submitPost returns, so submitRequest is still set while
        // submitPost runs.
        this.activity.submitRequest = null;
    }

}
