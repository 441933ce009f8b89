/*
 * Edits only the plan's name. It takes the plan from saved state or the "PLAN_INFO" intent extra
 * and shows the name with the cursor at the end. On save it rejects text with invalid characters;
 * otherwise it sets the name and returns the whole plan as a RESULT_OK extra before finishing.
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

public class PlanNameEditActivity extends BaseSwipeActivity {

	private PlanInfoBean plan;
	private EditText nameEdit;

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

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_save:
			String name = nameEdit.getText().toString();
			// On rejection the activity stays open with the text intact so the user can correct
			// it.
			if (ScreenUtil.containsInvalidChar(name)) {
				showCrouton("包含非法字符", de.keyboardsurfer.android.widget.crouton.Style.ALERT);
			} else {
				plan.setN(name);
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
		setContentView(R.layout.activity_plan_name_edit);
		setTitle("计划名称");
		initBackButton(true);

		// Saved state takes priority over the intent, so after recreation the plan comes from the
		// saved copy rather than the original extra.
		if (savedInstanceState != null) {
			plan = (PlanInfoBean) savedInstanceState.getSerializable("PLAN_INFO");
		} else {
			plan = (PlanInfoBean) getIntent().getSerializableExtra("PLAN_INFO");
		}
		nameEdit = (EditText) findViewById(R.id.plan_name);
		nameEdit.setText(plan.getN());
		// Places the cursor after the last character of the prefilled name.
		nameEdit.setSelection(nameEdit.getText().length());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		plan = (PlanInfoBean) savedInstanceState.getSerializable("PLAN_INFO");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the plan across recreation under the same key used for the intent extra and the
		// result.
		outState.putSerializable("PLAN_INFO", plan);
	}
}
