package cn.cyroria.hdg.ui.fragment;

import java.util.TimerTask;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.RealtimeRankRequest;
import cn.cyroria.hdg.util.RequestManager;

/**
 * Every minute while practice records exist: asks for the realtime rank, unless a request is
 * still out. RealtimeRankCallback shows and saves the answer.
 */
class CyroRiaRankTimerTask extends TimerTask {
    final CyroRiaFragment fragment;

    CyroRiaRankTimerTask(CyroRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scanStateListener == null) {
            fragment.scanStateListener = new RealtimeRankRequest(fragment.rankCallback);
            fragment.scanStateListener.setBodyJson(UserInfoBean.getUserToken(IApplication.getInstance()));
            RequestManager.getInstance(IApplication.getInstance()).addRequest(fragment.scanStateListener);
        }
    }
}
