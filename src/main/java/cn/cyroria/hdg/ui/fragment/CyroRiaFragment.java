/*
 * Home page showing practice minutes, progress toward the day's plan target, realtime rank and
 * guitar and Bluetooth status. onCreateView binds the views, sends clicks to onClick and registers
 * three broadcast receivers, which onDestroyView unregisters. onResume and onHiddenChanged(false)
 * reload user and plan from storage, then call updateDeviceStatus and updateProgress.
 * updateProgress calls refreshStatistics, which fills the list and starts or cancels the
 * one-minute rank timer. scanActive stays set while the 45-second scanTimeoutTask is pending, and
 * during that time updateProgress does not move progressView.
 */
package cn.cyroria.hdg.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.CyroRiaListAdapter;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.PlanInfoRequest;
import cn.cyroria.hdg.request.RealtimeRankRequest;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.CyroRiaDataIntraday;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.RealtimeRankBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.service.scan.BluetoothUtils;
import cn.cyroria.hdg.ui.activity.BindingActivity;
import cn.cyroria.hdg.ui.activity.PlanAchievementActivity;
import cn.cyroria.hdg.ui.activity.PlanEditActivity;
import cn.cyroria.hdg.ui.activity.PlanViewActivity;
import cn.cyroria.hdg.ui.view.CyroRiaDataShareDialog;
import cn.cyroria.hdg.ui.view.CyroRiaProgressView;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.ui.widget.ListViewForScrollView;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.LogUtil;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;

