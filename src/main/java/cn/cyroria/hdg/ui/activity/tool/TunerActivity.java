/*
 * Tuner screen that collects six string buttons under one shared click listener and runs pitch
 * detection only while the screen is in the foreground. Detection starts on resume and stops on
 * pause or destroy. The AudioDetector is created lazily with a PitchListener and then reused.
 * Fields are package-visible, so the listener classes in this package can reach the views, the
 * buttons, selectedString and the display metrics.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;

import java.util.ArrayList;

public class TunerActivity extends BaseSwipeActivity {

	TextView hintView;
	TextView centsView;
	TextView frequencyView;
	AudioDetector audioDetector;
	TextView noteView;
	TunerMeterView meterView;
	int selectedString = 0;
	ArrayList<Button> stringButtons;
	DisplayMetrics metrics;

	/**
	 * This listener is built during field initialization, before onCreate runs, so the views do
	 * not exist yet when it is constructed.
	 */
	private View.OnClickListener buttonListener = new StringButtonListener(this);

	private void bindStringButtons() {
		for (int i = 0; i < stringButtons.size(); i++) {
			stringButtons.get(i).setOnClickListener(buttonListener);
		}
	}

	private void startDetection() {
		// Stopping first means a repeated resume never starts a second recording on top of one
		// that is still running. The detector is created only once and then reused.
		stopDetection();
		if (audioDetector == null) {
			audioDetector = AudioDetector.create(new PitchListener(this));
		}
		audioDetector.startRecording();
	}

	private void stopDetection() {
		if (audioDetector != null) {
			audioDetector.stopRecording();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuner_main);
		initBackButton(true);

		meterView = (TunerMeterView) findViewById(R.id.meter_view);
		hintView = (TextView) findViewById(R.id.centshint_view);
		noteView = (TextView) findViewById(R.id.note_view);
		centsView = (TextView) findViewById(R.id.cents_view);
		hintView.setVisibility(View.INVISIBLE);
		setTitle("调音器");
		frequencyView = (TextView) findViewById(R.id.frequency);
		// This replaces the field initializer's 0 before any button can be clicked.
		selectedString = -1;
		stringButtons = new ArrayList<Button>();
		// The list index follows this order: E1, B, G, D, A, then E2. Every button gets the same
		// buttonListener.
		stringButtons.add((Button) findViewById(R.id.buttonE1));
		stringButtons.add((Button) findViewById(R.id.buttonB));
		stringButtons.add((Button) findViewById(R.id.buttonG));
		stringButtons.add((Button) findViewById(R.id.buttonD));
		stringButtons.add((Button) findViewById(R.id.buttonA));
		stringButtons.add((Button) findViewById(R.id.buttonE2));
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		bindStringButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detection starts on resume and stops on pause; destroying stops it as well.
		stopDetection();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopDetection();
	}

	@Override
	public void onResume() {
		super.onResume();
		startDetection();
	}
}
