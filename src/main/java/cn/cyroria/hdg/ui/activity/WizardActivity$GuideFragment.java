package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.ui.fragment.BaseFragment;

/**
 * 引导页中的单个页面，最后一页带有进入按钮
 */
public class WizardActivity$GuideFragment extends BaseFragment {

	/**
	 * layoutId is the layout inflated for this page. lastPage decides whether the enter buttons
	 * are wired.
	 */
	private int layoutId;
	private boolean lastPage;
	final WizardActivity wizard;

	WizardActivity$GuideFragment(WizardActivity wizard, int layoutId, boolean lastPage) {
		this.wizard = wizard;
		this.layoutId = layoutId;
		this.lastPage = lastPage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		// Only the last page's layout is expected to contain to_main and facebook_main, so earlier
		// pages never look them up.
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
		// Both paths finish the host activity, so Back does not return to the guide. Only the
		// login path overrides the transition.
		Intent intent = new Intent();
		if (UserInfoBean.getUser(getActivity()) == null) {
			intent.setClass(getActivity(), GuidePageActivity.class);
			startActivity(intent);
			getActivity().finish();
			getActivity().overridePendingTransition(-1, -1);
		} else {
			intent.setClass(getActivity(),
					MainTabActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}
}