// 首页界面
public class CyroRiaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Runs CyroRiaRankTimerTask every minute while practice records exist. It is cancelled when
     * none remain, and in onPause().
     */
    private Timer refreshTimer;
    /**
     * Slides statusBar up by statusBarHeight. It is built once in updateDeviceStatus(), and
     * onResume runs that before any click, so the btnClose case can start it.
     */
    private ObjectAnimator slideAnimator;
    /**
     * Built on the first share click and reused afterwards; each click sets fresh data before
     * showing it.
     */
    private CyroRiaDataShareDialog shareDialog;

    private ScrollView scrollView;
    private IProgressDialog progressDialog;
    int ringWidth;
    View circleView;
    CyroRiaProgressView progressView;
    View rankPanel;
    /**
     * Reloaded in onResume and onHiddenChanged(false). A null getGt() means no bound guitar, and
     * the bind panel is shown.
     */
    UserInfoBean user;
    /**
     * Null when no plan is stored. updateProgress and the plan clicks branch on that.
     */
    PlanInfoBean plan;
    View statusBar;
    View planPanel;
    /**
     * Distance in pixels that the status bar and plan panel slide, read from
     * R.dimen.status_bar_height.
     */
    int statusBarHeight;
    private TextView minutesText;
    private View bindPanel;
    TextView connectionText;
    TextView rankText;
    TextView totalText;
    private View planTipsView;
    private TextView planTipsText;
    ListViewForScrollView listView;
    private CyroRiaListAdapter adapter;
    private View planEntry;
    boolean listExpanded = false;
    Handler handler;
    int pendingCount;
    int scrollOffset;
    /**
     * Scale that circleView animates back from when the list closes.
     */
    float scaleStart = 0.85F;
    int headerOffset;
    boolean scanActive = false;
    int spareOffset;
    boolean listVisible = false;
    /**
     * Scroll position saved when the page is hidden and restored when it is shown.
     */
    private int scrollPosition = 0;
    int dataVersion;

    /**
     * Success and error listeners for the rank request, each given this fragment.
     */
    ListenerHolder<RealtimeRankBean> rankCallback = new ListenerHolder<RealtimeRankBean>(
            new RealtimeRankCallback(this), new CyroRiaRankErrorListener(this));

    /**
     * Created once in onResume. Because it stays non-null afterwards, the plan request is queued
     * only once per fragment instance.
     */
    PlanInfoRequest planSyncListener;
    RealtimeRankRequest scanStateListener;

    /**
     * Posted 45 s after Bluetooth is found on with a bound guitar. It is removed when Bluetooth is
     * off, when onHiddenChanged(true) hides the page, and in onDestroyView().
     */
    Runnable scanTimeoutTask = new CyroRiaDelayedRefreshRunnable(this);

    /**
     * 接收吉他同步完成广播
     */
    private BroadcastReceiver syncReceiver = new CyroRiaSyncReceiver(this);

    /**
     * 接收吉他状态变化广播
     */
    private BroadcastReceiver guitarStateReceiver = new CyroRiaGuitarStateReceiver(this);

    /**
     * 监听蓝牙状态变化
     */
    private BroadcastReceiver bluetoothReceiver = new CyroRiaBluetoothReceiver(this);

    private ListenerHolder<PlanInfoBean> planCallback = new ListenerHolder<PlanInfoBean>(
            new CyroRiaPlanLoadListener(this), new CyroRiaPlanErrorListener(this));

    /**
     * 根据绑定信息和蓝牙状态刷新界面
     */
    final void updateDeviceStatus() {
        // With a bound guitar, only the bind panel is hidden and planPanel is left as it is.
        // Without one, the bind panel shows and planPanel hides.
        if (this.user.getGt() != null)
            this.bindPanel.setVisibility(View.GONE);
        else {
            this.bindPanel.setVisibility(View.VISIBLE);
            this.planPanel.setVisibility(View.GONE);
        }
        // Created lazily because statusBar and statusBarHeight are set only in onCreateView. The
        // hide listener runs when the slide ends.
        if (this.slideAnimator == null) {
            this.slideAnimator = ObjectAnimator.ofFloat(
                    this.statusBar, "translationY", new float[]{
                            0.0F, (-this.statusBarHeight)});
            this.slideAnimator
                    .addListener(new CyroRiaHideAnimatorListener(this));
        }
        // Bluetooth on: slide the bar away if it is showing. With a bound guitar and an inactive
        // progressView, scanTimeoutTask is posted for 45 s, and scanActive keeps updateProgress
        // from setting progress until the flag is cleared.
        if (BluetoothUtils.isBluetoothEnabled(getActivity())) {
            if (this.statusBar.getVisibility() == View.VISIBLE)
                this.slideAnimator.start();
            if ((this.user.getGt() != null)
                    && (!this.progressView
                    .isActive())) {
                this.handler.postDelayed(this.scanTimeoutTask, 45000L);
                this.scanActive = true;
            }
        } else {
            // Bluetooth off: slide the bar back in only if it was gone, make it visible, drop any
            // pending scan task and show the disconnected state.
            if (this.statusBar.getVisibility() == View.GONE) {
                ObjectAnimator.ofFloat(this.statusBar, "translationY",
                        new float[]{(-this.statusBarHeight), 0.0F}).start();
            }
            this.statusBar.setVisibility(View.VISIBLE);
            this.handler.removeCallbacks(this.scanTimeoutTask);
            this.scanActive = false;
            updateConnectionStatus(false);
        }
    }

    /**
     * 切换练习记录列表的显示状态
     */
    private void toggleListView() {
        this.scrollView.smoothScrollTo(0, 0);
        // List showing: run a 0-to-1 value animation through CyroRiaTopMarginUpdateListener and
        // scale circleView from scaleStart (0.85) back to 1. CyroRiaResizeUpdateListener receives
        // each scaleY frame.
        if (this.listView.getVisibility() == View.VISIBLE) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{
                    0.0F, 1.0F});
            valueAnimator
                    .addUpdateListener(new CyroRiaTopMarginUpdateListener(this));
            valueAnimator.start();
            ObjectAnimator.ofFloat(this.circleView, "scaleX",
                    new float[]{this.scaleStart, 1.0F}).start();
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                    this.circleView, "scaleY", new float[]{this.scaleStart, 1.0F});
            scaleY
                    .addUpdateListener(new CyroRiaResizeUpdateListener(this));
            scaleY.start();
        } else {
            listVisible = false;

            // List hidden: make it visible and hand the rest to CyroRiaPreDrawListener, which runs
            // before the next frame once the list has been laid out.
            this.listView.setVisibility(View.VISIBLE);
            this.listView.getViewTreeObserver().addOnPreDrawListener(
                    new CyroRiaPreDrawListener(this));
        }
    }

    /**
     * 显示计划面板时的动画
     */
    final void showPlanPanel() {
        // Slides planPanel in from -statusBarHeight only when its vertical fading edge length is
        // 0; otherwise it does nothing.
        if (this.planPanel.getVerticalFadingEdgeLength() == 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.planPanel,
                    "translationY", new float[]{(-this.statusBarHeight), 0.0F});
            animator.addListener(new CyroRiaBarHideAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * 刷新练习记录和排名
     *
     * @return 总练习时长
     */
    private long refreshStatistics() {
        List<CyroRiaData> intradayList = new ArrayList<CyroRiaData>();

        int totalDuration = 0;
        for (CyroRiaData data : intradayList)
            totalDuration = (int) (totalDuration + data.getD());
        // Both the total and the list come from the stored intraday record. With no record, the
        // total is 0 and the list is empty, which cancels the timer and hides the rank panel
        // below.
        CyroRiaDataIntraday intradayInfo = CyroRiaDataIntraday.getIntradayData(getActivity());
        if (intradayInfo != null) {
            totalDuration += intradayInfo.getDuration();
            if (intradayInfo.getIntradayDatas() != null) {
                intradayList.addAll(intradayInfo.getIntradayDatas());
            }
        }
        Collections.sort(intradayList, new CyroRiaDataComparator(this));
        adapter.setItems(intradayList);
        // Minutes are rounded half up (mode 4) to one decimal, then intValue drops the fraction.
        // For example, 150 gives 2.5 and shows 2, and 3600 shows 60.
        double minutes = totalDuration / 60.0D;
        BigDecimal b = new BigDecimal(minutes);
        minutesText.setText(new StringBuilder(String.valueOf(b.setScale(1, 4)
                .intValue())).toString());
        if (intradayList.size() > 0) {//如果有练习记录，则获取用户排名
            // A timer is created only when none exists; its task runs at once and then every 60000
            // ms. onPause cancels it and sets it to null, so the next refresh with records starts
            // a new one.
            if (null == refreshTimer) {
                refreshTimer = new Timer();
                refreshTimer.scheduleAtFixedRate(new CyroRiaRankTimerTask(this),
                        0, 1 * 60 * 1000L);
            }
            this.rankPanel.setVisibility(View.VISIBLE);
            // The rank comes from the cached RealtimeRankBean, not from a request. Values of 0
            // show as empty text, and nothing is written once the fragment is detached.
            RealtimeRankBean rank = RealtimeRankBean.getRealRank(IApplication.getInstance());
            if (!isDetached() && rank != null) {
                if (rank.getRealtimeRank() != 0) {
                    rankText.setText(new StringBuilder(String.valueOf(rank.getRealtimeRank())).toString());
                } else {
                    rankText.setText("");
                }
                if (rank.getRealtimeTotal() != 0) {
                    totalText.setText(new StringBuilder(String.valueOf(rank.getRealtimeTotal())).toString());
                } else {
                    totalText.setText("");
                }
            }
        } else {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            // INVISIBLE keeps the panel's space in the layout.
            this.rankPanel.setVisibility(View.INVISIBLE);
        }
        return totalDuration;
    }

    /**
     * 更新吉他连接状态
     *
     * @param isConnected
     */
    private void updateConnectionStatus(boolean isConnected) {
        // When connected, the text is replaced only if it holds no 's', so such text stays. When
        // not connected, the text is always reset.
        if (isConnected) {
            connectionText.setSelected(true);
            if (!connectionText.getText().toString().contains("s")) {
                connectionText.setText("已连接");
            }
        } else {
            connectionText.setSelected(false);
            connectionText.setText("未连接");
        }
    }

    /**
     * 更新进度条和时间
     *
     * @param isAnimated 是否执行动画
     */
    void updateProgress(boolean isAnimated) {
        //更新吉他连接状态
        updateConnectionStatus(isAnimated);
        //刷新统计，并根据计算游戏进度。
        long totalDuration = refreshStatistics();
        // The plan counts from the day of its begin until end >= local midnight today, and today's
        // bit is set in getW().
        if (plan != null) {//判断当前日期是否属于计划内，如果属于，根据当日时长计算百分比
            // today is local midnight, in milliseconds.
            Calendar cal = Calendar.getInstance();
            long today = new GregorianCalendar(cal.get(Calendar.YEAR), //
                    cal.get(Calendar.MONTH), //
                    cal.get(Calendar.DATE), //
                    0, 0, 0).getTimeInMillis();

            if (plan.getE() >= today && plan.getB() < today + 86400000L) {
                // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 2 and wrapping maps
                // Monday to 0 and Sunday to 6; for example, Wednesday (4) tests bit 2 of getW()
                // and Sunday (1) tests bit 6.
                int w = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
                if (w < 0) {
                    w += 7;
                }
                if ((plan.getW() >> w & 1) == 1) {
                    // Minutes done are divided by the target minutes getD(), rounded half up to a
                    // whole percent and capped at 100. For example, 900 s against 30 gives 15 / 30
                    // * 100 = 50.
                    int percentage = new BigDecimal((totalDuration / 60.0D) / plan.getD() * 100.0D).setScale(0, 4).intValue();
                    if (percentage >= 100) {
                        percentage = 100;
                    }
                    // While scanActive is set, the target is left alone but the tag is still
                    // written. Every branch sets the tag to getD() or 0, and the share button
                    // reads it with toString().
                    if (!this.scanActive) {
                        this.progressView.setTargetProgress(percentage, isAnimated);
                    }
                    this.progressView.setTag(Integer.valueOf(plan.getD()));
                } else {
                    if (!this.scanActive) {
                        this.progressView.setTargetProgress(0, isAnimated);
                    }
                    progressView.setTag(Integer.valueOf(0));
                }
            } else {
                if (!this.scanActive) {
                    this.progressView.setTargetProgress(0, isAnimated);
                }
                progressView.setTag(Integer.valueOf(0));
            }
        } else {
            if (!this.scanActive) {
                this.progressView.setTargetProgress(0, isAnimated);
            }
            progressView.setTag(Integer.valueOf(0));
		}
	}

    /**
     * 初始化view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Handler() binds to the calling thread's looper, here the main thread; scanTimeoutTask is
        // posted to it and removed from it.
        this.handler = new Handler();
        View view = inflater.inflate(R.layout.fragment_cyroria, container, false);

        this.scrollView = ((ScrollView) view
                .findViewById(R.id.svWrap));
        this.circleView = view.findViewById(R.id.llRound);
        this.progressView = ((CyroRiaProgressView) view
                .findViewById(R.id.hdpi_test));
        this.rankPanel = view
                .findViewById(R.id.rl_stats_bottom);
        this.statusBar = view
                .findViewById(R.id.llBle);
        this.planPanel = view
                .findViewById(R.id.rlPlanWrap);
        this.minutesText = ((TextView) view
                .findViewById(R.id.tvMinutes));
        this.bindPanel = view
                .findViewById(R.id.llBind);
        this.connectionText = ((TextView) view
                .findViewById(R.id.btnStatus));
        this.rankText = ((TextView) view
                .findViewById(R.id.tvRanked));
        this.totalText = ((TextView) view
                .findViewById(R.id.tvTotal));
        this.planTipsView = view
                .findViewById(R.id.tv_plan_tips);
        this.planTipsText = ((TextView) view
                .findViewById(R.id.tvTipsContent));
        this.statusBarHeight = getResources().getDimensionPixelSize(
                R.dimen.status_bar_height);
        this.listView = ((ListViewForScrollView) view
                .findViewById(R.id.lvAchievements));
        this.adapter = new CyroRiaListAdapter(getActivity());

        this.listView.setAdapter(this.adapter);
        this.planEntry = view.findViewById(R.id.llPlan);
        this.planTipsView.setOnClickListener(this);
        this.bindPanel.setOnClickListener(this);
        this.progressView.setOnClickListener(this);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.btnOpenBle).setOnClickListener(this);
        this.planEntry.setOnClickListener(this);
        view.findViewById(R.id.btn_do_tone).setOnClickListener(this);
        view.findViewById(R.id.btnBind).setOnClickListener(this);
        view.findViewById(R.id.llTips).setOnClickListener(this);
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The pre-draw listener gets the root view, so its work runs before the first frame is
        // drawn.
        vto.addOnPreDrawListener(new CyroRiaLayoutPreDrawListener(this, view));
        //如果蓝牙已打开
        if (BluetoothUtils.isBluetoothEnabled(getActivity())) {
            this.statusBar.setVisibility(View.GONE);
            this.progressView.finishProgress(true);
        }
        this.planPanel.setVisibility(View.GONE);
        // Each of the three receivers is unregistered in onDestroyView(). Unregistering one twice, or one
        // never registered, throws IllegalArgumentException.
        getActivity().registerReceiver(bluetoothReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        getActivity().registerReceiver(
                guitarStateReceiver,
                new IntentFilter("cn.cyroria.hdg.receiver.guitar_state_changed"));
        getActivity().registerReceiver(syncReceiver,
                new IntentFilter("cn.cyroria.hdg.receiver.guitar_synced"));
        // Stays invisible until refreshStatistics finds practice records.
        this.rankPanel.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btnShare).setOnClickListener(this);
        // Handed to the share dialog on each share click.
        progressDialog = new IProgressDialog(getActivity());
        return view;
    }

    /**
     * 页面切换时，进行一些初始化和刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hidden: remember the scroll position and drop the pending scan, so that scanActive
            // cannot keep progress from updating when the page is shown again.
            this.scrollPosition = this.scrollView.getScrollY();
            this.handler.removeCallbacks(this.scanTimeoutTask);
            this.scanActive = false;
        } else {
            // Shown: reload user and plan, restore the scroll position and refresh as onResume
            // does, without the plan request or the tips.
            user = UserInfoBean.getUser(getActivity());
            plan = PlanInfoBean.getPlan(getActivity());
            this.scrollView.smoothScrollTo(0, this.scrollPosition);
            updateDeviceStatus();
            updateProgress(this.progressView.isActive());
        }
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View view) {
        // Fast repeat clicks are dropped for every button.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnClose:
                slideAnimator.start();
                break;
            case R.id.tv_plan_tips:
            case R.id.llPlan:
            case R.id.llTips:
                // Opening the plan dismisses the tip and records when. It also turns off the
                // first-run tip that onResume() shows when there is no plan.
                if (planTipsView.getVisibility() == View.VISIBLE) {
                    PreferenceUtil.putLong(getActivity(), "PLAN_TIPS_VIS", System.currentTimeMillis());
                    PreferenceUtil.putBoolean(getActivity(), "PLAN_FRESHOTIPS", false);
                    planTipsView.setVisibility(View.GONE);
                }
                // No plan opens the edit page. A plan whose end is not yet past, by
                // daysBetween(now, end) >= 0, opens the view page. Otherwise the achievement page
                // opens.
                if (plan == null) {
                    startActivity(new Intent(getActivity(), PlanEditActivity.class));
                } else if (ScreenUtil.daysBetween(System.currentTimeMillis(), plan.getE()) >= 0) {
                    startActivity(new Intent(getActivity(), PlanViewActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PlanAchievementActivity.class));
                }
                break;
            case R.id.hdpi_test:
                // The list opens only when the adapter holds records.
                if (adapter.getCount() > 0) {
                    toggleListView();
                }
                break;
            case R.id.btnOpenBle:
                //打开蓝牙
                if (!BluetoothUtils.isBluetoothEnabled(getActivity())) {
                    BluetoothUtils.requestEnable(getActivity());
                }
                break;
            case R.id.btnBind:
                //打开绑定界面
                Intent bindIntent = new Intent(getActivity(), BindingActivity.class);
                bindIntent.putExtra("IS_CYRORIA_PAGE", true);
                getActivity().startActivity(bindIntent);
                getActivity().overridePendingTransition(-1, -1);
                LogUtil.debug("前绑定吉他");
                break;
            case R.id.btnShare:
                if (shareDialog == null) {
                    shareDialog = new CyroRiaDataShareDialog(getActivity());
                }
                // The share data is the minutes label, progressView's tag (target minutes or 0)
                // and the rank texts, as they stand at the time of the click.
                shareDialog.setProgressDialog(progressDialog);
                shareDialog.setShareData(minutesText.getText().toString(),
                        progressView.getTag().toString(),
                        rankText.getText().toString(),
                        totalText.getText().toString());
                shareDialog.show();
                break;
            case R.id.btn_do_tone:
                Toast.makeText(getActivity(), "页面正在筹备中", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new user and plan must be in place before updateDeviceStatus and updateProgress read
        // them.
        this.user = UserInfoBean.getUser(getActivity());
        this.plan = PlanInfoBean.getPlan(getActivity());
        this.updateDeviceStatus();
        updateProgress(this.progressView.isActive());
        if (this.planSyncListener == null) {
            this.planSyncListener = new PlanInfoRequest(this.planCallback);
            // The request body is user.getK(); planCallback handles the reply or the error.
            this.planSyncListener.setBodyJson(this.user.getK());
            RequestManager.getInstance(getActivity()).addRequest(this.planSyncListener);
        }

        // Counted from the time stored when the tip was last dismissed (0 if never). Only a
        // positive count can show the tip; otherwise it stays hidden.
        int interval = ScreenUtil.daysBetween(
                PreferenceUtil.getLong(getActivity(), "PLAN_TIPS_VIS", 0L),
                System.currentTimeMillis());
        if (interval > 0) {
            planTipsView.setVisibility(View.GONE);
            if (plan == null) {
                if (PreferenceUtil.getBoolean(getActivity(), "PLAN_FRESHOTIPS", true)) {
                    planTipsText.setText("制定一个计划，帮助吉他练习");
                    planTipsView.setVisibility(View.VISIBLE);
                }
            } else {
                // The +1 counts today, so an end date that daysBetween puts 0 days away shows 1
                // day left. A count of 0 or less shows the plan as complete.
                int day = ScreenUtil.daysBetween(System.currentTimeMillis(), plan.getE()) + 1;
                if (day > 0) {
                    planTipsText.setText("计划剩余" + day + "天，点击查看");
                } else {
                    planTipsText.setText("计划完成啦，点击查看");
                }
                planTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            planTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A Timer keeps running after the page pauses, so it is stopped here. refreshStatistics
        // creates a new one when records exist.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the task keeps it from running against a destroyed view.
        this.handler.removeCallbacks(this.scanTimeoutTask);
        this.scanActive = false;
        getActivity().unregisterReceiver(this.bluetoothReceiver);
        getActivity().unregisterReceiver(this.guitarStateReceiver);
        getActivity().unregisterReceiver(this.syncReceiver);
    }
}
