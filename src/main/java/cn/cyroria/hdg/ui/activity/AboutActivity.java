/*
 * Shows an about screen with the app version and three tappable entries that open a website in a
 * browser, a mail composer or the phone dialer. Taps arrive through the base class's onClick, are
 * debounced by ClickGuard, then dispatched on the clicked view's id. The mail and dial launches
 * catch a missing handler and show a toast instead.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ClickGuard;

/**
 * @类说明: 关于页面
 */
public class AboutActivity extends BaseSwipeActivity {
	private TextView versionText;
	private View websiteView;
	private View phoneView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle("关于青柠吉他");
		initBackButton(true);
		
		versionText = (TextView) findViewById(R.id.version_view);
		websiteView = findViewById(R.id.goto_website_view);
		phoneView = findViewById(R.id.service_phone_view);
		// The version string comes from the application class rather than from the layout.
		versionText.setText(IApplication.getVersionName());
		websiteView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		
		findViewById(R.id.email_text).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// A second tap within the guard's window is dropped so one tap can't open two screens.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.goto_website_view:
			Uri uri = Uri.parse("http://www.company.example"); 
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it); 
			break;
			
		case R.id.email_text:
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:business@company.example"));
			// ACTION_SENDTO with a mailto URI throws ActivityNotFoundException when no mail app is
			// installed; the toast replaces the crash.
			try {
				startActivity(data);
			} catch (ActivityNotFoundException e) {
				showToast("设备无法发送邮件");
			}
			break;

		case R.id.service_phone_view:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed.
			Intent intent = new Intent();
	        intent.setAction("android.intent.action.DIAL");
	        intent.setData(android.net.Uri.parse("tel:400-555-0100"));
	        try {
	        	startActivity(intent);
			} catch (Exception e) {
				showToast("设备无法拨打电话");
			}
			break;
		}
	}
	
}
