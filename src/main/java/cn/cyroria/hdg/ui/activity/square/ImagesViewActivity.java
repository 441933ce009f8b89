/*
 * Full-screen image pager for a list of picture URLs and a starting index. start() packs both into
 * intent extras and plays a zoom-in; onCreate reads them back, builds the display options and
 * hands the activity to the pager adapter and the page-change listener. Those helpers reach pics,
 * counterView and displayOptions through package-private fields. Back plays the matching zoom-out.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.widget.HackyViewPager;
import cn.cyroria.hdg.util.ClickGuard;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagesViewActivity extends Activity
{
  List<String> pics;
  private int position;

  TextView counterView;
  DisplayImageOptions displayOptions;
  private ViewPager viewPager;

  public static void start(Context context, List<String> pics,
                           int position)
  {
    // Launches nothing when ClickGuard reports a fast double click.
    if (!ClickGuard.isFastDoubleClick())
    {
      Intent intent = new Intent(context, ImagesViewActivity.class);
      // The cast requires callers to pass an ArrayList; any other List implementation throws here.
      intent.putStringArrayListExtra("pics", (ArrayList<String>) pics);
      intent.putExtra("position", position);

      context.startActivity(intent);

      // Only an Activity can override its transition, so other contexts open the viewer with the
      // default animation.
      if (context instanceof Activity)
        ((Activity)context).overridePendingTransition(R.anim.zoom_in, 0);
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    overridePendingTransition(0, R.anim.zoom_out);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.color.black)
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    setContentView(R.layout.activity_pics_view);

    viewPager = ((HackyViewPager)findViewById(R.id.images_view_pager));

    position = getIntent().getIntExtra("position", 0);
    pics = getIntent().getStringArrayListExtra("pics");

    viewPager.setAdapter(new ImagePagerAdapter(this));
    viewPager.setCurrentItem(position);

    this.counterView = ((TextView)findViewById(R.id.images_view_counter));
    // The counter is 1-based: position 0 of 5 pictures shows "1/5". With a single picture it is
    // hidden.
    if (this.pics.size() == 1)
      this.counterView.setVisibility(View.GONE);
    else
      this.counterView.setText(position + 1 + "/" + this.pics.size());

    viewPager.setOnPageChangeListener(new ImagesPageChangeListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    this.pics = null;
  }
}
