/*
 * Settings screen with one click handler for the share, about, feedback, update and
 * notification-switch rows. onCreate wires these rows and starts the switch from the stored
 * notification setting. The update row is shown only when the cached version info parses and names
 * a higher version code than the installed app.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.ui.view.CusPlanEditSlideItem;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

/**
 * 系统设置Activity
 */
public class SettingActivity extends BaseSwipeActivity {

	private View updateItem;
	private CusPlanEditSlideItem slideItem;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_to_friend:
			// Opens the share screen with preset text and tips; 3 becomes ShareActivity's
			// shareType and the rel key is null.
			ShareActivity.start(SettingActivity.this, 
					3, 
					"我发现了一款不错的App——星光音乐，分享给你，赶快下载吧！", 
					"觉得不错，就分享给好友吧！", 
					null);
			break;
		case R.id.item_about:
			launchActivity(AboutActivity.class);
			break;
		case R.id.item_suggeste:
			launchActivity(FeedbackActivity.class);
			break;
		case R.id.update_option_item:
			// Hands the address to any app that can view it.
			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setData(Uri.parse("http://www.sample-app.example"));
			startActivity(it);
			break;
		case R.id.cp_edit_switch:
			// Tapping the row flips the switch by hand.
			slideItem.setChecked(!slideItem.isChecked());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitle("设置");
		initBackButton(true);
		
		findViewById(R.id.share_to_friend).setOnClickListener(this);
		findViewById(R.id.item_about).setOnClickListener(this);
		findViewById(R.id.item_suggeste).setOnClickListener(this);

		slideItem = (CusPlanEditSlideItem) findViewById(R.id.cp_edit_switch);
		// The switch is set to the current setting before its change listener is attached, so this
		// first state is not reported to the listener.
		slideItem.setChecked(IApplication.isNotifyEnabled());
		slideItem.setOnCheckedChangeListener(new MiPushToggleListener(this));
		slideItem.setOnClickListener(this);

		updateItem = findViewById(R.id.update_option_item);
		updateItem.setOnClickListener(this);

		// A missing or unparsable value leaves info null or throws, and either way ends in the
		// catch, which hides the update row.
		try {
			VersionInfo info = JSON.parseObject(PreferenceUtil.getString(this,
					"VER_INFO", null), VersionInfo.class);
			if (info.getVerCode() > IApplication.getVersionCode()) {
				updateItem.setVisibility(View.VISIBLE);
			} else {
				updateItem.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			updateItem.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
