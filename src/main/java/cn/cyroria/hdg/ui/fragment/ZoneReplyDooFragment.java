/*
 * A ZoneDooFragment list that requests code 56 with the user token in the body, sends load-more
 * through the same request, and reads its starting items from the ZONE_DOO_REPLY_LIST cache.
 */
package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.request.ZoneDooCategoryListRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.List;

public class ZoneReplyDooFragment extends ZoneDooFragment {

    @Override
    public void loadNewItems() {
        // Skipped while newItemsRequest is still set, so only one request is in flight at a time.
        if (newItemsRequest == null) {
            newItemsRequest = new ZoneDooCategoryListRequest(56, newItemsLoader);
            newItemsRequest.setBodyJson(userToken);
            RequestManager.getInstance(getActivity()).addRequest(newItemsRequest);
        }
    }

    @Override
    public void refreshItems() {
        loadNewItems();
    }

    @Override
    public List<ZoneDooItem> getZoneDooItems() {
        return ZoneDooItem.getZoneDooTieList(getActivity(), "ZONE_DOO_REPLY_LIST");
    }

}
