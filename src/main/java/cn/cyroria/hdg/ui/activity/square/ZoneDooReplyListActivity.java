/*
 * Shows one post with its replies below it in an XListView: the header rows render the post, a
 * reply-list header and an empty-state view, and the adapter holds the replies. Replies come from
 * the cached container when it belongs to the same post, or from a ZoneDooItemContainerRequest
 * that loadReplies sends with the shared containerCallback listeners. Deleting a reply or
 * returning from a new reply changes the post's reply count, and refreshItemCaches then pushes the
 * updated post to the fragment broadcast, four cached lists and the operate bar. The operate bar
 * must exist before that refresh, so onCreate looks it up before the first call.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.ZoneDooAdapter;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZoneDooItemContainer;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.ZoneDooItemContainerRequest;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooHeaderView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooNoDataView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooReplayListHeader;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneGuitarDataView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneSelectionDialog;
import cn.cyroria.hdg.ui.activity.square.view.ZoneTieOperateView;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;
import cn.cyroria.hdg.ui.view.xlistview.XListView;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:回帖列表
 */

public class ZoneDooReplyListActivity extends BaseSwipeActivity{

    XListView listView;
    /**
     * The post being viewed, read from the DOO_ITEM extra; onCreate uses it without a null check,
     * so the extra must be present.
     */
    ZoneDooItem zoneDooItem;

    ZoneDooAdapter adapter;
    ZoneDooNoDataView noDataView;
    ZoneTieOperateView tieOperateView;

    private ZoneDooReplayListHeader replyListHeader;
    ZoneSelectionDialog selectionDialog;
    /**
     * Either the cached container or a new one for this post; removeReply edits its reply list in
     * place, and a new reply replaces the list.
     */
    ZoneDooItemContainer itemContainer;
    String userToken;
    /**
     * Non-null while a reply load is pending; another load needs it set back to null first.
     */
    ZoneDooItemContainerRequest replyRequest;

    ZoneDooView dooView;
    private ZoneGuitarDataView guitarDataView;

    /**
     * Read from DOO_NEED_DEL_FOR_FAV and false when that extra is absent.
     */
    boolean needDeleteForFav = false;

    /**
     * Built once per activity, so every reply request shares the same response and error listener
     * pair, both holding this activity.
     */
    private ListenerHolder<ZoneDooItemContainer> containerCallback = new ListenerHolder<ZoneDooItemContainer>(new ReplyListResponseListener(this), new ReplyListErrorListener(this));

    @Override
    public void beforeBackPressed() {
    }

    final void loadReplies() {
        // Sends at most one load at a time; a call while replyRequest is set does nothing.
        if (replyRequest == null) {
            replyRequest = new ZoneDooItemContainerRequest(containerCallback);
            // The body is built from the post's key, so only this post's replies are fetched.
            replyRequest.setBodyJson(zoneDooItem.getKey());
            RequestManager.getInstance(this).addRequest(replyRequest);
        }
    }

    /*删除一条消息的时候，ZoneDooItem父的一个引用也要被删除，相应的父的内容要被更改*/
    public void removeReply(final View v, ZoneDooItem doo, final int position) {
        // The local model changes first: the reply leaves the container, the count drops by one (5
        // becomes 4) and all caches and the operate bar are refreshed before the row starts
        // collapsing.
        itemContainer.getZoneDooDetails().remove(doo);
        zoneDooItem.setReplyCount(zoneDooItem.getReplyCount() - 1);
        refreshItemCaches();
        AudioPlayer.stopIfCurrentIn(this, doo.getAudioUrls());

        // The collapse runs from the row's laid-out height, for example 120 px down to 0 over
        // 400 ms.
        final int startHeight = v.getMeasuredHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, 0);
        // CollapseAnimatorListener gets the reply and its row view along with each animated
        // height.
        valueAnimator.addUpdateListener(new CollapseAnimatorListener(this, doo, v));
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();

