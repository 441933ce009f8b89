/*
 * Splash screen. onCreate queues a version check, lets the window draw behind the status bar,
 * schedules an alarm, and pauses or resumes push delivery to match the notification setting. The
 * splash title starts gone, transparent and shifted down. With a saved user, the name is shown and
 * the avatar loads with WelcomeImageLoadListener attached; without one, both are hidden and
 * skipRunnable runs after 1250 ms. enterAfterDelay posts WelcomeAnimationTask on the title view
 * after 475 ms.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.VersionCheckRequest;
import cn.cyroria.hdg.ui.activity.square.view.ImageLoaderOptions;
import cn.cyroria.hdg.util.AlarmScheduler;
import cn.cyroria.hdg.util.RequestManager;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 启动动画窗口。
 */
public class WelcomeActivity extends FragmentActivity {
	
	private ImageView avatarView;
	private TextView nameView;
	View splashView;
	Runnable skipRunnable = new WelcomeNavigationTask(this);
	
	public void enterAfterDelay() {
		splashView.postDelayed(new WelcomeAnimationTask(this), 475L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//启动版本检测后台任务
		VersionCheckRequest versionRequest = new VersionCheckRequest(this, new ListenerHolder<>());
		RequestManager.getInstance(this).addRequest(versionRequest);
		setContentView(R.layout.activity_welcome);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Stable, fullscreen layout lets content extend under the status bar while the insets stay
		// fixed.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		AlarmScheduler.scheduleAlarm(this);
		if(IApplication.isNotifyEnabled()){
			MiPushClient.resumePush(this, null);
		} else {
			MiPushClient.pausePush(this, null);
		}
		
		avatarView = (ImageView) findViewById(R.id.welcome_avatar);
		nameView = (TextView) findViewById(R.id.welcome_name);
		splashView = findViewById(R.id.title_spash);
		splashView.setVisibility(View.GONE);
		splashView.setAlpha(0);
		// translationY is in pixels, so the offset is 175 px on any screen density.
		splashView.setTranslationY(175);

		UserInfoBean user = UserInfoBean.getUser(this);
		if (user != null) {
			nameView.setText(user.getN());
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(user.getU(), avatarView,
					ImageLoaderOptions.getDefaultOptions(),
					new WelcomeImageLoadListener(this));
		} else {
			// A Handler created in onCreate is bound to the main looper, so skipRunnable runs on
			// the UI thread.
			new Handler().postDelayed(skipRunnable, 1250);
			avatarView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
		}
	}
}
