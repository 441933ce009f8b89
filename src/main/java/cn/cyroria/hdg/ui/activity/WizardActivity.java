package cn.cyroria.hdg.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.DirectionalViewPager;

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
		// Swipe-back is off, so the guide cannot be dismissed by a swipe.
		setSwipeBackEnabled(false);
		setContentView(R.layout.activity_guide);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		guidePager = (DirectionalViewPager) findViewById(R.id.guide_page);
		guidePager.setCurrentItem(0);
		List<WizardActivity$GuideFragment> fragments = new ArrayList<WizardActivity$GuideFragment>();
		// Pages appear in list order. Only the third has lastPage true, so only it gets the enter
		// buttons.
		fragments.add(new WizardActivity$GuideFragment(this, R.layout.fragment_guide1, false));
		fragments.add(new WizardActivity$GuideFragment(this, R.layout.fragment_guide2, false));
		fragments.add(new WizardActivity$GuideFragment(this, R.layout.fragment_guide3, true));
		guidePager.setAdapter(new WizardPagerAdapter(this, getSupportFragmentManager(),
				fragments));
	}
}
