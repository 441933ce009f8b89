/*
 * Shows the update dialog on LoginActivity when a version check returns a non-null VersionInfo.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.ui.view.IAlertDialog;

import com.android.volley.Response.Listener;

class LoginVersionListener implements Listener<VersionInfo>{
	final LoginActivity activity;

	LoginVersionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(VersionInfo ver) {
		if(ver!=null){
			if(!ver.isHasRemind()){
				// Built once, it cannot be dismissed by back or outside taps, and its buttons go
				// to LoginVersionDialogListener.
				if(activity.alertDialog==null){
					activity.alertDialog = new IAlertDialog(activity);
					activity.alertDialog.setCanceledOnTouchOutside(false);
					activity.alertDialog.setCancelable(false);
					activity.alertDialog.setTitle("最新版本的青竹吉他已经发布，是否立即更新");
					activity.alertDialog.setPositiveText("前往更新");
					activity.alertDialog.setNegativeText("忽略此版本");
					activity.alertDialog.setListener(new LoginVersionDialogListener(this,ver));
				}
				
			}
			// Shown whenever it exists, so a dialog built by an earlier response appears again
			// even if this ver is already reminded.
			if(activity.alertDialog!=null){
				activity.alertDialog.show();
			}
		}
	}
}
