package cn.cyroria.hdg.ui.activity.tool;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class BeatHandler extends Handler {

	final BeatToolActivity activity;

	BeatHandler(BeatToolActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must print as an integer, 1 to 4 to light a view. A parse failure throws here,
		// outside the try.
		activity.selectedBeat = Integer.parseInt(msg.obj.toString());

		try {
			activity.beatOneView.setActivated(false);
			activity.beatTwoView.setActivated(false);
			activity.beatThreeView.setActivated(false);
			activity.beatFourView.setActivated(false);

			// Lights a view only while the metronome runs, and at most one at a time. A beat that
			// a stopped metronome still reports (its handler is no longer the current one) is dropped.
			if (activity.handler == this && activity.metronome.isRunning()) {
				switch (activity.selectedBeat) {
				case 1:
					activity.beatOneView.setActivated(true);
					if (activity.beatOneView.isSelected()) {
						// When beat one is the chosen bar type, it is unlit after 150 ms so
						// repeated bars still flash.
						activity.beatOneView.postDelayed(new ResetActivatedRunnable(this), 150);
					}
					break;
				case 2:
					activity.beatTwoView.setActivated(true);
					break;
				case 3:
					activity.beatThreeView.setActivated(true);
					break;
				case 4:
					activity.beatFourView.setActivated(true);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}
	}
}
