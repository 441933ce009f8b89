/*
 * Collects free-text feedback, shows how many of 200 characters remain, and submits it as a
 * ByteFlagRequest whose listeners handle the reply. The submit button sits in a separate bar that
 * getContentView inflates once and the base class's onResume attaches to root_layout. Input is
 * rejected when empty or when ScreenUtil finds invalid characters. While a request runs, the
 * progress dialog is shown, and it is made cancelable so the user can abandon the request.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Style;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.request.ByteFlagRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * @类说明: 用户反馈意见
 */
public class FeedbackActivity extends BaseSwipeActivity {

	EditText feedbackInput;
	TextView countText;
	ByteFlagRequest submitRequest;
	
	private ListenerHolder<Byte> submitCallback = new ListenerHolder<Byte>(
			new FeedbackResponseListener(this), new FeedbackErrorListener(this));
	
	class CountTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the characters left out of 200, e.g. 35 typed gives "165".
			countText.setText("" + (200 -  s.length()));
		}
	}

	@Override
	public View getContentView() {
		// Inflated once and cached, so every resume reattaches the same bar and the listener is
		// set only once.
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(R.layout.view_feedback_submit, null);
			contentView.findViewById(R.id.submit_button).setOnClickListener(this);
		}
		return contentView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(ClickGuard.isFastDoubleClick()){
    		return;
    	}
		
		// Empty text gets a toast, invalid characters an alert Crouton, and only valid text is
		// sent.
		if (R.id.submit_button == v.getId()) {
			String text = feedbackInput.getText().toString().trim();
			if (text.length() == 0) {
				showToast("说点什么再提交吧");
			} else if (ScreenUtil.containsInvalidChar(text)) {
				showCrouton("包含非法字符", Style.ALERT);
			} else {
				// Each valid submission builds a new request, replacing the previous field value.
				submitRequest = new ByteFlagRequest(submitCallback);
				submitRequest.setBody(text);
				
				RequestManager.getInstance(this).addRequest(submitRequest);
				
				showProgress();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle("意见反馈");
		initBackButton(true);
		
		feedbackInput = (EditText) findViewById(R.id.feedback_edittext);
		countText = (TextView) findViewById(R.id.count_view);
		feedbackInput.addTextChangedListener(new CountTextWatcher());
		// Sets the count at once, since the watcher only fires on later edits.
		countText.setText(""+(200-feedbackInput.getText().length()));

		IProgressDialog ipd = getProgressDialog();
		ipd.setOnCancelListener(new FeedbackCancelListener(this));
		// Overrides the base default so the dialog can be cancelled; the cancel listener handles
		// what follows.
		ipd.setCancelable(true);
	}

}
