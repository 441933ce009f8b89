package cn.cyroria.hdg.ui.activity;

import android.content.Intent;

import cn.cyroria.hdg.service.CyroRiaService;

class BindingFinishTask implements Runnable {
    final BindingActivity activity;

    BindingFinishTask(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startService(new Intent(activity, CyroRiaService.class));// 开启服务
        activity.finish();
        // When the screen was opened from the Cyroria page, the close transition is overridden with
        // -1, -1.
        if (activity.isCyroriaPage) {
            activity.overridePendingTransition(-1, -1);
        }
    }
}
