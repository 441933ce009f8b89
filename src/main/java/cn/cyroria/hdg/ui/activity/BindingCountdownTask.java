/*
 * Starts the auto-bind countdown only when exactly one guitar has been found. It shows the list
 * header and a popup under the first row, then starts a Timer. Each second, the Timer hands a tick
 * through CountdownTimerTask to CountdownTickTask.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyroria.hdg.R;

import java.util.Timer;

// 倒计时
class BindingCountdownTask implements Runnable {
    final BindingActivity activity;

    BindingCountdownTask(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // 等于1时才开始倒计时绑定
        if (activity.guitarItems.size() != 1) {
            return;
        }

        activity.guitarAdapter.setShowHeader(true);

        // The popup and its hint view are created once and reused; the hint restarts at 5 on every
        // countdown.
        if (activity.popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window, null);
            activity.popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            activity.popupWindow.setContentView(contentView);

            activity.hintView = (TextView) contentView.findViewById(R.id.hint);
        }
        activity.hintView.setText("5");

        // The popup is anchored under row 0 of guitarList, which is the single found guitar that a
        // countdown reaching zero will bind.
        activity.popupWindow.showAsDropDown(activity.guitarList.getChildAt(0));

        // A new countdown replaces any running one, so two timers never decrement the same hint.
        if (activity.scanTimer != null) {
            activity.scanTimer.cancel();
        }

        activity.scanTimer = new Timer();

        // The first tick fires 1000 ms after scheduling, then every 1000 ms, so the hint goes 5,
        // 4, 3, 2, 1 before binding.
        activity.scanTimer.schedule(new CountdownTimerTask(this), 1000, 1000);

    }
}
