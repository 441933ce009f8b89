/*
 * Serves a list of BaseFragment pages to a ViewPager, taking each tab title from the fragment's
 * getTitle; with a null list there are no pages.
 */
package cn.cyroria.hdg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.cyroria.hdg.ui.fragment.BaseFragment;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter{

	  private List<BaseFragment> fragments;

	  public TabPageIndicatorAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		    super(fm);
		    // Kept by reference, so later changes to the list are seen only after
		    // notifyDataSetChanged.
		    this.fragments = fragments;
		  }

	  @Override
	  public Fragment getItem(int position) {
	    return fragments != null ? fragments.get(position) : null;
	  }

	  @Override
	  public int getCount() {
	    return fragments != null ? fragments.size() : 0;
	  }

	  @Override
	  public CharSequence getPageTitle(int position) {
		  return fragments != null ? fragments.get(position).getTitle() : "";
	  }
}
