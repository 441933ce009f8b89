/*
 * Hosts one post-list fragment chosen by ZONE_TYPE. Type 0 shows a board whose sort value sets the
 * title; types 1 to 3 show the user's posts, favourites and comments. The fragment is kept so that
 * activity results can be forwarded to it. For type 0 a menu view with a new-post control is
 * supplied as the content view, hidden when the sort is 228.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.fragment.ZoneDooFragment;
import cn.cyroria.hdg.ui.fragment.ZoneFavDooFragment;
import cn.cyroria.hdg.ui.fragment.ZoneMineDooFragment;
import cn.cyroria.hdg.ui.fragment.ZoneReplyDooFragment;

public class ZoneDooListActivity extends BaseSwipeActivity
{
  /**
   * Defaults to 226 and is replaced from the intent only for zone type 0.
   */
  public int sortType = 226;
  public int zoneType;
  private Fragment fragment;

  @Override
  public View getContentView()
  {
    // Built once; for any zone type other than 0 it stays null.
    if (this.contentView == null)
      switch (this.zoneType)
      {
        default:
          break;
        case 0:
          this.contentView = LayoutInflater.from(this).inflate(R.layout.acb_zone_doo_new_layout_menu, null);
          this.contentView.findViewById(R.id.zone_doo_list_post_new).setOnClickListener(new PostNewClickListener(this));
          if (this.sortType == 228)
            this.contentView.setVisibility(View.GONE);
      }

    return this.contentView;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded to the hosted fragment, which is assigned only for zone types 0 to
    // 3.
    this.fragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zone_dootie_list);
    this.zoneType = getIntent().getIntExtra("ZONE_TYPE", 0);
    initBackButton(true);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (this.zoneType == 0)
    {
      this.sortType = getIntent().getIntExtra("ZONE_SORT_TYPE", 226);

      // An unlisted sort value keeps the previous title but still builds the fragment with that
      // value.
      switch (this.sortType)
      {
        default:
          break;
        case 226:
          setTitle("心情");
          break;
        case 227:
          setTitle("技法");
          break;
        case 228:
          setTitle("成绩单");
          break;
        case 225:
          setTitle("求指导");
          break;
      }
      this.fragment = new ZoneDooFragment(this.sortType);
    }
    else if (this.zoneType == 1)
    {
      this.fragment = new ZoneMineDooFragment();
      setTitle("我的帖子");
    }
    else if (this.zoneType == 2)
    {
      this.fragment = new ZoneFavDooFragment();
      setTitle("我的收藏");
    }
    else if (this.zoneType == 3)
    {
      this.fragment = new ZoneReplyDooFragment();
      setTitle("我的评论");
    }
    // replace leaves only this fragment in the container.
    transaction.replace(R.id.zone_doo_list_container, this.fragment);
    transaction.commit();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }
}
