/*
 * First-run guide: a pager of three GuideFragment pages built from layouts, with swipe-back off
 * and a translucent status bar on KitKat and later. Each page keeps its layout id and last-page
 * flag in its arguments so they survive recreation, and only the last page gets a pre-draw
 * listener and two buttons. enterApp opens GuidePageActivity when no user is saved and
 * MainTabActivity otherwise, finishing the host activity either way.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.DirectionalViewPager;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity，配置幻灯片
 */
public class WizardActivity extends BaseSwipeActivity {
	
	private DirectionalViewPager guidePager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_guide);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		guidePager = (DirectionalViewPager) findViewById(R.id.guide_page);
		guidePager.setCurrentItem(0);
		List<GuideFragment> fragments = new ArrayList<GuideFragment>();
		// Only the third page is flagged as the last page.
		fragments.add(new GuideFragment(this, R.layout.fragment_guide1, false));
		fragments.add(new GuideFragment(this, R.layout.fragment_guide2, false));
		fragments.add(new GuideFragment(this, R.layout.fragment_guide3, true));
		guidePager.setAdapter(new WizardPagerAdapter(this, getSupportFragmentManager(),
				fragments));
	}

	/**
	 * 引导页中的单个页面，最后一页带有进入按钮
	 */
	public static class GuideFragment extends BaseFragment {

		private int layoutId;
		private boolean lastPage;
		/**
		 * Set only by the three-argument constructor; a page recreated through the no-argument
		 * constructor holds null here.
		 */
		final WizardActivity wizard;

		/**
		 * Used when the fragment manager restores a page; layoutId and lastPage come back from
		 * the arguments.
		 */
		public GuideFragment() {
			this.wizard = null;
		}

		GuideFragment(WizardActivity wizard, int layoutId, boolean lastPage) {
			this.wizard = wizard;
			// Stored as arguments rather than only in fields, because arguments are kept when the
			// fragment is recreated.
			Bundle args = new Bundle();
			args.putInt("layoutId", layoutId);
			args.putBoolean("lastPage", lastPage);
			setArguments(args);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Read back from the arguments, so these fields are set whichever constructor built
			// the page.
			layoutId = getArguments().getInt("layoutId");
			lastPage = getArguments().getBoolean("lastPage");
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			// Passing container with attachToRoot false applies its layout params without adding
			// the view to it.
			View view = inflater.inflate(layoutId, container, false);
			if (lastPage) {
				view.getViewTreeObserver().addOnPreDrawListener(
						new GuideLayoutPreDrawListener(this, view));
				view.findViewById(R.id.to_main).setOnClickListener(
						new GuideFragmentClickListener(this));
				view.findViewById(R.id.facebook_main).setOnClickListener(
						new GuideFragmentSecondClickListener(this));
			}
			return view;
		}
	
		/**
		 * 未登录时进入引导登录页，否则进入主页
		 */
		public void enterApp() {
			Intent intent = new Intent();
			if (UserInfoBean.getUser(getActivity()) == null) {
				intent.setClass(getActivity(), GuidePageActivity.class);
				startActivity(intent);
				getActivity().finish();
				// Only the guide-login path overrides the transition, passing -1 for both
				// animations.
				getActivity().overridePendingTransition(-1, -1);
			} else {
				intent.setClass(getActivity(),
						MainTabActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		}
	}
}
