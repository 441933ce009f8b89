/*
 * Serves a fixed list of fragments to a ViewPager: getItem returns the fragment at a position and
 * getCount returns the list size.
 */
package cn.cyroria.hdg.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class WizardPagerAdapter extends FragmentPagerAdapter {
    final WizardActivity activity;
    private List<Fragment> pages = new ArrayList<Fragment>();

    public WizardPagerAdapter(WizardActivity activity, FragmentManager fm, List pages) {
        super(fm);
        this.activity = activity;
        // The raw List replaces the empty initial list, so it must hold only Fragment objects, or
        // getItem's result fails its cast.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int index) {
        return pages.get(index);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
