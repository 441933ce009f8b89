/*
 * Robolectric tests of the tool menu, the tuner, the chord chart and the metronome, each driven
 * through its activity with taps, touches and tones played into Microphone. setUp resets the
 * backend and test database and installs Microphone before each test; tearDown closes the one
 * screen a test kept and removes the microphone. The package-level helpers tap and field are also
 * imported by ToolRulesTest. field reads private state, such as the meter's angle, the chart's
 * chord and the recorder, by reflection. nextStarted takes the intents that taps launch off the
 * application's queue one at a time.
 */
package cn.cyroria.hdg.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.device.Microphone;
import cn.cyroria.hdg.ui.activity.tool.BeatToolActivity;
import cn.cyroria.hdg.ui.activity.tool.ChordToolActivity;
import cn.cyroria.hdg.ui.activity.tool.RecorderListActivity;
import cn.cyroria.hdg.ui.activity.tool.ToolActivity;
import cn.cyroria.hdg.ui.activity.tool.ToolView;
import cn.cyroria.hdg.ui.activity.tool.TunerActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tool menu and the tuner, fed by the microphone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * The controller tearDown closes. The main screen built in toolMenuOpensEachTool is kept apart
	 * from this and closed by that test.
	 */
	private ActivityController<? extends Activity> screen;

	@Before
	public void setUp() throws Exception {
		JobSupport.resetBackend();
		cn.cyroria.hdg.db.TestDb.reset();
		// Installed for every test, including those that never play a tone.
		Microphone.install(8);
	}

	@After
	public void tearDown() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		Microphone.remove();
	}

	/** A tap as a user makes it: the debounce of an earlier test does not hold it back. */
	static void tap(View v) {
		JobSupport.tap(v);
	}

	static Object field(Object owner, String name) throws Exception {
		// Searches from the runtime class up through its superclasses. The first class declaring
		// the name wins, so a subclass field hides a same-named one further up.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// Primitive fields come back boxed, which is why the asserts compare them with
				// Integer values such as 0 or 25.
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}

	static Intent nextStarted() {
		// Returns and removes the oldest started intent, or null once none is left, so each call
		// checks one launch.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void toolMenuOpensEachTool() throws Exception {
		// the tools tab of the main screen, and the tool screen of the guide page
		cn.cyroria.hdg.bean.UserInfoBean me = new cn.cyroria.hdg.bean.UserInfoBean();
		me.setK("me");
		cn.cyroria.hdg.bean.UserInfoBean.saveUser(RuntimeEnvironment.getApplication(), me);
		// A user with k "me" is saved before the main screen is built.
		ActivityController<cn.cyroria.hdg.ui.activity.MainTabActivity> main = Robolectric.buildActivity(cn.cyroria.hdg.ui.activity.MainTabActivity.class).setup();
		// The discover tab puts the tool menu into ll_content.
		tap(main.get().findViewById(R.id.bottom_bar_discover_tab));
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tab = main.get().findViewById(R.id.ll_content);
		screen = Robolectric.buildActivity(ToolActivity.class).setup();
		ViewGroup panel = screen.get().findViewById(R.id.tool_panel);
		// The same menu checks run for the main screen's tab and for the standalone tool screen.
		// In both, the menu is the host's first child.
		for (ViewGroup host : new ViewGroup[] { tab, panel }) {
			ToolView menu = (ToolView) host.getChildAt(0);
			// One second of main-looper time, after which every icon must be at full alpha.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// children: the centre, then tuner (top), metronome (left), chords (bottom), recordings (right)
			Class<?>[] opens = { TunerActivity.class, BeatToolActivity.class, ChordToolActivity.class, RecorderListActivity.class };
			for (int i = 0; i < 4; i++) {
				View icon = menu.getChildAt(i + 1);
				assertEquals(1f, icon.getAlpha(), 0.01f);
				// Each tap must start exactly the activity paired with that icon. Reading the
				// intent also removes it, so the check after the loop sees only new launches.
				tap(icon);
				assertEquals(opens[i].getName(), nextStarted().getComponent().getClassName());
			}
			// a second tap at once is taken as a double tap and opens nothing
			assertTrue(menu.getChildAt(1).performClick());
			assertEquals(null, nextStarted());
		}
		main.pause().stop().destroy();
	}

	private TextView text(int id) {
		return screen.get().findViewById(id);
	}

	/**
	 * note_view holds the note name and cents_view the octave. The wait ends only when both match.
	 */
	private void hear(String what, String note, String octave) {
		JobSupport.waitUntil(what, () -> note.equals(text(R.id.note_view).getText().toString())
				&& octave.equals(text(R.id.cents_view).getText().toString()));
	}

	@Test
	public void tunerShowsNoteOctaveCentsAndStringVerdict() throws Exception {
		screen = Robolectric.buildActivity(TunerActivity.class).setup();
		// Kept as a plain Object because its state is read only through field.
		Object meter = screen.get().findViewById(R.id.meter_view);
		// E4, the high E string: in tune, no sharp sign
		Microphone.play(329.63);
		hear("E4", "E", "4");
		assertEquals(View.INVISIBLE, text(R.id.centshint_view).getVisibility());
		assertEquals(0, field(meter, "targetAngle"));
		// F#4: the sharp sign shows
		Microphone.play(369.99);
		// For F#4 the note view shows only "F", and the sharp comes from centshint_view becoming
		// visible.
		hear("F#4", "F", "4");
		assertEquals(View.VISIBLE, text(R.id.centshint_view).getVisibility());
		// C3, four seventeenths of a semitone sharp: needle at 4 x 6.25 degrees
		Microphone.play(130.81 * Math.pow(2, 4 / 204.0));
		hear("C3", "C", "3");
		// 4 seventeenths at 6.25 degrees each gives 25.
		assertEquals(25, field(meter, "targetAngle"));

		// the A string chosen: verdicts against 110 Hz
		View stringA = screen.get().findViewById(R.id.buttonA);
		tap(stringA);
		TextView verdict = text(R.id.frequency);
		// Choosing a string makes the verdict view fully opaque. Tapping the string again sets it
		// back to 0.
		assertEquals(1f, verdict.getAlpha(), 0f);
		Microphone.play(110 * Math.pow(2, 6 / 204.0));
		JobSupport.waitUntil("too high", () -> "太高".equals(verdict.getText().toString()));
		assertEquals("A", text(R.id.note_view).getText().toString());
		Microphone.play(110 * Math.pow(2, -6 / 204.0));
		JobSupport.waitUntil("too low", () -> "太低".equals(verdict.getText().toString()));
		// -6 seventeenths at 6.25 degrees is -37.5, held as -37.
		assertEquals(-37, field(meter, "targetAngle"));
		Microphone.play(110);
		JobSupport.waitUntil("in tune", () -> "✔".equals(verdict.getText().toString()));
		// chosen again: cleared, back to notes
		tap(stringA);
		assertEquals(0f, verdict.getAlpha(), 0f);
		// With no string chosen, the last tone, 110 Hz, reads again as A2.
		hear("A2", "A", "2");
		// away from the screen the tuner stops listening; back, it listens again
		screen.pause();
		Microphone.play(329.63);
		// Forty rounds of 50 ms of looper time plus 50 ms of sleep, about 2 s, give a paused tuner
		// time to pick up the new E4 tone. It must not.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals("A", text(R.id.note_view).getText().toString());
		screen.resume();
		hear("E4", "E", "4");
	}

	private static String label(View chordButton) {
		// A button's label is its main text followed by its sub text, so a flat root reads "D♭".
		return ((TextView) chordButton.findViewById(R.id.text_all)).getText().toString()
				+ ((TextView) chordButton.findViewById(R.id.text_sub)).getText().toString();
	}

	private static void fling(View v, float dx) {
		long t = android.os.SystemClock.uptimeMillis();
		// The gesture is centred: it starts dx/2 before the middle and ends dx/2 after it, over 20
		// ms. A negative dx moves left.
		float x = v.getWidth() / 2f - dx / 2;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void chordChartStepsThroughFingerings() throws Exception {
		screen = Robolectric.buildActivity(ChordToolActivity.class).setup();
		// One second of main-looper time, letting the chart and button rows lay out before they
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity a = screen.get();
		ViewGroup roots = a.findViewById(R.id.hdg_spectrum_chord_category_scroll);
		ViewGroup types = a.findViewById(R.id.hdg_spectrum_chord_subcategory_scroll);
		View chart = a.findViewById(R.id.hdg_spectrum_chordview);
		View prev = a.findViewById(R.id.hdg_spectrum_chord_prev);
		View next = a.findViewById(R.id.hdg_spectrum_chord_next);
		// the raw table's 12 roots (flats shown) and 6 types, the blank one first; C major shown
		assertEquals(12, roots.getChildCount());
		assertEquals(6, types.getChildCount());
		assertEquals("D♭", label(roots.getChildAt(1)));
		assertEquals("m7", ((TextView) types.getChildAt(3).findViewById(R.id.text_all)).getText().toString());
		assertTrue(roots.getChildAt(0).isSelected() && types.getChildAt(0).isSelected());
		// Strings with no note show as "", as the last entry here.
		assertEquals("[G, E, C, G, C, ]", java.util.Arrays.toString((String[]) field(field(chart, "chord"), "frets")));
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());

		// C# minor: its first fingering, then the next, back, and forward again by a fling
		tap(roots.getChildAt(1));
		tap(types.getChildAt(1));
		assertEquals("m", ((TextView) a.findViewById(R.id.hdg_spectrum_chord_type_hint)).getText().toString());
		assertEquals("D♭", label(a.findViewById(R.id.hdg_spectrum_chord_type)));
		Object first = field(chart, "chord");
		assertEquals("[G#, E, C#, G#, C#, ]", java.util.Arrays.toString((String[]) field(first, "frets")));
		// The two C# minor fingerings start at frets 4 and 9, and the second uses three fingers.
		assertEquals(4, field(first, "startFret"));
		tap(next);
		Object second = field(chart, "chord");
		assertEquals(9, field(second, "startFret"));
		assertEquals(3, ((java.util.List<?>) field(second, "fingers")).size());
		// At the last fingering next is disabled and prev enabled, and the reverse at the first.
		assertFalse(next.isEnabled());
		assertTrue(prev.isEnabled());
		tap(prev);
		assertEquals(first, field(chart, "chord"));
		assertFalse(prev.isEnabled());
		// Swiping left across 0.6 of the chart's width moves to the next fingering, and swiping
		// right moves back.
		fling(chart, -chart.getWidth() * 0.6f);
		assertEquals(second, field(chart, "chord"));
		fling(chart, chart.getWidth() * 0.6f);
		assertEquals(first, field(chart, "chord"));
		// the pills of the fingers are laid out on the chart
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After layout, fingerRects holds four entries while the first C# minor fingering is
		// shown.
		assertEquals(4, ((java.util.Map<?, ?>) field(chart, "fingerRects")).size());

		// sharp names: the roots, the chosen chord and the blank type button
		tap(a.findViewById(R.id.hdg_spectrum_chord_sharpflat));
		assertEquals("C#", label(roots.getChildAt(1)));
		assertEquals("C#", label(a.findViewById(R.id.hdg_spectrum_chord_type)));
		assertEquals("C#", label(types.getChildAt(0)));
		// The field flatMode reads true while sharp names are shown.
		assertEquals(true, field(chart, "flatMode"));
		tap(a.findViewById(R.id.hdg_spectrum_chord_sharpflat));
		// A second tap brings the flat names back.
		assertEquals("D♭", label(types.getChildAt(0)));
	}

	private static void touch(View v, int action, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		// The event's down time and event time are both now.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A finger on the dial at the given angle (degrees from straight down, left positive). */
	private static void dial(View needle, View dial, int action, double degrees) {
		// x = cx - r·sin(a) and y = cy + r·cos(a). At 10 degrees the point is about 0.17r left of
		// the centre and 0.98r below it.
		double r = dial.getWidth() / 4.0;
		double a = Math.toRadians(degrees);
		touch(needle, action, (float) (dial.getWidth() / 2.0 - r * Math.sin(a)), (float) (dial.getHeight() / 2.0 + r * Math.cos(a)));
	}

	private static int count(byte[] played, int offset, byte[] click) {
		// 1 when the 8820 bytes at offset equal the click's first 8820, zero-padded if shorter,
		// else 0.
		return java.util.Arrays.equals(java.util.Arrays.copyOfRange(played, offset, offset + 8820), java.util.Arrays.copyOf(click, 8820)) ? 1 : 0;
	}

	@Test
	public void metronomeTempoBeatsAndClicks() throws Exception {
		byte[] accent = cn.cyroria.hdg.ui.activity.tool.AudioPlayer.readAll(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.click1));
		byte[] plain = cn.cyroria.hdg.ui.activity.tool.AudioPlayer.readAll(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.click2));
		// 2·44100·60/300 = 17640 bytes, 0.2 s.
		int beat = 2 * 44100 * 60 / 300; // bytes of one beat at 300 bpm
		// Room for seven beats at the top tempo.
		cn.cyroria.hdg.device.Speaker.install(7 * beat, 1);
		try {
			screen = Robolectric.buildActivity(BeatToolActivity.class).setup();
			Activity a = screen.get();
			TextView value = a.findViewById(R.id.value);
			View needle = a.findViewById(R.id.needle);
			View speed = a.findViewById(R.id.beat_speed);
			View up = a.findViewById(R.id.beat_increase);
			View down = a.findViewById(R.id.beat_decrease);
			assertEquals("120", value.getText().toString());
			assertTrue(a.findViewById(R.id.beat_four).isSelected());

			// held, the plus button steps the tempo every 150 ms until let go
			touch(up, android.view.MotionEvent.ACTION_DOWN, 5, 5);
			// Three 150 ms steps bring 120 to 123.
			JobSupport.waitUntil("tempo 123", () -> Integer.parseInt(value.getText().toString()) >= 123);
			touch(up, android.view.MotionEvent.ACTION_UP, 5, 5);
			// 400 ms after release lets any step already queued land before the held value is
			// read. It must then stay put for a further 800 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			int held = Integer.parseInt(value.getText().toString());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			Thread.sleep(400);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(held, Integer.parseInt(value.getText().toString()));

			// the dial: 2 degrees a beat per minute, up to 300, where plus is disabled
			dial(needle, speed, android.view.MotionEvent.ACTION_DOWN, 0);
			for (int i = 0; i < 20; i++) {
				dial(needle, speed, android.view.MotionEvent.ACTION_MOVE, 10);
			}
			// 20 moves of 10 degrees are 200 degrees, which at 2 degrees per bpm is 100 bpm.
			assertEquals(String.valueOf(held + 100), value.getText().toString());
			for (int i = 0; i < 20; i++) {
				dial(needle, speed, android.view.MotionEvent.ACTION_MOVE, 10);
			}
			dial(needle, speed, android.view.MotionEvent.ACTION_UP, 10);
			// held is at least 123, so another 100 would pass 300. The tempo stops at 300 and plus
			// is disabled.
			assertEquals("300", value.getText().toString());
			assertFalse(up.isEnabled());
			assertTrue(down.isEnabled());

			// three beats a bar, then start: accent, plain, plain, accent ... one beat every 0.2 s
			tap(a.findViewById(R.id.beat_three));
			assertTrue(a.findViewById(R.id.beat_three).isSelected());
			assertFalse(a.findViewById(R.id.beat_four).isSelected());
			long started = System.nanoTime();
			tap(a.findViewById(R.id.toggle));
			View[] lights = { a.findViewById(R.id.beat_one), a.findViewById(R.id.beat_two), a.findViewById(R.id.beat_three) };
			// The lights are awaited in the order second, third, then first: across the end of a
			// bar and back to its start.
			for (int b : new int[] { 1, 2, 0 }) {
				JobSupport.waitUntil("beat " + (b + 1) + " lit", () -> lights[b].isActivated());
			}
			JobSupport.waitUntil("seven beats played", () -> cn.cyroria.hdg.device.Speaker.played().length >= 7 * beat);
			// The seventh click begins six beats, 6 × 200 ms, after start, so at least 1.2 s must
			// have passed.
			assertTrue((System.nanoTime() - started) / 1e6 >= 6 * 200);
			byte[] played = cn.cyroria.hdg.device.Speaker.played();
			for (int b = 0; b < 7; b++) {
				// At three a bar, beats 0, 3 and 6 are accents. Every byte after a click until the
				// next beat must be 0.
				assertEquals("beat " + b, 1, count(played, b * beat, b % 3 == 0 ? accent : plain));
				for (int i = b * beat + 8820; i < (b + 1) * beat; i++) {
					assertEquals(0, played[i]);
				}
			}
			// stop: no beat lit, also after the last beat the stopped loop reports
			tap(a.findViewById(R.id.toggle));
			// Half a second of real time and looper time lets a beat report from the stopping loop
			// arrive. It must not leave a light on.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			for (View light : lights) {
				assertFalse(light.isActivated());
			}

			// tempo and beats are kept for the next visit
			screen.pause().stop().destroy();
			screen = Robolectric.buildActivity(BeatToolActivity.class).setup();
			// Both the 300 bpm tempo and the three-beat bar survive the rebuild.
			assertEquals("300", ((TextView) screen.get().findViewById(R.id.value)).getText().toString());
			assertTrue(screen.get().findViewById(R.id.beat_three).isSelected());
		} finally {
			// Removed here because tearDown removes only the microphone.
			cn.cyroria.hdg.device.Speaker.remove();
		}
	}
}
