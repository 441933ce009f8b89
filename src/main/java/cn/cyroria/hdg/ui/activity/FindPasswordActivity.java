/*
 * Asks the server to reset a password for an email address entered or passed in the E_MAIL extra.
 * A tap on the reset button validates the address with ScreenUtil and sends a ByteStateRequest
 * whose listeners handle the outcome. In this file, resetRequest is set only when a request is
 * sent, so later taps do nothing while it is non-null.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import de.keyboardsurfer.android.widget.crouton.Style;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.request.ByteStateRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * 描述: 找回密码
 */
public class FindPasswordActivity extends BaseSwipeActivity {

	View submitButton;
	ByteStateRequest resetRequest;
	private EditText emailInput;


	private ListenerHolder<Byte> resetCallback = new ListenerHolder<Byte>(
			new FindPasswordResultListener(this), new FindPasswordErrorListener(this));

	@Override
	public void onClick(View v) {
		// Unlike most screens here, this onClick doesn't call super before its own dispatch.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.reset_button:
			if (resetRequest == null) {
				// The dialog is shown before validation and dismissed at once when the address is
				// invalid.
				showProgress();

				String email = emailInput.getText().toString().trim();
				if (!ScreenUtil.isEmail(email)) {
					dismissProgress();
					showCrouton("邮箱格式不正确", Style.ALERT);
				} else {
					resetRequest = new ByteStateRequest(resetCallback);
					resetRequest.setBodyJson(email);
					RequestManager.getInstance(this).addRequest(resetRequest);
				}
			}
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpass);
		setTitle("重置密码");
		initBackButton(true);
		
		submitButton = findViewById(R.id.reset_button);
		emailInput = (EditText) findViewById(R.id.email_input);
		// A missing extra leaves the field empty.
		emailInput.setText(getIntent().getStringExtra("E_MAIL"));
		
		submitButton.setOnClickListener(this);
	}
	
}
