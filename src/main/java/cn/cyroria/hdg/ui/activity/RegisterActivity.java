/*
 * A sign-up form. It validates email, nickname and password, then sends the email, encrypted
 * password and nickname through a UserPlanRequest and shows progress. The email field can be
 * prefilled from the "E_MAIL" intent extra. A link opens a web page in WebViewActivity. A layout
 * listener on the link view watches layout changes, and any pending request is cancelled when the
 * activity is destroyed.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserPlanRequest;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.FileNameUtil;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.HashMap;

public class RegisterActivity extends BaseSwipeActivity {

	UserPlanRequest registerRequest;

	private EditText emailEdit;
	private EditText pwdEdit;
	private EditText nickEdit;
	View webLinkView;
	private View registerView;
	Handler handler;
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.plan_reg_btn:
			// The do/while(false) lets break skip everything when a request is already pending,
			// while return exits onClick after a failed check.
			do {
				if (registerRequest != null) {
					break;
				}
				// The email is trimmed before the format check and before it is sent.
				String email = emailEdit.getText().toString().trim();
				if (!ScreenUtil.isEmail(email)) {
					showCrouton("邮箱格式不正确", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
					return;
				}
				
				String nickname = nickEdit.getText().toString();
				// Trimmed only for the emptiness check: "  " is rejected, while " ab " is sent
				// with its spaces.
				if (nickname.trim().length() == 0) {
					showCrouton("昵称不能为空", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
					return;
				}
				if (ScreenUtil.containsInvalidChar(nickname)) {
					showCrouton("包含非法字符", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
					return;
				}
				
				String password = pwdEdit.getText().toString();
				if (password.length() == 0) {
					showCrouton("密码不能为空", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
					return;
				}
				// Spaces are removed before the check, so a reserved word split by spaces is still
				// caught.
				if (nickname.replaceAll(" ", "").contains("云雀")) {
					showCrouton("包含敏感字符", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
					return;
				}
				
				// The keyboard is hidden and progress shown only after every check passes, so a
				// failed check leaves the form usable.
				ClickGuard.hideSoftInput(this, view);
				showProgress();
				
				HashMap<String, Object> body = new HashMap<String, Object>();
				body.put("e", email);
				// Only the password is encrypted; email and nickname go as typed.
				body.put("p", FileNameUtil.encrypt(password));
				body.put("n", nickname);
				registerRequest = new UserPlanRequest(registerCallback);
				registerRequest.setBody(body);
				RequestManager.getInstance(this).addRequest(registerRequest);
			} while (false);
			break;
		case R.id.web_link:
			// The target page is passed to WebViewActivity under the "url" key.
			Bundle bundle = new Bundle();
			bundle.putString("url", "http://www.app.example/ED");
			launchActivityWithBundle(WebViewActivity.class, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		handler = new Handler();
		setTitle("注册");
		initBackButton(true);

		emailEdit = (EditText) findViewById(R.id.plan_reg_email);
		nickEdit = (EditText) findViewById(R.id.plan_reg_nickname);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		
		// Prefills the email from the caller, if it supplied one.
		emailEdit.setText(getIntent().getStringExtra("E_MAIL"));
		
		webLinkView = findViewById(R.id.web_link);
		registerView = findViewById(R.id.plan_reg_btn);
		
		webLinkView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		// Layout changes of the view tree are reported to KeyboardVisibilityListener for as long
		// as the view exists.
		webLinkView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending registration so its callbacks are not delivered to a destroyed
		// activity.
		if (registerRequest != null) {
			registerRequest.cancel();
		}
	}

	/**
	 * Pairs the success and error listeners for the registration request, which yields a
	 * UserWithPlanInfo.
	 */
	private ListenerHolder<UserWithPlanInfo> registerCallback = new ListenerHolder<UserWithPlanInfo>(new RegisterSuccessCallback(this), new RegisterErrorCallback(this));

}
