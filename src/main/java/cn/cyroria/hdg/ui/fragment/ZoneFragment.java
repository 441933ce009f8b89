/*
 * Hosts the square screen: a title bar with sign-in, post and category buttons sits above a
 * content area that shows one child fragment per tab at a time. switchTab looks up a child by tab
 * name, creating and adding it on first use, then hides the previously shown child and shows the
 * new one. The title arrow rotates as the category panel opens and closes; the panel reports
 * selections to ZoneNameListener and dismissal to ZoneAnimationListener. Activity results and
 * hidden-state changes go only to the current child, so switchTab must have run once, as
 * onCreateView does, before either arrives.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.ui.activity.ImageBrowserActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePostActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneSignListActivity;
import cn.cyroria.hdg.ui.view.IAlertDialog;
import cn.cyroria.hdg.ui.view.SquareTypeSelView;
import cn.cyroria.hdg.util.ClickGuard;

public class ZoneFragment extends BaseFragment implements OnClickListener {

    TextView titleView;//标题

    private View collapseButton;//折叠按钮

    View signButton;//签到按钮

    View postButton;//发表按钮

    private View typeSelectorButton;//类型选择按钮

    SquareTypeSelView typeSelView;//分类选择面板

    /**
     * 标题箭头
     */
    View arrowView;

    /**
     * 当前Fragment
     */
    private BaseFragment currentFragment;

    /**
     * 前一个Fragment
     */
    private BaseFragment previousFragment;

    /**
     * The tab shown first, also used as the tag of the forum child fragment.
     */
    String forumTabName = "论坛";

    /**
     * Arrow rotations built in onCreateView: expand turns from 0 to -180 degrees in 250 ms, and
     * collapse turns back in 200 ms.
     */
    private RotateAnimation expandAnimation;

    RotateAnimation collapseAnimation;

    /**
     * Created once per fragment instance and reused if onCreateView runs again.
     */
    private IAlertDialog signDialog;

    /**
     * Makes the child tagged tabName the visible tab; the names that create a child are 论坛, POSE,
     * 听音辨曲 and 倾听.
     */
    void switchTab(String tabName) {
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by tag first means each tab's child is created only once and keeps its state
        // while other tabs are shown.
        currentFragment = (BaseFragment) fm.findFragmentByTag(tabName);

        if (currentFragment == null) {
            try {
                if ("论坛".equals(tabName)) {
                    currentFragment = new ZoneDooFragment(0);
                } else if ("POSE".equals(tabName)) {
                    currentFragment = new ZonePoseListFragment();
                } else if ("听音辨曲".equals(tabName)) {
                    currentFragment = new TingYinFragment();
                } else if ("倾听".equals(tabName)) {
                    currentFragment = new ListenFragment();
                }

                ft.add(R.id.square_content, currentFragment, tabName);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The fragment from the last switch is hidden before the new one is shown, so only
        // one tab is current at a time.
        if (previousFragment != null) {
            ft.hide(previousFragment);
        }

        // A child detached by an earlier transaction must be attached again before show can make
        // it visible.
        if (currentFragment.isDetached()) {
            ft.attach(currentFragment);
        }

        ft.show(currentFragment);
        // Remembered so the next switch can hide it.
        previousFragment = currentFragment;
        // All steps are committed as one transaction, so hiding and showing take effect together.
        ft.commit();

    }

    /**
     * Closes the category panel and returns true if it was open; otherwise it returns false and
     * changes nothing.
     */
    @Override
    public boolean isCancelable() {
        if (typeSelView.isShowing()) {

            typeSelView.hidePanel();

            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_zone, container, false);

        titleView = (TextView) fragmentView.findViewById(R.id.zone_fragment_title);

        typeSelectorButton = fragmentView.findViewById(R.id.type_selector_button);
        arrowView = (View) fragmentView.findViewById(R.id.zone_title_arrow);
        typeSelectorButton.setOnClickListener(this);

        signButton = fragmentView.findViewById(R.id.title_left_sign);

        postButton = fragmentView.findViewById(R.id.title_right_more);

        signButton.setOnClickListener(this);

        postButton.setOnClickListener(this);

        collapseButton = (View) fragmentView.findViewById(R.id.square_collapse_button);

        collapseButton.setOnClickListener(this);

        typeSelView = (SquareTypeSelView) fragmentView.findViewById(R.id.square_type_select_view);
        typeSelView.setSelectListener( new ZoneNameListener(this) );
        typeSelView.setDismissListener( new ZoneAnimationListener(this) );

        // The forum tab is shown first, and its name becomes the title.
        switchTab(forumTabName);
        titleView.setText(forumTabName);

        // A pivot of 0.5 relative to self turns the arrow about its own centre, and fillAfter
        // keeps it at the end angle, so it stays flipped while the panel is open.
        expandAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setInterpolator(new LinearInterpolator());
        expandAnimation.setDuration(250);
        expandAnimation.setFillAfter(true);

        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setInterpolator(new LinearInterpolator());
        collapseAnimation.setDuration(200);
        collapseAnimation.setFillAfter(true);

        // The reminder shows only when getLocalSignInfo returns null and hasTodaySignTiped is
        // false; updateSignTipedTime is called right after showing it so a later onCreateView can
        // skip it.
        if (ZoneDooItem.getLocalSignInfo(getActivity()) == null && !ZoneOperateUtil.hasTodaySignTiped(getActivity())) {
            if (signDialog == null) {
                signDialog = new IAlertDialog(getActivity());
                signDialog.setTitle("今天还没有签到哦！");
                signDialog.setPositiveText("立刻签到");
                signDialog.setNegativeText("别烦我");
                signDialog.setListener( new ZoneClickListener(this) );
            }

            signDialog.show();
            ZoneOperateUtil.updateSignTipedTime(getActivity());
        }

        return fragmentView;
    }

    /**
     * With local sign info present, this opens the sign list; otherwise it opens the post screen
     * with post_type 1. Both pass the host activity's class name as CLASS_NAME.
     */
    public void openSignOrPost() {
        if (ZoneDooItem.getLocalSignInfo(getActivity()) != null) {
            Intent signIntent = new Intent(getActivity(), ZoneSignListActivity.class);
            signIntent.putExtra("CLASS_NAME", getActivity().getComponentName().getClassName());
            startActivity(signIntent);
        } else {
            Intent intent = new Intent(getActivity(), ZonePostActivity.class);
            intent.putExtra("post_type", 1);
            intent.putExtra("CLASS_NAME", getActivity().getComponentName().getClassName());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current child receives results, such as code 10002 from the POSE tab's image
        // picker; hidden tabs get nothing.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean userVisible) {
        super.onHiddenChanged(userVisible);
        // Passed to the current child only, so it learns when the whole square screen is hidden or
        // shown.
        currentFragment.onHiddenChanged(userVisible);
    }

    @Override
    public void onClick(View v) {
        // A tap flagged by ClickGuard.isFastDoubleClick() is ignored entirely.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.title_left_sign:
                openSignOrPost();
                break;
            case R.id.title_right_more:
                // The post button depends on the current tab: the forum tab opens the post editor
                // with code 10001, the POSE tab opens the image browser limited to one image with
                // code 10002, and other tabs do nothing.
                if (currentFragment instanceof ZoneDooFragment) {
                    getActivity().startActivityForResult(new Intent(getActivity(), ZonePostActivity.class), 10001);
                } else if (currentFragment instanceof ZonePoseListFragment) {
                    Intent imageBrowser = new Intent(getActivity(), ImageBrowserActivity.class);
                    imageBrowser.putExtra("MAX_COUNT", 1);
                    this.getActivity().startActivityForResult(imageBrowser, 10002);
                }
                break;
            case R.id.type_selector_button:
                if (typeSelView.isShowing()) {
                    typeSelView.hidePanel();
                    // clearAnimation stops any rotation still running, so the new one starts from
                    // its own start angle.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(collapseAnimation);
                } else {
                    typeSelView.refreshStatus();
                    arrowView.clearAnimation();
                    arrowView.startAnimation(expandAnimation);
                    signButton.setVisibility(View.GONE);
                    postButton.setVisibility(View.GONE);
                }
                break;
            case R.id.square_collapse_button:
            // The collapse area only closes an open panel; taps while the panel is closed do
            // nothing.
            if (typeSelView.isShowing()) {
                typeSelView.hidePanel();
                arrowView.clearAnimation();
                arrowView.startAnimation(collapseAnimation);
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