        // The delete is queued while the row is still animating, and the reply is already gone
        // locally, so the screen does not wait on the server; the row position rides along as the
        // request tag.
        IntCodeRequest deleteRequest = new IntCodeRequest(60);
        deleteRequest.setTag(position);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("uk", userToken);
        body.put("pk", doo.getKey());
        body.put("tk", doo.getParentKey());
        deleteRequest.setBody(body);
        RequestManager.getInstance(this).addRequest(deleteRequest);
    }

    /**
     * Each call sends the current post to ZoneDooFragment, writes it into each of the four named
     * cached lists so list screens show the new reply count, and rebinds the operate bar with it.
     */
    public void refreshItemCaches() {
        ZoneDooFragment.broadcastUpdateItem(this, zoneDooItem);
        ZoneDooItem.updateZoneDooItem(this, "ZONE_DOO_LIST", zoneDooItem);
        ZoneDooItem.updateZoneDooItem(this, "ZONE_DOO_FAV_LIST", zoneDooItem);
        ZoneDooItem.updateZoneDooItem(this, "ZONE_DOO_MINE_LIST", zoneDooItem);
        ZoneDooItem.updateZoneDooItem(this, "ZONE_DOO_REPLY_LIST", zoneDooItem);
        tieOperateView.bindItem(-1, zoneDooItem, userToken);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; request code 10001 returns the full reply list as
        // ZONE_ITEMS after a reply is posted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001: {
                    @SuppressWarnings("unchecked") List<ZoneDooItem> items
                            = (List<ZoneDooItem>) data.getSerializableExtra("ZONE_ITEMS");
                    // Nothing changes before the adapter exists; otherwise the count rises by one,
                    // the caches refresh, the empty view hides and the list scrolls down.
                    if (adapter != null) {
                        if (zoneDooItem != null) {
                            zoneDooItem.setReplyCount(zoneDooItem.getReplyCount() + 1);
                        }
                        refreshItemCaches();
                        noDataView.hideEmpty();
                        adapter.setItems(items);
                        listView.setSelection(adapter.getCount());
                        // The container takes the returned list too, so a later removeReply
                        // deletes from the list now on screen.
                        itemContainer.setZoneDooDetails(items);
                    }
                    break;
                }
                default:break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_reply_list);

        userToken = UserInfoBean.getUserToken(this);
        setTitle("帖子正文");
        initBackButton(true);
        // Must be a Serializable ZoneDooItem under DOO_ITEM; the extra is cast directly.
        zoneDooItem =  (ZoneDooItem) getIntent().getSerializableExtra("DOO_ITEM");
        needDeleteForFav = getIntent().getBooleanExtra("DOO_NEED_DEL_FOR_FAV", false);

        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(new ReplyListLoadListener(this));
        adapter = new ZoneDooAdapter(this, listView, 5);

        itemContainer = ZoneDooItemContainer.getZoneDooItem(this);
        // A cached container fills the list at once only when its post equals this one; otherwise
        // the list starts empty. With nothing cached, a new container is built around this post.
        if (itemContainer != null) {
            if (zoneDooItem.equals(itemContainer.getZoneDooTie())) {
                adapter.setItems(itemContainer.getZoneDooDetails());
            }
        } else {
            itemContainer = new ZoneDooItemContainer();
            itemContainer.setZoneDooTie(zoneDooItem);
        }

        LinearLayout topLayout = new LinearLayout(this);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setPadding(6, 6, 6, 6);
        topLayout.setBackgroundResource(R.color.white);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are 6 dp turned into pixels, e.g. a density of 2.0 gives 12 px, while the
        // padding of 6 above is in raw pixels.
        params.topMargin = (int)(6.0f * ScreenUtil.getScreenDensity(ZoneDooReplyListActivity.this));
        params.bottomMargin = (int)(6.0f * ScreenUtil.getScreenDensity(ZoneDooReplyListActivity.this));
        topLayout.setLayoutParams(params);

        final ZoneDooHeaderView headerView = new ZoneDooHeaderView(this);
        headerView.bind(-100, zoneDooItem, hashCode() + "");
        topLayout.addView(headerView);
        // Posts of type 228 render their content through ZoneGuitarDataView and every other type
        // through ZoneDooView with no line limit, so only one of guitarDataView and dooView is
        // ever set.
        if(zoneDooItem.getType() == 228){
            guitarDataView = new ZoneGuitarDataView(this);
            guitarDataView.bindData(zoneDooItem.getContent());
            topLayout.addView(guitarDataView);
        } else {
            dooView = new ZoneDooView(this);
            dooView.bindItem(-100, zoneDooItem, hashCode() + "");
            dooView.setUnlimitedLines();
            topLayout.addView(dooView);
        }

        // Wrapping lets topLayout keep its LinearLayout margins, because the list gives its own
        // header rows list layout params that carry no margins.
        LinearLayout horizontalPaddingLayout = new LinearLayout(this);
        horizontalPaddingLayout.addView(topLayout);

        // Header order is post, reply-list header, then empty view; the first two are not
        // selectable, while noDataView uses the default and is.
        listView.addHeaderView(horizontalPaddingLayout, null, false);
        replyListHeader = new ZoneDooReplayListHeader(this);
        listView.addHeaderView(replyListHeader, null, false);
        noDataView = new ZoneDooNoDataView(this);
        noDataView.hideEmpty();
        listView.addHeaderView(noDataView);
        listView.setAdapter(adapter);
        // Pull loading is enabled and startLoadMore is called before the operate bar is set up.
        listView.setPullLoadEnabled(true);
        listView.startLoadMore();

        tieOperateView = (ZoneTieOperateView) findViewById(R.id.operate_view);
        tieOperateView.refreshIcons();
        // tieOperateView must be assigned before this call, since refreshItemCaches rebinds it;
        // this first call also rebroadcasts and re-saves the unchanged post.
        refreshItemCaches();

        // Each operate-bar slot gets its own listener class holding this activity; the pairings
        // are as written (setFavoriteListener takes DeleteItemClickListener, setCallback takes
        // FavoriteListener), so read the listener class rather than the setter name.
        tieOperateView.setPraiseCallback(new PraiseListener(this));
        tieOperateView.setFavoriteListener(new DeleteItemClickListener(this));
        tieOperateView.setReplyListener(new ReplyPostClickListener(this));
        tieOperateView.setDeleteListener(new ConfirmClickListener(this));
        tieOperateView.setCallback(new FavoriteListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // All audio stops whenever the screen pauses, not only when it is destroyed.
        AudioPlayer.stopAll(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
