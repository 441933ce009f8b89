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
import cn.cyroria.hdg.util.ClickGuard;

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

	private ActivityController<? extends Activity> screen;

	@Before
	public void setUp() {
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
	static void tap(View v) throws Exception {
		Field last = ClickGuard.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		assertTrue(v.performClick());
	}

	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(name);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void toolMenuOpensEachTool() throws Exception {
		screen = Robolectric.buildActivity(ToolActivity.class).setup();
		ViewGroup panel = screen.get().findViewById(R.id.tool_panel);
		ToolView menu = (ToolView) panel.getChildAt(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// children: the centre, then tuner (top), metronome (left), chords (bottom), recordings (right)
		Class<?>[] opens = { TunerActivity.class, BeatToolActivity.class, ChordToolActivity.class, RecorderListActivity.class };
		for (int i = 0; i < 4; i++) {
			View icon = menu.getChildAt(i + 1);
			assertEquals(1f, icon.getAlpha(), 0.01f);
			tap(icon);
			assertEquals(opens[i].getName(), nextStarted().getComponent().getClassName());
		}
		// a second tap at once is taken as a double tap and opens nothing
		assertTrue(menu.getChildAt(1).performClick());
		assertEquals(null, nextStarted());
	}

	private TextView text(int id) {
		return screen.get().findViewById(id);
	}

	private void hear(String what, String note, String octave) {
		JobSupport.waitUntil(what, () -> note.equals(text(R.id.note_view).getText().toString())
				&& octave.equals(text(R.id.cents_view).getText().toString()));
	}

	@Test
	public void tunerShowsNoteOctaveCentsAndStringVerdict() throws Exception {
		screen = Robolectric.buildActivity(TunerActivity.class).setup();
		Object meter = screen.get().findViewById(R.id.meter_view);
		// E4, the high E string: in tune, no sharp sign
		Microphone.play(329.63);
		hear("E4", "E", "4");
		assertEquals(View.INVISIBLE, text(R.id.centshint_view).getVisibility());
		assertEquals(0, field(meter, "targetAngle"));
		// F#4: the sharp sign shows
		Microphone.play(369.99);
		hear("F#4", "F", "4");
		assertEquals(View.VISIBLE, text(R.id.centshint_view).getVisibility());
		// C3, four seventeenths of a semitone sharp: needle at 4 x 6.25 degrees
		Microphone.play(130.81 * Math.pow(2, 4 / 204.0));
		hear("C3", "C", "3");
		assertEquals(25, field(meter, "targetAngle"));

		// the A string chosen: verdicts against 110 Hz
		View stringA = screen.get().findViewById(R.id.buttonA);
		tap(stringA);
		TextView verdict = text(R.id.frequency);
		assertEquals(1f, verdict.getAlpha(), 0f);
		Microphone.play(110 * Math.pow(2, 6 / 204.0));
		JobSupport.waitUntil("too high", () -> "太高".equals(verdict.getText().toString()));
		assertEquals("A", text(R.id.note_view).getText().toString());
		Microphone.play(110 * Math.pow(2, -6 / 204.0));
		JobSupport.waitUntil("too low", () -> "太低".equals(verdict.getText().toString()));
		assertEquals(-37, field(meter, "targetAngle"));
		Microphone.play(110);
		JobSupport.waitUntil("in tune", () -> "✔".equals(verdict.getText().toString()));
		// chosen again: cleared, back to notes
		tap(stringA);
		assertEquals(0f, verdict.getAlpha(), 0f);
		hear("A2", "A", "2");
	}
}
