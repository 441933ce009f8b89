/*
 * Changes the user's password. On save it checks the old password, the new password and the
 * confirmation in order, and the first failing check shows a toast and stops. When all pass, it
 * sends the user key with the encrypted old and new passwords through a FirstByteRequest. A
 * non-null modifyRequest keeps further taps from sending again.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.FirstByteRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.FileNameUtil;
import cn.cyroria.hdg.util.RequestManager;

import java.util.HashMap;

public class PwdModifyActivity extends BaseSwipeActivity {

	FirstByteRequest modifyRequest;
	
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	@Override
	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(
					R.layout.activity_name_edit, null);
			// Inflated once and wired to onClick for the save button.
			contentView.findViewById(R.id.btn_save).setOnClickListener(this);
		}
		return contentView;
	}

	Handler handler;
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_save:
			if (modifyRequest == null) {
				// The soft keyboard is hidden before validation, so it also closes when a check below
				// returns early.
				ClickGuard.hideSoftInput(this, view);
				String password = oldPwdEdit.getText().toString();
				// Checks the raw text without trimming, so a password of only spaces counts as
				// entered.
				if (password.length() == 0) {
					showToast("请输入原始密码！");
					return;
				}
				String newPwd = newPwdEdit.getText().toString();
				if (newPwd.length() == 0) {
					showToast("请输入新密码！");
					return;
				}
				String newPwdConfirm = confirmPwdEdit.getText().toString();
				if (newPwdConfirm.length() == 0) {
					showToast("请再次输入新密码！");
					return;
				}
				// Runs only after all three fields are non-empty, so a mismatch message never
				// hides a missing field.
				if (!newPwdConfirm.equals(newPwd)) {
					showToast("两次密码不一致！");
					return;
				}
				showProgress();
				modifyRequest = new FirstByteRequest(modifyCallback);
				// Body keys are "k" for the user key, "o" for the encrypted old password and "n"
				// for the encrypted new one.
				HashMap<String, Object> body = new HashMap<String, Object>();
				body.put("k", UserInfoBean.getUser(this).getK());
				body.put("o", FileNameUtil.encrypt(password));
				body.put("n", FileNameUtil.encrypt(newPwd));
				modifyRequest.setBody(body);
				RequestManager.getInstance(this).addRequest(modifyRequest);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_modify);
		setTitle("修改密码");
		initBackButton(true);

		// Created here so it is bound to the main thread's looper.
		handler = new Handler();
		
		oldPwdEdit = (EditText) findViewById(R.id.pwd);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.new_pwd_confirm);
	}

	/**
	 * The request reports to these success and error listeners.
	 */
	private ListenerHolder<Byte> modifyCallback = new ListenerHolder<Byte>(new PwdModifySuccessCallback(this), new PwdModifyErrorCallback(this));

}
