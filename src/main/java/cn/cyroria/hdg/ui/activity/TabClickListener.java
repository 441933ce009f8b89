/*
 * Switches the main screen's bottom tabs: the tapped tab becomes the only selected one of five,
 * and its fragment, found by the tab view's tag or created on first use, replaces the previously
 * shown one in R.id.main_content. pendingFragment remembers the shown fragment between clicks so
 * the next click can hide it, and fragments are hidden rather than removed so each instance is
 * kept.
 */
package cn.cyroria.hdg.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.fragment.BaseFragment;
import cn.cyroria.hdg.ui.fragment.CyroRiaFragment;
import cn.cyroria.hdg.ui.fragment.MineFragment;
import cn.cyroria.hdg.ui.fragment.RankFragment;
import cn.cyroria.hdg.ui.fragment.ToolFragment;
import cn.cyroria.hdg.ui.fragment.ZoneFragment;

class TabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    TabClickListener(MainTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    	activity.homeTab.setSelected(false);
    	activity.mineTab.setSelected(false);
    	activity.messageTab.setSelected(false);
    	activity.discoverTab.setSelected(false);
    	activity.guitarTab.setSelected(false);
    	v.setSelected(true);
    	// The tab's view tag doubles as the fragment tag, so each tab needs a distinct tag.
    	String tag = v.getTag().toString();
    	FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        activity.currentFragment = (BaseFragment) manager.findFragmentByTag(tag);
        // Created only when no fragment has this tag yet; e.g. a second tap on a tab reuses the
        // fragment added on the first tap.
        if(activity.currentFragment == null){
        	try{
        		switch(v.getId()){
                case R.id.bottom_bar_cyroria_tab:
                	activity.currentFragment = new CyroRiaFragment();
                	break;
                case R.id.bottom_bar_discover_tab:
                	activity.currentFragment = new ToolFragment();
                    break;
                case R.id.bottom_bar_message_tab:
                	activity.currentFragment = new ZoneFragment();
                    break;
                case R.id.bottom_bar_guitar_tab:
                	activity.currentFragment = new RankFragment();
                    break;
                case R.id.bottom_bar_user_tab:
                	activity.currentFragment = new MineFragment();
                    break;
                default:
                	break;
                }
        		transaction.add(R.id.main_content, activity.currentFragment,tag);
        	}catch (Exception e) {
				e.printStackTrace();
			}
        }
        if(activity.pendingFragment!=null){
        	transaction.hide(activity.pendingFragment);
        }
        // A fragment detached elsewhere is reattached so its view is rebuilt before showing.
        if(activity.currentFragment.isDetached()){
        	transaction.attach(activity.currentFragment);
        }
        transaction.show(activity.currentFragment);
        // Remembered so the next click hides it.
        activity.pendingFragment = activity.currentFragment;
        transaction.commit();
    }
}
