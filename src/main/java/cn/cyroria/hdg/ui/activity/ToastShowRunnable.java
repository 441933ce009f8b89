/*
 * Shows a custom toast for a BaseSwipeActivity as a Runnable, so it can be posted to the UI
 * thread. The static BaseSwipeActivity.toast holds one current toast for all activities, and any
 * earlier one is cancelled first so a new message replaces it rather than queueing. The view comes
 * from toast_progress_cancel_layout, and the toast is placed at the top, 172 pixels down, for the
 * short duration.
 */
package cn.cyroria.hdg.ui.activity;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyroria.hdg.R;

class ToastShowRunnable implements Runnable {
	private final String message;
	final BaseSwipeActivity activity;
	ToastShowRunnable(BaseSwipeActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (BaseSwipeActivity.toast != null) {
			BaseSwipeActivity.toast.cancel();
			BaseSwipeActivity.toast = null;
		}
		View view = activity.getLayoutInflater().inflate(
				R.layout.toast_progress_cancel_layout, null);
		View bkgView = view.findViewById(R.id.toast_prog_layout);
		LinearLayout.LayoutParams bkgp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		// The background is the screen width minus 56 pixels; for example, a 1080-pixel-wide
		// screen gives 1024.
		bkgp.width = dm.widthPixels - 56;
		bkgView.setLayoutParams(bkgp);
		TextView msgTv = (TextView) view.findViewById(R.id.toast_progress_tv);
		msgTv.setText(message);
		BaseSwipeActivity.toast = new Toast(activity.getApplicationContext());
		BaseSwipeActivity.toast.setGravity(Gravity.TOP, 0, 172);
		BaseSwipeActivity.toast.setDuration(Toast.LENGTH_SHORT);
		BaseSwipeActivity.toast.setView(view);
		BaseSwipeActivity.toast.show();
	}
}
