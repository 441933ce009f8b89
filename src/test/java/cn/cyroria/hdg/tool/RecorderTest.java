/*
 * Drives the recorder and recordings list screens end to end on files in the CyroRia/Rec folder of
 * external storage. Audio devices are installed before each test and removed after it. The first
 * test records, pauses, resumes, resets and saves takes through the rename dialog, including
 * refused names, then reopens the list. The second seeds the list with prepared recordings and
 * plays, renames and deletes them through row taps and the swipe menu. idle() mixes main-looper
 * time with real sleeps, because the tests wait for files to grow and for seek bars to advance.
 */
package cn.cyroria.hdg.tool;

import static cn.cyroria.hdg.tool.ToolsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.device.Microphone;
import cn.cyroria.hdg.device.Speaker;
import cn.cyroria.hdg.ui.activity.tool.RecordItem;
import cn.cyroria.hdg.ui.activity.tool.RecorderActivity;
import cn.cyroria.hdg.ui.activity.tool.RecorderListActivity;

import com.baoyz.swipemenulistview.SwipeMenuLayout;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recorder and the recordings list, with the microphone and speaker stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

	/**
	 * The folder both screens read and write; the tests check the files in it directly.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), "CyroRia/Rec");
	/**
	 * Held in a field so tearDown can wind the list screen down even when a test fails midway.
	 */
	private ActivityController<RecorderListActivity> list;

	@Before
	public void setUp() {
		// Installed before any screen is built; tearDown removes both.
		Microphone.install(1);
		Microphone.play(440);
		Speaker.install(0, 1);
	}

	@After
	public void tearDown() {
		if (list != null) {
			// Takes the list screen through pause, stop and destroy in lifecycle order before the
			// devices are removed.
			list.pause().stop().destroy();
		}
		Microphone.remove();
		Speaker.remove();
	}

	private static void idle(long millis) throws InterruptedException {
		// Alternates 50 ms of main-looper time with 50 ms of real sleep, so main-thread timers and
		// work that needs real time both move on. For example, 500 ms is 10 rounds, and a value
		// that is not a multiple of 50 rounds up.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the name field and presses the positive button. Checking whether the dialog closed is
	 * left to the caller.
	 */
	private static void save(Dialog dialog, String name) throws Exception {
		((EditText) dialog.findViewById(R.id.input_edit_field)).setText(name);
		tap(dialog.findViewById(R.id.dialog_positive));
	}

	@Test
	public void recordPauseResumeResetAndSave() throws Exception {
		list = Robolectric.buildActivity(RecorderListActivity.class).setup();
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty_view).getVisibility());
		tap(list.get().findViewById(R.id.btn_add_entry));
		// The list is paused and stopped as it would be behind the recorder, and it is restarted
		// later once the recorder is done.
		list.pause().stop();
		ActivityController<RecorderActivity> rec = Robolectric.buildActivity(RecorderActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		RecorderActivity r = rec.get();
		File tmp = new File(dir, "tmp.rec");

		// recording from the start
		assertEquals("暂停", text(r, R.id.text_record_status));
		idle(500);
		// Half a second of recording must exceed a quarter second of 16-bit mono audio: 44 header
		// bytes + 2 × 44100 ÷ 4 = 22094 bytes.
		assertTrue(tmp.length() > 44 + 2 * 44100 / 4);
		assertFalse("00:00:00".equals(text(r, R.id.text_record_time)));
		// pause: the file stops growing, the clock stops
		tap(r.findViewById(R.id.btn_record_toggle));
		assertEquals("继续", text(r, R.id.text_record_status));
		idle(200);
		// Size and clock are read 200 ms after the pause tap and read again 300 ms later; any
		// change would mean recording went on.
		long paused = tmp.length();
		String clock = text(r, R.id.text_record_time);
		idle(300);
		assertEquals(paused, tmp.length());
		assertEquals(clock, text(r, R.id.text_record_time));
		// resume
		tap(r.findViewById(R.id.btn_record_toggle));
		assertEquals("暂停", text(r, R.id.text_record_status));
		idle(300);
		assertTrue(tmp.length() > paused);
		// reset: the take is gone and the screen as at first
		tap(r.findViewById(R.id.btn_record_reset));
		assertFalse(tmp.exists());
		assertEquals("00:00:00", text(r, R.id.text_record_time));
		assertEquals("开始", text(r, R.id.text_record_status));
		// Rename stays disabled until a take is under way, as the next step shows.
		assertFalse(r.findViewById(R.id.btn_rename).isEnabled());

		// a new take of about a second and a half, saved under a name
		tap(r.findViewById(R.id.btn_record_toggle));
		assertTrue(r.findViewById(R.id.btn_rename).isEnabled());
		idle(1500);
		tap(r.findViewById(R.id.btn_rename));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("我的录音", ((EditText) dialog.findViewById(R.id.input_edit_field)).getText().toString());
		// a taken name keeps the dialog open
		assertTrue(new File(dir, "练习.mp3").createNewFile());
		save(dialog, "练习");
		assertEquals("文件名已存在，请修改！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(tmp.exists());
		// a name that cannot be a file keeps the take and the dialog
		save(dialog, "练/习");
		assertEquals("保存失败，请修改文件名！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(tmp.exists());
		save(dialog, "练习二");
		assertTrue(r.isFinishing());
		File saved = new File(dir, "练习二.mp3");
		// More than one second of audio, 44 + 2 × 44100 = 88244 bytes. tmp.rec is gone because the
		// take was stored under the new name.
		assertTrue(saved.length() > 44 + 2 * 44100);
		assertFalse(tmp.exists());
		rec.pause().stop().destroy();

		// back in the list
		list.restart().resume();
		List<RecordItem> items = RecordItem.loadRecords(list.get());
		assertEquals(1, items.size());
		assertEquals("练习二.mp3", items.get(0).getName());
		assertEquals(saved.getAbsolutePath(), items.get(0).getPath());
		// At least 1 for a take of about 1.5 s.
		assertTrue(items.get(0).getDuration() >= 1);
		assertEquals(1, rows(list.get().findViewById(R.id.record_list)));
		assertEquals(View.GONE, list.get().findViewById(R.id.empty_view).getVisibility());

		// the next take is offered the next number; an empty name is saved as the bare ".mp3"
		tap(list.get().findViewById(R.id.btn_add_entry));
		list.pause().stop();
		rec = Robolectric.buildActivity(RecorderActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		idle(300);
		tap(rec.get().findViewById(R.id.btn_rename));
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("我的录音(1)", ((EditText) dialog.findViewById(R.id.input_edit_field)).getText().toString());
		save(dialog, "");
		// An empty name is not refused: the file becomes ".mp3" and is appended as the second
		// entry.
		assertTrue(new File(dir, ".mp3").exists());
		assertEquals(".mp3", RecordItem.loadRecords(list.get()).get(1).getName());
		rec.pause().stop().destroy();
		list.restart().resume();
		assertEquals(2, rows(list.get().findViewById(R.id.record_list)));
	}

	/** A recording as the recorder leaves it: a WAV header and 16-bit mono samples. */
	private File recording(String name, int seconds) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
			// The length is the 44-byte header plus 2 bytes per sample at 44100 samples a second,
			// so 20 s gives 1764044 bytes.
			out.setLength(44 + 2L * 44100 * seconds);
			// Offset 24 of a WAV header holds the sample rate in little-endian order.
			// RandomAccessFile writes big-endian, hence reverseBytes.
			out.seek(24);
			out.writeInt(Integer.reverseBytes(44100));
		}
		RecordItem item = new RecordItem();
		item.setName(name);
		item.setPath(f.getAbsolutePath());
		item.setDuration(seconds);
		// Registered in the record store directly, with the duration given rather than one read
		// from the file.
		RecordItem.addRecord(RuntimeEnvironment.getApplication(), item);
		return f;
	}

	private static int rows(ListView lv) {
		// Counts adapter rows only, since getCount includes header and footer views.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static SwipeMenuLayout row(ListView lv, int index) {
		// Child views exist only for visible positions, so the index is shifted by the header
		// count and by the first visible position.
		return (SwipeMenuLayout) lv.getChildAt(index + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private static void swipeOpen(ListView lv, int index) {
		SwipeMenuLayout row = row(lv, index);
		// The drag starts 10 px inside the row's right edge, halfway down. It moves left by the
		// full menu width in five steps over 50 ms, then lifts.
		float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - row.getMenuWidth() * i / 5f, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - row.getMenuWidth(), y, 0));
		// Drains the main looper so the row has settled before isOpen is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(row.isOpen());
	}

	@Test
	public void recordingsPlayRenameDeleteAndDropMissing() throws Exception {
		File first = recording("一.mp3", 20);
		recording("二.mp3", 5);
		File gone = recording("三.mp3", 5);
		// The third file is deleted after its entry was stored, which leaves an entry with no file
		// behind it.
		assertTrue(gone.delete());
		list = Robolectric.buildActivity(RecorderListActivity.class).setup();
		RecorderListActivity a = list.get();
		ListView lv = a.findViewById(R.id.record_list);
		shadowOf(Looper.getMainLooper()).idle();
		// the entry whose file is gone drops out, also from the store
		assertEquals(2, rows(lv));
		assertEquals("一.mp3", ((TextView) row(lv, 0).findViewById(R.id.tt_record_name)).getText().toString());
		// The duration shows as minutes and seconds: 20 s reads "00:20".
		assertEquals("00:20", ((TextView) row(lv, 0).findViewById(R.id.tt_record_time)).getText().toString());

		// a row opens its player; play shows the progress, a second tap pauses it there
		lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(row(lv, 0).getContentView().isActivated());
		View icon = row(lv, 0).findViewById(R.id.tt_record_icon);
		SeekBar bar = row(lv, 0).findViewById(R.id.rP);
		tap(icon);
		JobSupport.waitUntil("playing", () -> icon.isSelected() && bar.getProgress() >= 20);
		tap(icon);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(icon.isSelected());
		// Progress stays the same through 600 ms of idle, which shows the pause held playback
		// where it was.
		int at = bar.getProgress();
		assertTrue(at >= 20 && at < 100);
		idle(600);
		assertEquals(at, bar.getProgress());
		// play again: from where it was paused
		tap(icon);
		JobSupport.waitUntil("playing on", () -> icon.isSelected() && bar.getProgress() > at);
		tap(icon);
		lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
		idle(500);

		// rename from the swipe menu: the file and the entry follow; a taken name is refused
		swipeOpen(lv, 0);
		// Child 1 of a SwipeMenuLayout is its menu; here the menu's first item renames, and its
		// second, used below, deletes.
		tap(((ViewGroup) row(lv, 0).getChildAt(1)).getChildAt(0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog offers the name without its ".mp3" extension.
		assertEquals("一", ((EditText) dialog.findViewById(R.id.input_edit_field)).getText().toString());
		// "二" is another entry's name, so this rename is refused and the dialog stays open.
		save(dialog, "二");
		assertEquals("文件名已存在，请修改！", ShadowToast.getTextOfLatestToast());
		save(dialog, "第一首");
		assertFalse(dialog.isShowing());
		assertFalse(first.exists());
		assertTrue(new File(dir, "第一首.mp3").exists());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第一首.mp3", ((TextView) row(lv, 0).findViewById(R.id.tt_record_name)).getText().toString());
		assertEquals("第一首.mp3", RecordItem.loadRecords(a).get(0).getName());

		// delete from the swipe menu: the file and the entry go
		swipeOpen(lv, 1);
		tap(((ViewGroup) row(lv, 1).getChildAt(1)).getChildAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(dir, "二.mp3").exists());
		assertEquals(1, rows(lv));
		list.pause();
		List<RecordItem> stored = RecordItem.loadRecords(a);
		assertEquals(1, stored.size());
		assertEquals("第一首.mp3", stored.get(0).getName());
	}
}
