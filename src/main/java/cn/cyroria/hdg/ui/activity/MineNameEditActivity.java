/*
 * Edits the nickname of a UserInfoBean passed in by the caller and, on save, returns the changed
 * bean with RESULT_OK. The bean survives recreation in the saved-instance Bundle under the same
 * USER_INFO key the caller uses. Saving is triggered by a title-bar button that getContentView
 * supplies.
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

public class MineNameEditActivity extends BaseSwipeActivity {
	private UserInfoBean user;
	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_name);
		this.setTitle("昵称");
		initBackButton(true);
		// A saved Bundle wins over the launch Intent, so the bean survives recreation; either way
		// the bean must be present, because the next lines read it.
		if (savedInstanceState != null) {
			user = (UserInfoBean) savedInstanceState
					.getSerializable("USER_INFO");
		} else {
			user = (UserInfoBean) this.getIntent().getSerializableExtra(
					"USER_INFO");
		}

		nameEdit = (EditText) this.findViewById(R.id.edit_mine_nickname);
		nameEdit.setText(user.getN());
		// Puts the cursor after the existing text.
		nameEdit.setSelection(nameEdit.getText().length());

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
		// Inflated once and cached in the inherited contentView field, so the save button's
		// listener is attached only once.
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
			String oldNickName = nameEdit.getText().toString();
			// The checks run in order (empty, invalid characters, sensitive word); the first
			// failure shows an alert and the screen stays open.
			if (oldNickName.length() == 0) {
				this.showCrouton("名字不能为空", Style.ALERT);
			} else if (ScreenUtil.containsInvalidChar(oldNickName)) {
				this.showCrouton("包含非法字符", Style.ALERT);
			} else if (oldNickName.replaceAll(" ", "").contains("示例")) {
				this.showCrouton("包含敏感字符", Style.ALERT);
			} else {
				// Only the nickname changes on the bean; the caller then sends the whole bean to
				// the server.
				user.setN(oldNickName);

				Intent intent = new Intent();
				intent.putExtra("USER_INFO", user);
				setResult(Activity.RESULT_OK, intent);
				// Leaving by back instead sets no result, so the caller sees RESULT_CANCELED and
				// keeps its old bean.
				finish();
			}
			break;
		default:
			break;
		}
	}
}
