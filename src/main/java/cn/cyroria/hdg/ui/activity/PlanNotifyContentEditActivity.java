/*
 * Edits the plan's reminder content and hands the plan back to its caller. The plan arrives
 * through the "PLAN_INFO" extra, or from saved state after recreation. Text with invalid
 * characters is refused. Accepted text is stored with setC, and the whole plan is returned as a
 * RESULT_OK extra before the activity finishes.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.ScreenUtil;

public class PlanNotifyContentEditActivity extends BaseSwipeActivity {

	private PlanInfoBean plan;
	private EditText contentEdit;

	@Override
	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(
					R.layout.activity_name_edit, null);
			// Inflated once; the save button is routed to onClick.
			contentView.findViewById(R.id.btn_save).setOnClickListener(this);
		}
		return contentView;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_save:
			String content = contentEdit.getText().toString();
			// A refusal shows an alert and leaves the activity open with the typed text kept.
			if (ScreenUtil.containsInvalidChar(content)) {
				showCrouton("包含非法字符", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			} else {
				// Only the content field changes; every other plan field goes back as it arrived.
				plan.setC(content);
				Intent intent = new Intent();
				intent.putExtra("PLAN_INFO", plan);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_edit);
		setTitle("提醒内容");
		initBackButton(true);

		// Saved state is preferred over the intent, so recreation keeps the plan that was saved
		// instead of the original extra.
		if (savedInstanceState != null) {
			plan = (PlanInfoBean) savedInstanceState
					.getSerializable("PLAN_INFO");
		} else {
			plan = (PlanInfoBean) getIntent().getSerializableExtra("PLAN_INFO");
		}
		contentEdit = (EditText) findViewById(R.id.notify_content);
		contentEdit.setText(plan.getC());
		// Cursor goes to the end of the prefilled text.
		contentEdit.setSelection(contentEdit.getText().length());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		plan = (PlanInfoBean) savedInstanceState.getSerializable("PLAN_INFO");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key as the intent extra, so both paths read the plan the same way.
		outState.putSerializable("PLAN_INFO", plan);
	}
}
