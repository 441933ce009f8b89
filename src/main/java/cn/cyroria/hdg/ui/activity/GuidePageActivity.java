/*
 * Entry screen offering login or going straight to a tools screen. It extends FragmentActivity
 * rather than the swipe base class, so it has no swipe-back, keep-screen-on or shared helpers.
 * Login is started for result with request code 0, and a RESULT_OK answer closes this screen.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.ui.activity.tool.ToolActivity;
import cn.cyroria.hdg.util.ClickGuard;

public class GuidePageActivity extends FragmentActivity implements View.OnClickListener {

	private TextView loginButton;
	private TextView toolButton;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful login with request code 0 closes the guide; a cancelled login leaves
		// it open.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.login_button:
			// When a user is already stored, the tap does nothing.
			if (UserInfoBean.getUser(this) == null) {
				startActivityForResult(new Intent(this, LoginActivity.class), 0);
			}
			break;
		
		case R.id.tool_button:
			// Started without a result, so the guide stays below the tools screen.
			startActivity(new Intent(this, ToolActivity.class));
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepage);
		// Translucent status bars need KitKat or later, so older devices keep the normal bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		loginButton = (TextView) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		
		toolButton = (TextView) findViewById(R.id.tool_button);
		toolButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
