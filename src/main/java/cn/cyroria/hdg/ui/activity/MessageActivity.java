/*
 * Shows the user's messages, loaded first from MessageDao and then refreshed from the server with
 * a MessageSyncRequest. Pull-to-refresh and the first autoRefresh go through
 * MessageListViewListener, and results go to the listeners in refreshCallback. Rows support a
 * swipe menu and item clicks, and every message is marked read when the screen pauses.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.MessageListAdapter;
import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.MessageSyncRequest;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooNoDataView;
import cn.cyroria.hdg.util.RequestManager;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class MessageActivity extends BaseSwipeActivity {

    /**
     * messageRequest stays set while a sync is in progress, and requestMessages does nothing until
     * it is null again.
     */
    MessageListAdapter messageAdapter;
    SwipeMenuListView messageListView;
    List<MessageBean> messages;
    ZoneDooNoDataView emptyView;
    MessageSyncRequest messageRequest;
    String userToken;

    private ListenerHolder<Boolean> refreshCallback = new ListenerHolder<Boolean>(
            new MessageLoadListener(this), new MessageLoadErrorListener(this));

    /**
     * Sends at most one sync at a time. A call made while messageRequest is set is ignored.
     */
    public void requestMessages() {
        if (messageRequest == null) {
            messageRequest = new MessageSyncRequest(this, userToken, refreshCallback);
            RequestManager.getInstance(this).addRequest(messageRequest);
        }
    }

    public void refreshMessages() {
        requestMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_view);
        initBackButton(true);
        setTitle("消息");
        userToken = UserInfoBean.getUserToken(this);

        messageListView = (SwipeMenuListView) findViewById(R.id.guitar_listView);
        emptyView = new ZoneDooNoDataView(this);
        emptyView.setMessage("没有消息");
        // The "no messages" view is a list header rather than the list's empty view, and it starts
        // hidden.
        messageListView.addHeaderView(emptyView);
        emptyView.hideEmpty();

        messageAdapter = new MessageListAdapter(this);
        messageListView.setAdapter(messageAdapter);
        // Messages stored locally for this user are shown at once, before the network refresh
        // triggered by autoRefresh below.
        messages = MessageDao.getInstance(IApplication.getInstance()).getMessages(userToken);
        messageAdapter.setItems(messages);

        messageListView.setXListViewListener(new MessageListViewListener(this));
        messageListView.setOnItemClickListener(new MessageItemClickListener(this));
        messageListView.autoRefresh();

        MessageSwipeMenuCreator creator = new MessageSwipeMenuCreator(this);
        messageListView.setMenuCreator(creator);
        messageListView.setOnMenuItemClickListener(new MessageSwipeMenuListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every message is marked read in MessageDao whenever the screen leaves the foreground,
        // whether or not the user opened any of them.
        MessageDao.getInstance(this).markAllRead();
    }
}
