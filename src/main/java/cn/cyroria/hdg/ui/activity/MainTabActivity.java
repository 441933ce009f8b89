/*
 * Root screen of the app that hosts five bottom tabs, all wired to one TabClickListener, with the
 * cyroria tab selected at start. It keeps the screen on, starts the background services, registers
 * two broadcast receivers, and queues a version check. On each resume it queues a user-dynamics
 * sync and an unread-message sync, each only if its field is empty. updateMessageBadge refreshes
 * the unread indicators from MessageDao. The receivers and services are released in onDestroy, and
 * the back key needs two presses within 2 seconds to exit.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.MessageSyncRequest;
import cn.cyroria.hdg.request.UserDynamicRequest;
import cn.cyroria.hdg.request.VersionCheckRequest;
import cn.cyroria.hdg.service.CyroRiaDataSyncService;
import cn.cyroria.hdg.service.CyroRiaService;
import cn.cyroria.hdg.ui.fragment.BaseFragment;
import cn.cyroria.hdg.ui.fragment.MineFragment;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.util.RequestManager;

public class MainTabActivity extends BaseSwipeActivity {

    private View topBar;
    private View bottomBar;
    View homeTab;
    View mineTab;
    View messageTab;
    View discoverTab;
    View guitarTab;
    BaseFragment currentFragment;
    /**
     * Nullable request fields: while one is set, onResume does not send that request again.
     */
    BaseFragment pendingFragment;
    IAlertDialog alertDialog;
    UserDynamicRequest syncRequest;
    MessageSyncRequest unreadMessageRequest;
    private String userToken;
    private ListenerHolder<VersionInfo> versionCallback = new ListenerHolder<VersionInfo>(new MainVersionListener(this),
            new MainVersionSilentErrorListener(this));
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * The time of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    private BroadcastReceiver messageAlertReceiver = new MessageAlertReceiver(this);
    private BroadcastReceiver guitarStateReceiver = new GuitarStateReceiver(this);

    /**
     * The mine tab's fragment is found by the tag of mineTab. Any failure, such as a missing tag
     * or a fragment of another type, leaves it null, so only the title badge is updated.
     */
    public void updateMessageBadge() {
        MineFragment mineFragment = null;
        try {
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(mineTab.getTag().toString());
        } catch (Exception e) {
        }

        // 有未读站内消息时显示小图标提示
        int unreadCount = MessageDao.getInstance(this).getUnreadCount(userToken);
        // The title badge is shown only for a positive count, while the fragment badge is shown
        // for any non-zero count.
        if (unreadCount > 0) {
            findViewById(R.id.message_badge_title_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.message_badge_title_view).setVisibility(View.GONE);
        }

        if (mineFragment != null) {
            mineFragment.setBadgeVisible(unreadCount != 0);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1001, only result 1001 closes the app here. All other requests are
        // forwarded to the current fragment.
        if (requestCode == 1001) {
            if (resultCode == 1001) {
                finish();
            }
        } else {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);
        // Swipe-back is turned off on this root screen.
        setSwipeBackEnable(false);
        topBar = findViewById(R.id.top_bar_rl);
        bottomBar = findViewById(R.id.bottom_bar_ll);

        homeTab = findViewById(R.id.bottom_bar_guitar_tab);
        mineTab = findViewById(R.id.bottom_bar_user_tab);
        messageTab = findViewById(R.id.bottom_bar_message_tab);
        discoverTab = findViewById(R.id.bottom_bar_discover_tab);
        guitarTab = findViewById(R.id.bottom_bar_cyroria_tab);

        homeTab.setOnClickListener(tabClickListener);
        mineTab.setOnClickListener(tabClickListener);
        messageTab.setOnClickListener(tabClickListener);
        discoverTab.setOnClickListener(tabClickListener);
        guitarTab.setOnClickListener(tabClickListener);
        // Selects the initial tab through the same listener as a user tap. This runs before
        // userToken is read on the next line.
        guitarTab.performClick();
        userToken = UserInfoBean.getUserToken(this);

        startService(new Intent(this, CyroRiaService.class));

        VersionCheckRequest versionCheckRequest = new VersionCheckRequest(this, versionCallback);
        RequestManager.getInstance(this).addRequest(versionCheckRequest);
        // Both receivers are registered here and unregistered in onDestroy. The registration and
        // unregistration must stay paired.
        registerReceiver(messageAlertReceiver, new IntentFilter("cn.cyroria.hdg.receiver.MessageAlert"));
        registerReceiver(guitarStateReceiver, new IntentFilter("cn.cyroria.hdg.receiver.guitar_state_changed"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, CyroRiaService.class));
        stopService(new Intent(this, CyroRiaDataSyncService.class));
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        unregisterReceiver(guitarStateReceiver);
        unregisterReceiver(messageAlertReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rv = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in every case (true is returned). When the current fragment reports
            // it is cancelable, nothing more happens here. Otherwise a press more than 2000 ms
            // after the last toast shows the toast again, and a press within 2000 ms finishes. For
            // example, presses 1.5 s apart exit, while presses 2.5 s apart just show the toast
            // again.
            if (currentFragment == null || !currentFragment.isCancelable()) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastBackPressTime > 2 * 1000) {
                    Toast.makeText(this, "再按一次退出黑豆吉他", Toast.LENGTH_LONG).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            rv = true;
        } else {
            rv = super.onKeyDown(keyCode, event);
        }
        return rv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data sync service is started on every resume and stopped in onDestroy.
        startService(new Intent(MainTabActivity.this, CyroRiaDataSyncService.class));
        // Each request is built and queued only while its field is null, so repeated resumes do
        // not stack duplicates.
        if (syncRequest == null) {
            syncRequest = new UserDynamicRequest(new ListenerHolder<>(new UserDynamicListener(this),
                    new MainUserDynamicErrorListener(this)));
            syncRequest.setBodyJson(userToken);
            RequestManager.getInstance(this).addRequest(syncRequest);
        }
        if (unreadMessageRequest == null) {
            unreadMessageRequest = new MessageSyncRequest(
                    this,
                    userToken,
                    new ListenerHolder<Boolean>(new MainBooleanListener(this), new MainTabErrorListener(this)));
            RequestManager.getInstance(this).addRequest(unreadMessageRequest);
        }
    }
}
