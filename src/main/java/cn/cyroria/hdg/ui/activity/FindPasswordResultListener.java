/*
 * Handles the byte result of a password-reset request, hiding progress first; a result of 1 shows
 * a success message and posts a runnable after 375 ms, any other value shows a failure message.
 */
package cn.cyroria.hdg.ui.activity;

import de.keyboardsurfer.android.widget.crouton.Style;

import com.android.volley.Response;

class FindPasswordResultListener
implements Response.Listener<Byte>
{
 final FindPasswordActivity findPasswordActivity;

 FindPasswordResultListener(FindPasswordActivity activity) {
   this.findPasswordActivity = activity;
 }

 @Override
 public void onResponse(Byte response)
 {
   this.findPasswordActivity.dismissProgress();
   if (response.byteValue() == 1)
   {
     this.findPasswordActivity.showCrouton("邮件已发送，请注意查收", Style.INFO);
     this.findPasswordActivity.submitButton.postDelayed(new FindPasswordFinishRunnable(this), 375L);
     return;
   }
   this.findPasswordActivity.showCrouton("邮件发送失败，请重试", Style.ALERT);
   // Cleared only on the failure path; on success the field keeps its request.
   this.findPasswordActivity.resetRequest = null;
 }
}
