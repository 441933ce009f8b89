/*
 * Runs the metronome screen. It loads the saved tempo and beats per bar, shows them on the speed
 * dial and the four beat buttons, and drives a BeatPlayTask with them. updateBeat and updateBpm
 * push the current fields into the player; updateBpm also clamps the tempo to 30–300 and enables
 * the step buttons to match. Both values are saved to preferences in onPause, and the player is
 * released in onDestroy.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.util.PreferenceUtil;

public class BeatToolActivity extends BaseSwipeActivity {
    int selectedBeat = -1;
    short bpm;
    View beatOneView;
    View beatTwoView;
    View beatThreeView;
    View beatFourView;
    /**
     * Created in onCreate before updateBeat and updateBpm run, because both call into it.
     */
    BeatPlayTask metronome;
    Handler handler;
    private IBeatSpeedView speedView;
    private View.OnClickListener beatClickListener = new BeatTypeListener(this);
    private View decreaseView;
    private View increaseView;
    /**
     * One touch listener shared by both the decrease and increase buttons.
     */
    private View.OnTouchListener repeatTouchListener = new RepeatTouchListener(this);
    /**
     * Beats per bar. Stored values outside 1–4 still select the four-beat button in onCreate.
     */
    short beatsPerBar;


    /**
     * Both buttons are enabled first, so moving away from a limit turns back on the button that
     * was disabled there.
     */
    final void updateBpm(boolean animate) {
        decreaseView.setEnabled(true);
        increaseView.setEnabled(true);

        // For example, bpm 25 becomes 30 and disables decrease, 310 becomes 300 and disables
        // increase, and 120 keeps both buttons enabled.
        if (bpm <= 30) {
            bpm = 30;
            decreaseView.setEnabled(false);
        }
        if (bpm >= 300) {
            increaseView.setEnabled(false);
            bpm = 300;
        }
        // When animate is true the dial turns to the new value; otherwise the value is set at
        // once.
        if (animate) {
            speedView.rotateTo(bpm);
        } else {
            speedView.setValue(bpm);
        }
        // The player is restarted with the clamped tempo after every change.
        metronome.start(bpm);
    }


    final void updateBeat() {
        metronome.setTempo(beatsPerBar);
    }

    /**
     * Returns a new BeatHandler bound to this activity on each call.
     */
    final Handler createHandler() {
        return new BeatHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdg_beat_activity);
        setTitle("节拍器");
        initBackButton(true);

        metronome = new BeatPlayTask(this);
        // On first launch the defaults are 120 BPM and 4 beats per bar.
        bpm = (short) PreferenceUtil.getInt(BeatToolActivity.this, "METRONOME_BPM", 120);
        beatsPerBar = (short) PreferenceUtil.getInt(BeatToolActivity.this, "METRONOME_BEAT", 4);

        speedView = (IBeatSpeedView) findViewById(R.id.beat_speed);
        speedView.setListener(new BeatActivityCallback(this));

        beatOneView = findViewById(R.id.beat_one);
        beatTwoView = findViewById(R.id.beat_two);
        beatThreeView = findViewById(R.id.beat_three);
        beatFourView = findViewById(R.id.beat_four);
        decreaseView = findViewById(R.id.beat_decrease);
        increaseView = findViewById(R.id.beat_increase);

        decreaseView.setOnTouchListener(repeatTouchListener);
        increaseView.setOnTouchListener(repeatTouchListener);

        switch (beatsPerBar) {
            case 1:
                beatOneView.setSelected(true);
                break;
            case 2:
                beatTwoView.setSelected(true);
                break;
            case 3:
                beatThreeView.setSelected(true);
                break;
            case 4:
                beatFourView.setSelected(true);
                break;
            default:
                beatFourView.setSelected(true);
                break;
        }
        beatOneView.setOnClickListener(beatClickListener);
        beatTwoView.setOnClickListener(beatClickListener);
        beatThreeView.setOnClickListener(beatClickListener);
        beatFourView.setOnClickListener(beatClickListener);
        // The beat count is set before updateBpm starts playback.
        updateBeat();
        updateBpm(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        metronome.release();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps the last tempo and beat count even if the activity is later
        // destroyed.
        PreferenceUtil.putInt(BeatToolActivity.this, "METRONOME_BPM", bpm);
        PreferenceUtil.putInt(BeatToolActivity.this, "METRONOME_BEAT", beatsPerBar);
    }
}
