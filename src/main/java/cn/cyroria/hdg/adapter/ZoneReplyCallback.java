/*
 * Stores its row as the adapter's scrollPosition when a post view reports an audio url.
 * ZoneScrollListener then watches that row.
 */
package cn.cyroria.hdg.adapter;

import cn.cyroria.hdg.ui.activity.square.view.UrlCallback;

class ZoneReplyCallback implements UrlCallback {
    final ZoneDooAdapter adapter;
    private final int position;

    ZoneReplyCallback(ZoneDooAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onUrl(String url) {
        adapter.scrollPosition = position;
    }
}
