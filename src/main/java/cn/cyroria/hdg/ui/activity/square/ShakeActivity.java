/*
 * Shake screen. With no local shake record it starts a shake listener; with a record it shows the
 * stored score sliding up. Detection, the hint animation and the result display are handled by
 * helper classes given this activity. Those helpers share shakeCount, handler, resultShown, the
 * views and the shake request through package fields. The sensor listener exists only in the
 * no-record case and follows resume and pause.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.SquareShakeBean;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.SquareShakeRequest;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.util.ShakeListener;

public class ShakeActivity extends BaseSwipeActivity
{
  int shakeCount = 0;
  Handler handler = new Handler();
  ShakeListener shakeListener = null;
  boolean resultShown = false;

  ImageView shakeHintView;
  ImageView shakeImage;
  ProgressBar leftProgress;
  ProgressBar rightProgress;
  TextView shakeScoreView;

  SquareShakeRequest shakeRequest;
  ListenerHolder<SquareShakeBean> shakeCallbacks = new ListenerHolder<>(new ShakeResponseListener(this), new ShakeErrorListener(this));

  public Runnable resultRunnable = new ShakeStartRunnable(this);

  /**
   * Called only from onCreate, which runs before onResume, so the first onResume starts the new
   * listener.
   */
  private void startShakeListening()
  {
    this.shakeListener = new ShakeListener(this);
    this.shakeListener.setOnShakeListener(new ShakeDetectListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_square_shake);
    setSwipeBackEnable(false);
    initBackButton(true);
    setTitle("摇一摇");
    this.shakeImage = ((ImageView)findViewById(R.id.shake_image));
    this.leftProgress = ((ProgressBar)findViewById(R.id.shake_left_progress));
    this.rightProgress = ((ProgressBar)findViewById(R.id.shake_right_progress));
    this.shakeScoreView = ((TextView)findViewById(R.id.shake_score));
    // The bars and score start hidden; only the record branch reveals the right bar and the score.
    this.leftProgress.setVisibility(View.GONE);
    this.rightProgress.setVisibility(View.GONE);
    this.shakeScoreView.setVisibility(View.GONE);

    SquareShakeBean shakeRecord = SquareShakeBean.getLocalShake(this);
    if (shakeRecord == null)
    {
      startShakeListening();
      this.shakeImage.setVisibility(View.VISIBLE);
    }
    else
    {
      int score = shakeRecord.getS();
      this.shakeImage.setVisibility(View.INVISIBLE);
      // Positive scores get a plus sign: 5 shows "+5", -3 shows "-3" and 0 shows "0".
      this.shakeScoreView.setText(score > 0 ? "+" + score : score + "");
      this.rightProgress.setVisibility(View.VISIBLE);
      // The score rises from 200 px below its place over 400 ms, after a 300 ms delay, and
      // overshoots slightly.
      ObjectAnimator animator = ObjectAnimator.ofFloat(this.shakeScoreView, "translationY", new float[] { 200.0F, 0.0F });
      animator.setDuration(400L);
      animator.setStartDelay(300L);
      animator.setInterpolator(new OvershootInterpolator());
      animator.start();

      this.shakeScoreView.postDelayed(new ShakeShowViewTask(this), 300L);
    }
    this.shakeHintView = ((ImageView)findViewById(R.id.shake_hint));
    this.shakeHintView.post(new ShakeImageAnimTask(this));
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Null check needed because with a stored record no listener is ever created.
    if (this.shakeListener != null)
      this.shakeListener.stop();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.shakeListener != null)
      this.shakeListener.start();
  }
}
