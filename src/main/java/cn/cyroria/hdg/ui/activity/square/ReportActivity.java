/*
 * Report form for the item keyed by DOO_KEY. Submit validates the typed reason, then sends the
 * token, key and reason in one request. A text watcher keeps countText showing how many of 200
 * characters remain. Cancelling the progress dialog goes to a cancel listener built with this
 * activity, and response and error listeners come from a single holder.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Style;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.view.IProgressDialog;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.HashMap;

public class ReportActivity extends BaseSwipeActivity
{
  TextView countText;
  EditText reasonInput;
  cn.cyroria.hdg.request.IntCodeRequest reportRequest;
  private String dooKey;
  private ListenerHolder<Integer> reportCallbacks = new ListenerHolder<>(new ReportResponseListener(this), new ReportErrorListener(this));
  private String userToken;

  @Override
  public View getContentView()
  {
    // Inflated once and cached in contentView; its submit control routes clicks to this activity's
    // onClick.
    if (this.contentView == null)
    {
      this.contentView = LayoutInflater.from(this).inflate(R.layout.acb_planedit_option_menu_save, null);
      this.contentView.findViewById(R.id.report_submit).setOnClickListener(this);
    }
    return this.contentView;
  }

  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    if (ClickGuard.isFastDoubleClick())
      return;
    if (R.id.report_submit == view.getId())
    {
      // Input is trimmed, so "   " counts as empty and only shows the toast.
      String reason = this.reasonInput.getText().toString().trim();
      if (reason.length() == 0)
        showToast("请填写举报理由");
      else if (ScreenUtil.containsInvalidChar(reason))
        showCrouton("包含非法字符", Style.ALERT);
      else
      {
        // Each accepted tap builds a new request and overwrites the field, so the field always
        // holds the latest one.
        this.reportRequest = new IntCodeRequest(64);
        HashMap body = new HashMap();
        body.put("uk", this.userToken);
        body.put("pk", this.dooKey);
        body.put("ct", reason);

        this.reportRequest.setBody(body);
        this.reportRequest.setListener(this.reportCallbacks.getListener());
        this.reportRequest.setErrorListener(this.reportCallbacks.getErrorListener());
        RequestManager.getInstance(this).addRequest(this.reportRequest);
        showProgress();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zone_report);
    setTitle("举报");
    initBackButton(true);
    this.dooKey = getIntent().getStringExtra("DOO_KEY");
    this.userToken = UserInfoBean.getUserToken(this);

    this.reasonInput = ((EditText)findViewById(R.id.report_reason_input));
    this.countText = ((TextView)findViewById(R.id.report_count_text));
    this.reasonInput.addTextChangedListener(new ReportTextWatcher(this));
    // Initial remaining count; empty input shows 200.
    this.countText.setText(200 - this.reasonInput.getText().length() + "");
    IProgressDialog dialog = getProgressDialog();
    dialog.setOnCancelListener(new ReportCancelListener(this));
    // Cancelable, so dismissing the dialog reaches the cancel listener.
    dialog.setCancelable(true);
  }
}
