package cn.cyroria.hdg.request;

import cn.cyroria.hdg.util.LogUtil;

import com.android.volley.p;

class ShareResultListener implements p<Boolean>{

	@Override
	public void a(Boolean response) {			
		if (response) {
			LogUtil.log("分享提交成功");
		} else {
			LogUtil.log("分享信息提交失败");
		}
	}
}
