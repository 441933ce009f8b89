/*
 * Edits the signature of a UserInfoBean passed in by the caller and, on save, returns the changed
 * bean with RESULT_OK. The bean is kept across recreation in the saved-instance Bundle under
 * USER_INFO. Saving is triggered by the title-bar button from getContentView.
 */
package cn.cyroria.hdg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.ScreenUtil;

import de.keyboardsurfer.android.widget.crouton.Style;

public class MineSignEditActivity extends BaseSwipeActivity {
	private UserInfoBean user;
	private EditText signEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_sign);
		this.setTitle("个性签名");
		initBackButton(true);
		// A saved Bundle wins over the launch Intent; the bean must be present in one of them,
		// because its signature is read right below.
		if (savedInstanceState != null) {
			user = (UserInfoBean) savedInstanceState
					.getSerializable("USER_INFO");
		} else {
			user = (UserInfoBean) this.getIntent().getSerializableExtra(
					"USER_INFO");
		}

		signEdit = (EditText) this.findViewById(R.id.edit_mine_sign);
		signEdit.setText(user.getS());
		// Puts the cursor after the existing text.
		signEdit.setSelection(signEdit.getText().length());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("USER_INFO", user);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		user = (UserInfoBean) savedInstanceState
				.getSerializable("USER_INFO");
	}

	@Override
	public View getContentView() {
		// Inflated once and cached in the inherited contentView field, so the save listener is
		// attached only once.
		if (this.contentView == null) {
			this.contentView = LayoutInflater.from(this).inflate(
					R.layout.edit_plan_title_bar, null);
			this.contentView.findViewById(R.id.btn_save_plan)
					.setOnClickListener(this);
		}
		return contentView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (ClickGuard.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.btn_save_plan:
			String oldNickName = signEdit.getText().toString();
			// Unlike the nickname screen, an empty signature is accepted, and the profile screen
			// then hides its signature line.
			if (ScreenUtil.containsInvalidChar(oldNickName)) {
				this.showCrouton("包含非法字符", Style.ALERT);
			} else {
				// Only the signature changes on the bean; the caller posts every field afterwards.
				user.setS(oldNickName);

				Intent intent = new Intent();
				intent.putExtra("USER_INFO", user);
				setResult(Activity.RESULT_OK, intent);
				this.finish();
			}
			break;
		default:
			break;
		}
	}
}
