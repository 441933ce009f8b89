/*
 * Shows the POSE tab as a multi-column pull-to-refresh list backed by ZonePoseAdapter. Poses are
 * fetched with ZonePoseListRequest, whose results and errors go to the listeners in poseLoader.
 * Changes made elsewhere arrive as broadcasts on three pose_doo_* actions, which ZonePoseReceiver
 * handles while the view exists. Starting items come from the static cachedPoses. onActivityResult
 * continues the upload flow begun by ZoneFragment's post button and turns result 1001 into a
 * delete broadcast.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.ZonePoseAdapter;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.ZonePoseListRequest;
import cn.cyroria.hdg.ui.activity.square.PoseUploadActivity;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooNoDataView;
import cn.cyroria.hdg.ui.view.xlistview.XMultiColumnListView;
import cn.cyroria.hdg.util.RequestManager;

import java.util.List;

public class ZonePoseListFragment extends BaseFragment {

    /**
     * Static, so all instances of this class and its subclasses share it; getPoseItems returns it
     * and onActivityResult removes deleted items from it.
     */
    protected static List<ZonePoseItem> cachedPoses;

    protected String userToken;

    XMultiColumnListView poseListView;

    protected ZonePoseAdapter poseAdapter;

    ZoneDooNoDataView emptyView;

    /**
     * startPoseRequest sends a new request only while this is null.
     */
    protected ZonePoseListRequest poseRequest;

    /**
     * The three send methods broadcast one pose under the POSE_ITEM extra on an action that
     * createPoseFilter listens for, so any instance whose view exists receives it.
     */
    public static void sendNewPoseBroadcast(Context context, ZonePoseItem poseItem) {
        Intent intent = new Intent("pose_doo_new_item");
        intent.putExtra("POSE_ITEM", poseItem);
        context.sendBroadcast(intent);
    }

    public static void sendUpdatePoseBroadcast(Context context, ZonePoseItem poseItem) {
        Intent intent = new Intent("pose_doo_update_item");
        intent.putExtra("POSE_ITEM", poseItem);
        context.sendBroadcast(intent);
    }

    public static void sendDeletePoseBroadcast(Context context, ZonePoseItem poseItem) {
        Intent intent = new Intent("pose_doo_delete_item");
        intent.putExtra("POSE_ITEM", poseItem);
        context.sendBroadcast(intent);
    }

    private BroadcastReceiver newPoseReceiver = new ZonePoseReceiver(this);

    /**
     * Bundles the success and error listeners passed to every ZonePoseListRequest built here and
     * in subclasses.
     */
    protected ListenerHolder<List<ZonePoseItem>> poseLoader = new ListenerHolder<List<ZonePoseItem>>(
            new ZonePoseListLoadListener(this), new ZonePoseListErrorListener(this));

    protected void startPoseRequest() {
        if (poseRequest == null) {
            // Code 82 sends no body; ZoneMinePoseListFragment overrides this method to use code 81
            // with the user token.
            poseRequest = new ZonePoseListRequest(82, poseLoader);
            RequestManager.getInstance(getActivity()).addRequest(poseRequest);
        }
    }

    protected void loadPoses() {
        startPoseRequest();
    }

    public IntentFilter createPoseFilter() {
        IntentFilter intentFilter = new IntentFilter("pose_doo_new_item");
        intentFilter.addAction("pose_doo_update_item");
        intentFilter.addAction("pose_doo_delete_item");
        return intentFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_zone_pose, container, false);

        this.userToken = UserInfoBean.getUserToken(getActivity());

        poseListView = (XMultiColumnListView) fragmentView.findViewById(R.id.pose_list_view);
        poseListView.setOnScrollListener( new ZonePoseListScrollListener(this) );
        poseListView.setXListViewListener( new ZonePoseListRefreshListener(this) );
        poseListView.setOnItemClickListener( new ZonePoseItemClickListener(this) );

        emptyView = new ZoneDooNoDataView(getActivity());
        emptyView.setMessage("还没有POSE~");
        emptyView.hideEmpty();
        poseListView.setEmptyView(emptyView);

        poseAdapter = new ZonePoseAdapter(getActivity(), poseListView);
        // getPoseItems may return null, as it always does in ZoneMinePoseListFragment.
        poseAdapter.setItems(getPoseItems());
        poseListView.setAdapter(poseAdapter);

        poseListView.scheduleResetScroll();

        // Paired with unregisterReceiver in onDestroyView(); unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.getActivity().registerReceiver(newPoseReceiver, createPoseFilter());

        return fragmentView;
    }

    public List<ZonePoseItem> getPoseItems() {
        return cachedPoses;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10002 is the single-image pick started by ZoneFragment's post button; -1 is
        // Activity.RESULT_OK, and the first picked path goes to PoseUploadActivity with code 101.
        if (requestCode == 10002) {
            if (resultCode == -1) {
                // Any exception, such as null data or an empty IMAGE_PATHS list, ends the flow
                // without opening the upload screen.
                try {
                    List<String> bitmapPaths = (List<String>) data.getSerializableExtra("IMAGE_PATHS");
                    Intent postIntent = new Intent(getActivity(), PoseUploadActivity.class);
                    postIntent.putExtra("POSE_PATH", bitmapPaths.get(0));
                    this.getActivity().startActivityForResult(postIntent, 101);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 1 && resultCode == 1001) {
            // Result 1001 for code 1 counts as a deletion once the view exists: the returned
            // POSE_ITEM is broadcast as deleted and removed from the static cache.
            if (poseAdapter != null) {
                ZonePoseItem item = (ZonePoseItem) data.getSerializableExtra("POSE_ITEM");
                if (item != null) {
                    sendDeletePoseBroadcast(this.getActivity(), item);
                    if (cachedPoses != null) {
                        // List.remove finds the entry through ZonePoseItem.equals.
                        cachedPoses.remove(item);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Replaces the adapter's contents; it works only after onCreateView has created poseAdapter.
     */
    public void showPoseItems(List<ZonePoseItem> poseItems) {
        poseAdapter.setItems(poseItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, pose broadcasts no longer reach this fragment until its view is created
        // again.
        this.getActivity().unregisterReceiver(newPoseReceiver);
    }
}
