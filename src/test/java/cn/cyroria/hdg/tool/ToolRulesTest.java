/*
 * Robolectric tests for the rules under the tools. They feed tones through Microphone into
 * AudioDetector, parse the chord table from a raw resource, and drive BeatToolActivity's dial and
 * buttons against its tempo bounds and stored preferences. They also compare AudioPlayer's loop
 * output byte for byte with the click sounds, and push RecorderActivity to its recording cap and
 * to cancel. Any test that builds an activity keeps its controller in screen so that tearDown can
 * close it. tearDown also removes the Microphone and Speaker installs, so each test starts without
 * either.
 */
package cn.cyroria.hdg.tool;

import static cn.cyroria.hdg.tool.ToolsTest.field;
import static cn.cyroria.hdg.tool.ToolsTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.device.Microphone;
import cn.cyroria.hdg.device.Speaker;
import cn.cyroria.hdg.ui.activity.tool.AudioDetector;
import cn.cyroria.hdg.ui.activity.tool.AudioPlayer;
import cn.cyroria.hdg.ui.activity.tool.BeatToolActivity;
import cn.cyroria.hdg.ui.activity.tool.Chord;
import cn.cyroria.hdg.ui.activity.tool.RecorderActivity;
import cn.cyroria.hdg.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules under the tools: pitch to note and cents, the chord table, tempo bounds, the beat pattern, the recorder's limits. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

	/**
	 * Holds the controller of the activity a test built, or null for the tests that build none. A
	 * test that rebuilds its activity reassigns it, so tearDown closes only the newest one.
	 */
	private ActivityController<?> screen;

	@After
	public void tearDown() {
		// The pause, stop, destroy order matches the activity lifecycle, so pause-time saving also
		// runs for the screen a test leaves open.
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		// Both removals run after every test, even one that installed neither device.
		Microphone.remove();
		Speaker.remove();
	}

	@Test
	public void noteOctaveAndCentsFromAFrequency() throws Exception {
		Microphone.install(32);
		// The detector's callback and the wait below both touch readings, so every access locks
		// the list.
		List<String> readings = new ArrayList<String>();
		AudioDetector detector = AudioDetector.create(pitch -> {
			synchronized (readings) {
				// Each reading is the note and octave, the cents truncated to int, then the string
				// name. With no string chosen the name is empty, so the free rows end in a space.
				readings.add(pitch.getNoteName() + pitch.getOctave() + " " + (int) pitch.getCents() + " " + pitch.getStringName());
			}
		});
		// free: the note, its octave from C, the seventeenths of a semitone off
		Object[][] free = { { 110.0, "A2 0 " }, { 130.81, "C3 0 " }, { 233.08, "A#3 0 " },
				{ 440 * Math.pow(2, 3 / 204.0), "A4 3 " }, { 261.63 * Math.pow(2, -5 / 204.0), "C4 -5 " } };
		// a chosen string: the distance from it, at most 8 either way; strings 1 to 6 are E B G D A E
		Object[][] strings = { { 1, 329.63 * Math.pow(2, 2 / 204.0), "E4 2 E" }, { 5, 110 * Math.pow(2, -3 / 204.0), "A2 -3 A" },
				{ 2, 246.94 * Math.pow(2, 1 / 12.0), "C4 8 B" }, { 4, 146.83 / Math.pow(2, 1 / 12.0), "C#3 -8 D" } };
		// Recording starts once for all rows. The finally stops it and releases the recorder even
		// when a wait times out.
		detector.startRecording();
		try {
			for (Object[][] table : new Object[][][] { free, strings }) {
				for (Object[] row : table) {
					// Free rows choose string 0, which means no string. String rows take the
					// string number from column 0, so in that table the frequency is column 1.
					detector.setGuitarString(table == free ? 0 : (Integer) row[0]);
					Microphone.play((Double) row[table == free ? 0 : 1]);
					synchronized (readings) {
						// Cleared after the new tone starts. The wait needs two readings and a
						// matching latest one, so a single reading still in flight from the last
						// tone cannot pass it.
						readings.clear();
					}
					// Example: 246.94·2^(1/12) is a whole semitone, 17 seventeenths, above B.
					// Against string 2 it reads "C4 8 B", the distance capped at 8.
					String want = (String) row[table == free ? 1 : 2];
					JobSupport.waitUntil(want, () -> {
						synchronized (readings) {
							return readings.size() >= 2 && readings.get(readings.size() - 1).equals(want);
						}
					});
				}
			}
		} finally {
			detector.stopRecording();
			detector.releaseRecorder();
		}
		// 7 is outside strings 1 to 6, so no string name is given.
		detector.setGuitarString(7);
		assertEquals("", detector.getStringName());
	}

	@Test
	public void chordTableParsing() {
		// The table is static state loaded here, and every later Chord call in this test reads it.
		Chord.setDataSource(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.natural));
		assertEquals(Arrays.asList("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"), Chord.getRoots());
		assertEquals(Arrays.asList("", "m", "7", "m7", "maj7", "sus4"), Chord.getTypes());
		// a start fret in hex: "a" is 10; four digits a finger (finger, fret, first and last string)
		Chord d = Chord.findChords("D", "").get(1);
		assertEquals(10, d.getStartFret());
		assertEquals(4, d.getFingers().size());
		Chord.Finger barre = d.getFingers().get(0);
		// The first finger entry runs from string 1 to string 6, a barre.
		assertArrayEquals(new int[] { 1, 1, 1, 6 }, new int[] { barre.getFinger(), barre.getFret(), barre.getStartString(), barre.getEndString() });
		// string states: 0 no note (x), 1 fingered, 2 open (o)
		Chord a7 = Chord.findChords("A", "7").get(0);
		// Frets hold a note name per string, and "" where the string state is 0.
		assertArrayEquals(new String[] { "E", "C#", "G", "E", "A", "" }, a7.getFrets());
		assertArrayEquals(new int[] { 2, 1, 2, 1, 2, 0 }, a7.getStringStates());
		// every root has every type, two fingerings each; a missing type is the blank one
		for (String root : Chord.getRoots()) {
			for (String type : Chord.getTypes()) {
				// 12 roots times 6 types gives 72 lookups, each expected to return exactly two
				// fingerings.
				assertEquals(root + type, 2, Chord.findChords(root, type).size());
			}
		}
		// A null type finds the same fingerings as the blank type.
		assertEquals(Chord.findChords("G", ""), Chord.findChords("G", null));
		// An unknown root, a null root and an unknown type all give null, not an empty list.
		assertNull(Chord.findChords("H", "m"));
		assertNull(Chord.findChords(null, "m"));
		assertNull(Chord.findChords("C", "dim"));
	}

	@Test
	public void tempoStaysWithin30And300() throws Exception {
		screen = Robolectric.buildActivity(BeatToolActivity.class).setup();
		BeatToolActivity a = (BeatToolActivity) screen.get();
		View needle = a.findViewById(R.id.needle);
		View dial = a.findViewById(R.id.beat_speed);
		TextView value = a.findViewById(R.id.value);
		View down = a.findViewById(R.id.beat_decrease);
		// turned 300 degrees back from 120: stops at 30, minus disabled
		double r = dial.getWidth() / 4.0;
		long t = android.os.SystemClock.uptimeMillis();
		needle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, (float) (dial.getHeight() / 2.0 + r), 0));
		// All 30 moves are at -10 degrees. The tempo below only comes out at 30 if each move turns
		// the dial a further 10 degrees back: 300 degrees is 150 bpm at 2 degrees per bpm, 120 -
		// 150 is -30, clamped to 30.
		for (int i = 0; i < 30; i++) {
			double rad = Math.toRadians(-10);
			needle.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, (float) (dial.getWidth() / 2.0 - r * Math.sin(rad)),
					(float) (dial.getHeight() / 2.0 + r * Math.cos(rad)), 0));
		}
		assertEquals("30", value.getText().toString());
		assertFalse(down.isEnabled());
		assertTrue(a.findViewById(R.id.beat_increase).isEnabled());
		// held at the bound, minus does nothing
		down.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Held past the 150 ms repeat interval, then the main looper runs whatever repeats were
		// queued.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30", value.getText().toString());
		// Pausing saves the tempo under METRONOME_BPM.
		screen.pause();
		assertEquals(30, PreferenceUtil.getInt(a, "METRONOME_BPM", 0));
		// a stored tempo or beat count outside the bounds is brought back in
		PreferenceUtil.putInt(a, "METRONOME_BPM", 500);
		PreferenceUtil.putInt(a, "METRONOME_BEAT", 9);
		// The old screen is destroyed only after the out-of-range values are written, so the new
		// screen reads them on setup.
		screen.stop().destroy();
		screen = Robolectric.buildActivity(BeatToolActivity.class).setup();
		assertEquals("300", ((TextView) screen.get().findViewById(R.id.value)).getText().toString());
		// A beat count of 9 falls back to four beats a bar, the default.
		assertTrue(screen.get().findViewById(R.id.beat_four).isSelected());
	}

	/** Plays the pattern for a while and returns the bytes and the beats the UI was told of. */
	private static byte[] pattern(int bpm, int beats, int bytes, List<String> told) throws Exception {
		// The Handler runs on the main looper and records the text of each beat message the player
		// posts.
		Speaker.install(bytes, 40);
		Handler ui = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told.add(msg.obj.toString());
			}
		};
		AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication(), ui);
		player.setBpm(bpm);
		player.setLoopCount(beats);
		// playLoop blocks, so it runs on its own thread until stop() ends it. The join waits at
		// most 5 s.
		Thread loop = new Thread(player::playLoop);
		loop.start();
		JobSupport.waitUntil("the pattern", () -> Speaker.played().length >= bytes);
		player.stop();
		loop.join(5000);
		// Speaker.played() is still read after remove(), and the return value depends on that.
		Speaker.remove();
		return Speaker.played();
	}

	private static byte[] click(int raw) {
		// The first 8820 bytes of the raw click, zero-padded if it is shorter. beat sizes use 2
		// bytes a sample at 44100 Hz, so 8820 bytes is 0.1 s.
		return Arrays.copyOf(AudioPlayer.readAll(RuntimeEnvironment.getApplication().getResources().openRawResource(raw)), 8820);
	}

	@Test
	public void beatPatternAccentsTheFirstBeatOfEachBar() throws Exception {
		byte[] accent = click(R.raw.click1);
		byte[] plain = click(R.raw.click2);
		for (int[] c : new int[][] { { 30, 1 }, { 240, 2 }, { 120, 4 } }) {
			// Bytes per beat: 176400 at 30 bpm, 22050 at 240 and 44100 at 120. Five beats are
			// collected.
			int beat = 2 * 44100 * 60 / c[0];
			List<String> told = new ArrayList<String>();
			byte[] played = pattern(c[0], c[1], 5 * beat, told);
			for (int b = 0; b < 5; b++) {
				byte[] head = Arrays.copyOfRange(played, b * beat, b * beat + 8820);
				// A bar starts every beats-per-bar beats. At 240 bpm with 2 a bar, beats 0, 2 and
				// 4 carry the accent.
				assertArrayEquals(c[0] + " bpm beat " + b, b % c[1] == 0 ? accent : plain, head);
				byte[] rest = Arrays.copyOfRange(played, b * beat + 8820, (b + 1) * beat);
				// After its click, every byte up to the next beat is silence.
				assertArrayEquals(new byte[rest.length], rest);
			}
			JobSupport.waitUntil("beats told", () -> told.size() >= 5);
			for (int b = 0; b < 5; b++) {
				// Beats are reported 1-based within the bar. At 240 bpm with 2 a bar the messages
				// are 1, 2, 1, 2, 1.
				assertEquals(String.valueOf(b % c[1] + 1), told.get(b));
			}
		}
	}

	private RecorderActivity recording() throws Exception {
		// The 220 Hz tone is playing before the activity is built, so the recording starts with
		// sound.
		Microphone.install(1);
		Microphone.play(220);
		ActivityController<RecorderActivity> rec = Robolectric.buildActivity(RecorderActivity.class).setup();
		// Assigned so tearDown closes the recorder screen.
		screen = rec;
		// Clears the tap debounce so that the test's first tap counts.
		JobSupport.forgetLastTap();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		return rec.get();
	}

	@Test
	public void takeStopsForNamingAtTenMinutes() throws Exception {
		RecorderActivity r = recording();
		java.lang.reflect.Field index = RecorderActivity.class.getDeclaredField("currentIndex");
		index.setAccessible(true);
		// Sets the counter 30 short of 600000, the cap the test name calls ten minutes, so the
		// limit is reached almost at once.
		index.setInt(r, 600000 - 30);
		JobSupport.waitUntil("the naming dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The cap stops the MP3Recorder itself, not just the screen's display.
		assertFalse(((com.czt.mp3recorder.MP3Recorder) field(r, "recorder")).isRecording());
		// stopped: the clock stands, one dialog only
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// The counter is sampled twice, 300 ms apart, after running the main looper each time. If
		// it is equal, nothing is still advancing it.
		int at = index.getInt(r);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(at, index.getInt(r));
		// 删除 in the dialog: back to the start
		tap(dialog.findViewById(R.id.dialog_negative));
		assertFalse(dialog.isShowing());
		assertEquals("00:00:00", ((TextView) r.findViewById(R.id.text_record_time)).getText().toString());
		assertEquals("开始", ((TextView) r.findViewById(R.id.text_record_status)).getText().toString());
		assertFalse(r.findViewById(R.id.btn_rename).isEnabled());
	}

	@Test
	public void cancelDuringATakeDropsIt() throws Exception {
		RecorderActivity r = recording();
		// The temporary take lives under external storage at CyroRia/Rec/tmp.rec while recording.
		File tmp = new File(Environment.getExternalStorageDirectory(), "CyroRia/Rec/tmp.rec");
		assertTrue(tmp.exists());
		tap(r.findViewById(R.id.layout_cancel));
		assertFalse(tmp.exists());
		// Cancel deletes the temporary take and closes the screen.
		assertTrue(r.isFinishing());
	}
}
