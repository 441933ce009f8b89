/*
 * A pose list that requests code 81 with the user token in the body instead of code 82, and starts
 * with no items because getPoseItems returns null.
 */
package cn.cyroria.hdg.ui.fragment;

import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.request.ZonePoseListRequest;
import cn.cyroria.hdg.util.RequestManager;

import java.util.List;

public class ZoneMinePoseListFragment extends ZonePoseListFragment {

    @Override
    protected void startPoseRequest() {
        // Only one request at a time: nothing is sent while poseRequest is non-null.
        if (poseRequest == null) {
            poseRequest = new ZonePoseListRequest(81, poseLoader);
            poseRequest.setBodyJson(userToken);
            RequestManager.getInstance(getActivity()).addRequest(poseRequest);
        }
    }

    @Override
    protected void loadPoses() {
        startPoseRequest();
    }

    @Override
    public List<ZonePoseItem> getPoseItems() {
        return null;
    }
}
