/*
 * A ZoneDooFragment list that requests code 55 with the user token in the body, treats load-more
 * the same as refresh, and reads its starting items from the ZONE_DOO_MINE_LIST cache.
 */
package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.request.ZoneDooCategoryListRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.List;

public class ZoneMineDooFragment extends ZoneDooFragment {

    @Override
    public void loadNewItems() {
        // Skipped while newItemsRequest is still set, so repeated triggers send nothing until a
        // callback clears it.
        if (newItemsRequest == null) {
            newItemsRequest = new ZoneDooCategoryListRequest(55, newItemsLoader);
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
        return ZoneDooItem.getZoneDooTieList(getActivity(), "ZONE_DOO_MINE_LIST");
    }
}
