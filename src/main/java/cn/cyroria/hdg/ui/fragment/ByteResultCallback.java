package cn.cyroria.hdg.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.UserInfoBean;

/**
 * Unbind answer: 1 means the guitar is no longer bound to this user, so the stored user loses
 * its guitar and the entry offers binding again.
 */
class ByteResultCallback implements Response.Listener<Byte> {
	final MineFragment fragment;

	ByteResultCallback(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Byte result) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		if (result != null && result == 1) {
			fragment.userInfo.setGt(null);
			UserInfoBean.saveUser(IApplication.getInstance(), fragment.userInfo);
			if (!fragment.isDetached() && fragment.getView() != null) {
				fragment.guitarLayout.setVisibility(View.GONE);
				fragment.bindItem.setTitle("绑定");
				fragment.guitarText.setText("");
			}
		} else {
			Toast.makeText(IApplication.getInstance(), "解绑失败，请重试", Toast.LENGTH_SHORT).show();
		}
		fragment.pendingRequest = null;
	}
}
