/*
 * Drives the zone's user jobs end to end under Robolectric: posting with emoji, pictures and a
 * recorded clip, replying and deleting, praise, favourites, reports, shares, sign-in and shake.
 * Each test starts from ZoneListJobsTest.cleanState, signs users up, seeds posts, then works the
 * real screens by taps. Where one screen was built apart from another, its result is handed over
 * by hand with receiveResult. Server state is checked through onServer, and private request
 * fields, read by reflection, tell when a screen's request has finished. The Pictures provider
 * serves fake gallery rows from its static paths, which it reads at query time.
 */
package cn.cyroria.hdg.zone;

import static cn.cyroria.hdg.zone.ZoneListJobsTest.app;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.openZone;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.post;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.rows;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.send;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.signUp;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.tap;
import static cn.cyroria.hdg.zone.ZoneListJobsTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.SquareShakeBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZoneDooItemContainer;
import cn.cyroria.hdg.request.ZoneDooItemContainerRequest;
import cn.cyroria.hdg.ui.activity.ImageBrowserActivity;
import cn.cyroria.hdg.ui.activity.square.ReportActivity;
import cn.cyroria.hdg.ui.activity.square.ShakeActivity;
import cn.cyroria.hdg.ui.activity.square.SquareShareActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooReplyListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePostActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneSignListActivity;
import cn.cyroria.hdg.ui.fragment.ZoneFragment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;
import cn.cyroria.hdg.ui.activity.square.view.ImageLoaderOptions;
import cn.cyroria.hdg.ui.activity.square.view.ZoneAudioRecFragment;
import cn.cyroria.hdg.util.FileNameUtil;
import cn.cyroria.hdg.device.Microphone;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import java.util.List;
import java.util.ArrayList;
import java.lang.reflect.Field;
import cn.cyroria.hdg.bean.ZoneOperateUtil;
import android.os.Looper;
import android.content.Context;

/** Posting, replying, praise, favourite, report, share, sign-in and shake. */
@RunWith(RobolectricTestRunner.class)
public class ZonePostJobsTest {

	/** The device's pictures, as MediaStore lists them. */
	public static class Pictures extends ContentProvider {
		/**
		 * Files the provider lists. Every query reads this array, so a test sets it before a
		 * screen asks; while it is empty a query returns no rows.
		 */
		static String[] paths = {};

		@Override
		public boolean onCreate() {
			// Nothing to prepare: rows are built on each query from paths.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns are the caller's projection, and each row below carries four values;
			// MatrixCursor.addRow throws IllegalArgumentException when the counts differ, so only
			// four-column queries can be served.
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < paths.length; i++) {
				// The last value falls as i rises: paths[0] gets 1000 and paths[1] gets 999, so
				// the first path always has the largest value. The second and third values are the
				// same for every row.
				c.addRow(new Object[] { paths[i], 7, "Camera", 1000 - i });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Only query is served; the other operations answer null or 0 and change nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Writes a w by h JPEG at quality 80 into the app's external files folder and returns its
	 * absolute path. The bitmap is freshly created, so all its pixels are zero; only the size
	 * matters, since the first test reads 800x600 and 300x400 back from the uploaded URLs.
	 */
	static String picture(String name, int w, int h) throws Exception {
		File f = new File(app().getExternalFilesDir(null), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return f.getAbsolutePath();
	}

	static void idle(long ms) {
		// Runs the main-looper tasks that fall due within ms of simulated time. Real time does not
		// pass, which is why the tests that need a wall clock also call Thread.sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The post with its replies as the server has it now. */
	static ZoneDooItemContainer onServer(String key) {
		// send is given the request's constructor and the key. The delete test waits for this to
		// return null once the post is gone.
		return send(ZoneDooItemContainerRequest::new, key);
	}

	/** A post's screen, opened from the zone list by a tap on its row. */
	static ZoneDooReplyListActivity openPost(ZoneFragment zone, String key) {
		ListView list = (ListView) zone.getView().findViewById(R.id.rv_rank);
		// Refreshes the list first, so a post made after the zone opened can show up.
		ZoneListJobsTest.pull(list, 600);
		// A one-slot array, because the lambda below cannot assign a local. It holds the found
		// position, header rows included, and is set only once a row's key matches.
		int[] at = { -1 };
		JobSupport.waitUntil("the post listed", () -> {
			// Scans the adapter positions of the rows, past the headers: with 1 header and 3 rows,
			// positions 1 to 3.
			for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
				if (key.equals(((ZoneDooItem) list.getItemAtPosition(i)).getKey())) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		ZoneListJobsTest.tapRow(list, at[0]);
		ZoneDooReplyListActivity screen = JobSupport.nextActivity(ZoneDooReplyListActivity.class);
		// Returns only once the screen's reply request is over, so callers find the replies
		// already loaded.
		JobSupport.waitUntil("replies loaded", () -> replyRequestDone(screen));
		return screen;
	}

	static boolean replyRequestDone(ZoneDooReplyListActivity screen) {
		// Reads the private replyRequest field, and null is taken as no request in flight. A
		// missing or renamed field becomes an AssertionError, so the wait fails at once instead of
		// running on.
		try {
			Field f = ZoneDooReplyListActivity.class.getDeclaredField("replyRequest");
			f.setAccessible(true);
			return f.get(screen) == null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void clean() throws Exception {
		// Shared with the zone list tests, so every test here starts from the same state.
		ZoneListJobsTest.cleanState();
	}

	@Test
	public void newPostWithEmojiImagesAndAudioGoesOnTop() throws Exception {
		UserInfoBean other = signUp("other", false);
		UserInfoBean me = signUp("me", true);
		// One older post, so the list holds one row before the new post and two after it.
		post(other, 226, "旧帖");
		Pictures.paths = new String[] { picture("a.jpg", 800, 600), picture("b.jpg", 300, 400) };
		// Registering under MediaStore.AUTHORITY makes the picture browser's MediaStore queries
		// reach Pictures.
		Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
		ZoneFragment zone = openZone();
		ListView list = (ListView) zone.getView().findViewById(R.id.rv_rank);
		ZoneListJobsTest.pull(list, 600);
		JobSupport.waitUntil("list", () -> rows(list) == 1);

		tap(zone.getView().findViewById(R.id.title_right_more));
		ZonePostActivity post = JobSupport.nextActivity(ZonePostActivity.class);
		EditText content = (EditText) post.findViewById(R.id.content);
		content.setText("好听");
		// The caret goes after the two characters, so the emoji is inserted at the end.
		content.setSelection(2);
		// the emoji panel, one emoji
		tap(post.findViewById(R.id.emojiView));
		// Lets the panel's posted work run before its visibility is checked.
		idle(200);
		assertEquals(View.VISIBLE, post.findViewById(R.id.bottom_panel).getVisibility());
		GridView emoji = findGrid(post.findViewById(R.id.bottom_panel));
		emoji.performItemClick(null, 0, 0);
		String text = content.getText().toString();
		// Code point 0x1f004 lies beyond the 16-bit range, so Character.toChars gives a surrogate
		// pair and the text ends up four chars long.
		assertEquals("好听" + new String(Character.toChars(0x1f004)), text);
		// two pictures from the browser
		GridView images = (GridView) post.findViewById(R.id.images);
		// Adapter position 0 is the cell whose image opens the browser. After two pictures are
		// picked the count is 3: this cell plus the two.
		View add = images.getAdapter().getView(0, null, images);
		tap(add.findViewById(R.id.image));
		// The browser is not started for real: its intent is taken from the queue of activities
		// started for a result, and the activity is built from it.
		Intent browse = shadowOf(post).getNextStartedActivityForResult().intent;
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get();
		ListView grid = (ListView) browser.findViewById(R.id.guitar_listView);
		// At least three cells must be laid out, because cells 1 and 2 are tapped and cell 0 is
		// left alone.
		JobSupport.waitUntil("pictures", () -> grid.getAdapter().getCount() > 0 && cells(grid, new ArrayList<>()).size() >= 3);
		// Collected into a fresh list: cells appends, so a reused list would hold the same views
		// twice.
		List<View> cells = cells(grid, new ArrayList<>());
		tap(cells.get(1));
		tap(cells.get(2));
		tap(browser.findViewById(R.id.browser_select_finished_button));
		assertTrue(browser.isFinishing());
		// Hands the browser's result to post by hand, with the same intent as the request, since
		// the two activities were built apart.
		shadowOf(post).receiveResult(browse, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
		assertEquals(3, images.getAdapter().getCount());
		// a recording of a tone
		Microphone.install(1);
		Microphone.play(440);
		// Opening the audio panel selects its button and unselects the emoji button, as the next
		// two checks show.
		tap(post.findViewById(R.id.audioView));
		idle(200);
		assertTrue(post.findViewById(R.id.audioView).isSelected());
		assertFalse(post.findViewById(R.id.emojiView).isSelected());
		View record = post.findViewById(R.id.button_record);
		tap(record);
		// Both real time (the sleep) and looper time (the idle) pass between the tap that starts
		// recording and the tap that stops it; seconds must then come out above 0.
		Thread.sleep(300);
		idle(2100);
		tap(record);
		// The recorder panel sits in a private field. The value of getState is used below as the
		// clip's seconds, both for the duration label and for the length the fake player reports.
		Field rec = ZonePostActivity.class.getDeclaredField("audioRecFragment");
		rec.setAccessible(true);
		int seconds = ((ZoneAudioRecFragment) rec.get(post)).getState();
		assertTrue(seconds > 0);
		// send: the files go up first, then the post
		tap(post.findViewById(R.id.send));
		JobSupport.waitUntil("post sent", post::isFinishing);
		// The list updates by itself after the send; two rows means the new post plus the older
		// one.
		JobSupport.waitUntil("new row", () -> rows(list) == 2);
		// The first position past the headers is the top row, which must be the new post.
		ZoneDooItem top = (ZoneDooItem) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals(text, top.getContent());
		assertEquals(me.getK(), top.getUserKey());
		assertEquals(226, top.getType());
		assertEquals(2, top.getImgUrls().size());
		assertEquals(1, top.getAudioUrls().size());
		assertEquals("发帖成功，+2分", ZoneListJobsTest.lastToast());
		assertEquals(text, onServer(top.getKey()).getZoneDooTie().getContent());
		// the pictures' sizes are read back from their names
		List<String> sizes = new ArrayList<>();
		for (String url : top.getImgUrls()) {
			ImageSize size = ImageLoaderOptions.parseImageSize(url);
			sizes.add(size.getWidth() + "x" + size.getHeight());
		}
		// Sorted, because the upload order is not what is checked; as strings, "300x400" comes
		// before "800x600".
		sizes.sort(null);
		assertEquals(Arrays.asList("300x400", "800x600"), sizes);
		// the recording shows its seconds and plays: the player takes it once it is a whole WAV
		String audioUrl = top.getAudioUrls().get(0);
		AudioPlayer player = AudioPlayer.getInstance(app());
		Field cacheDir = AudioPlayer.class.getDeclaredField("cacheDir");
		cacheDir.setAccessible(true);
		// Where the player keeps a fetched clip: its private cacheDir, plus a file name made from
		// the URL.
		File cached = new File((File) cacheDir.get(player), FileNameUtil.toFileName(audioUrl));
		// The fake player knows a length only for that cached file, and only once wav accepts it:
		// seconds * 1000 ms, so 2 seconds gives 2000. Any other source gets null.
		ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(app(), Uri.fromFile(cached)))
				&& wav(cached) ? new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0) : null);
		// Gives the row time to fetch the clip before its label is read.
		idle(300);
		// The child index is the adapter position less the first visible position: with one header
		// and the list at its top, that is child 1.
		View audio = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.zone_dooitem_audio);
		// The label is the seconds followed by two apostrophes, e.g. 2''.
		assertEquals(seconds + "''", ((TextView) audio.findViewById(R.id.text_duration)).getText().toString());
		tap(audio);
		// Playing means the player holds this URL, is busy and has finished preparing.
		JobSupport.waitUntil("playing", () -> audioUrl.equals(player.getCurrentUrl()) && player.isBusy() && !player.isPreparing());
		// the player is shared by the whole app, so the next test finds it idle
		AudioPlayer.stopAll(app());
		Microphone.remove();
	}

	/** A RIFF WAVE file whose header counts the data that follows it. */
	static boolean wav(File f) {
		// Assumes the 44-byte canonical header: bytes 0-3 read RIFF, bytes 8-11 read WAVE, and
		// bytes 40-43 hold the data length, little-endian, which must equal everything after the
		// header. A 1044-byte file must carry 1000; a half-written file fails, and so does a read
		// error.
		try {
			byte[] b = Files.readAllBytes(f.toPath());
			return b.length >= 44 && new String(b, 0, 4).equals("RIFF") && new String(b, 8, 4).equals("WAVE")
					&& ByteBuffer.wrap(b, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() == b.length - 44;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Depth-first search for the first GridView, v itself included; returns null when the tree has
	 * none.
	 */
	static GridView findGrid(View v) {
		if (v instanceof GridView) {
			return (GridView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView g = findGrid(((ViewGroup) v).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	/**
	 * Adds each visible view with id item_square_iv under v, v included, in depth-first order, and
	 * returns the list it was given. Views that are invisible or gone are skipped.
	 */
	static List<View> cells(View v, List<View> out) {
		if (v.getId() == R.id.item_square_iv && v.getVisibility() == View.VISIBLE) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				cells(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	@Test
	public void postRepliesReplyAndDelete() throws Exception {
		UserInfoBean other = signUp("other", false);
		UserInfoBean me = signUp("me", true);
		// Someone else's post: the reply is added to it, and deleting the reply leaves the post in
		// place.
		ZoneDooItem theirs = post(other, 225, "求指导");
		ZoneFragment zone = openZone();
		ZoneDooReplyListActivity screen = openPost(zone, theirs.getKey());
		ListView replies = (ListView) screen.findViewById(R.id.list);
		// A new post starts with no replies.
		assertEquals(0, rows(replies));
		// reply
		tap(screen.findViewById(R.id.zone_dooitem_operate_reply));
		Intent replyIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The reply screen is opened with post_type 2. The default of 0 makes a missing extra
		// fail.
		assertEquals(2, replyIntent.getIntExtra("post_type", 0));
		ZonePostActivity reply = Robolectric.buildActivity(ZonePostActivity.class, replyIntent).setup().get();
		((EditText) reply.findViewById(R.id.content)).setText("先练爬格子");
		tap(reply.findViewById(R.id.send));
		JobSupport.waitUntil("reply sent", reply::isFinishing);
		assertEquals("跟帖成功，+1分", ZoneListJobsTest.lastToast());
		// The reply's result is handed back by hand, with its own code and intent; after that the
		// screen shows the row and a reply count of 1.
		shadowOf(screen).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		assertEquals(1, rows(replies));
		assertEquals("1", ((TextView) screen.findViewById(R.id.zone_dooitem_operate_reply)
				.findViewById(R.id.zone_dooitem_operate_item_count)).getText().toString());
		assertEquals(1, onServer(theirs.getKey()).getZoneDooDetails().size());
		// delete my reply: tap its row, confirm
		ZoneListJobsTest.tapRow(replies, replies.getHeaderViewsCount());
		tapInDialog("删 除");
		// The deletion is checked on screen after a second of looper time, then on the server.
		idle(1000);
		assertEquals(0, rows(replies));
		JobSupport.waitUntil("reply deleted", () -> onServer(theirs.getKey()).getZoneDooDetails().isEmpty());

		// my own post: delete it from the more menu
		ZoneDooItem mine = post(me, 226, "我的帖");
		// This post was made after the zone opened; openPost refreshes the list so that it shows.
		// The old screen is finished first.
		screen.finish();
		ZoneDooReplyListActivity own = openPost(zone, mine.getKey());
		// The screen was opened with the tapped row's post as its DOO_ITEM extra.
		assertEquals(mine.getKey(), ((ZoneDooItem) own.getIntent().getSerializableExtra("DOO_ITEM")).getKey());
		tap(own.findViewById(R.id.zone_dooitem_operate_more));
		tapInDialog("删 除");
		tapInDialog("确认删除");
		assertTrue(own.isFinishing());
		// The post screen closes with code 1001. ZoneRulesTest.deletedPostLeavesTheList hands this
		// result to the zone's activity and sees the row go.
		assertEquals(1001, shadowOf(own).getResultCode());
		JobSupport.waitUntil("post deleted", () -> onServer(mine.getKey()) == null);
	}

	@Test
	public void praiseDislikeFavouriteReportAndShare() throws Exception {
		UserInfoBean other = signUp("other", false);
		signUp("me", true);
		ZoneDooItem theirs = post(other, 227, "技法");
		ZoneDooReplyListActivity screen = openPost(openZone(), theirs.getKey());
		// praise once: the count shows 1 and a second tap changes nothing
		View praise = screen.findViewById(R.id.zone_dooitem_operate_praise);
		tap(praise);
		// The test waits for the server's count first, then reads the label.
		JobSupport.waitUntil("praised", () -> onServer(theirs.getKey()).getZoneDooTie().getPraiseCount() == 1);
		TextView praiseCount = (TextView) praise.findViewById(R.id.zone_dooitem_operate_item_count);
		assertEquals("1", praiseCount.getText().toString());
		assertTrue(praise.isSelected());
		// A second tap on a praised post leaves the count at 1. Half a second of looper time gives
		// any reply the chance to arrive.
		tap(praise);
		idle(500);
		assertEquals("1", praiseCount.getText().toString());
		// favourite, then unfavourite
		tap(screen.findViewById(R.id.zone_dooitem_operate_more));
		tapInDialog("收 藏");
		JobSupport.waitUntil("favourite", () -> onServer(theirs.getKey()).getZoneDooTie().getFavCount() == 1);
		// Favourites are kept on the device too: hasFav and the ZONE_DOO_FAV_LIST list must both
		// show this post.
		JobSupport.waitUntil("fav stored", () -> ZoneOperateUtil.hasFav(app(), theirs.getKey()));
		assertEquals(1, ZoneDooItem.getZoneDooTieList(app(), "ZONE_DOO_FAV_LIST").size());
		tap(screen.findViewById(R.id.zone_dooitem_operate_more));
		tapInDialog("取消收藏");
		JobSupport.waitUntil("unfavourite", () -> onServer(theirs.getKey()).getZoneDooTie().getFavCount() == 0);
		JobSupport.waitUntil("fav dropped", () -> !ZoneOperateUtil.hasFav(app(), theirs.getKey()));
		// report: an empty reason is refused, a reason is sent
		tap(screen.findViewById(R.id.zone_dooitem_operate_more));
		tapInDialog("举 报");
		ReportActivity report = JobSupport.nextActivity(ReportActivity.class);
		// Submitting with no reason gives a toast and keeps the screen open.
		tap(report.findViewById(R.id.report_submit));
		assertEquals("请填写举报理由", ZoneListJobsTest.lastToast());
		assertFalse(report.isFinishing());
		EditText reason = (EditText) report.findViewById(R.id.report_reason_input);
		reason.setText("广告");
		// With two characters typed, the counter reads 198.
		assertEquals("198", ((TextView) report.findViewById(R.id.report_count_text)).getText().toString());
		tap(report.findViewById(R.id.report_submit));
		JobSupport.waitUntil("reported", report::isFinishing);
		assertEquals("举报成功", ZoneListJobsTest.lastToast());
		// share by SMS: recorded on the server
		tap(screen.findViewById(R.id.zone_dooitem_operate_share));
		SquareShareActivity share = JobSupport.nextActivity(SquareShareActivity.class);
		tap(share.findViewById(R.id.share_to_sms));
		// No SMS app is opened; the intent it would get is checked for its type and for a share
		// link in sms_body.
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").startsWith("http://www.sample-site.example/Share/Index/"));
		// The share is counted on the server even though no SMS is sent.
		JobSupport.waitUntil("share counted", () -> onServer(theirs.getKey()).getZoneDooTie().getShareCount() == 1);
	}

	@Test
	public void signInThenSignList() throws Exception {
		signUp("me", true);
		ZoneFragment zone = openZone();
		// the day's tip: "立刻签到" opens the sign-in screen
		tapInDialog("立刻签到");
		ZonePostActivity sign = JobSupport.nextActivity(ZonePostActivity.class);
		// The sign-in screen is ZonePostActivity, with its title set to match.
		assertEquals("签到", sign.getTitle().toString());
		((EditText) sign.findViewById(R.id.content)).setText("今天练了");
		tap(sign.findViewById(R.id.send));
		// Sending opens the sign list at once and finishes the sign-in screen.
		ZoneSignListActivity list = JobSupport.nextActivity(ZoneSignListActivity.class);
		assertTrue(sign.isFinishing());
		assertEquals("签到成功，+5分", ZoneListJobsTest.lastToast());
		// The sign-in is also stored on the device.
		assertNotNull(ZoneDooItem.getLocalSignInfo(app()));
		ListView signs = (ListView) list.findViewById(R.id.list);
		// The new list is refreshed before its one row is read.
		ZoneListJobsTest.pull(signs, 600);
		JobSupport.waitUntil("sign list", () -> rows(signs) == 1);
		assertEquals("今天练了", ((ZoneDooItem) signs.getItemAtPosition(signs.getHeaderViewsCount())).getContent());
		// signed: the sign button now opens the list
		tap(zone.getView().findViewById(R.id.title_left_sign));
		JobSupport.nextActivity(ZoneSignListActivity.class);
	}

	@Test
	public void shakeSendsRequestAndShowsScore() throws Exception {
		signUp("me", true);
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer must be added before the zone opens, so the shake screen finds a
		// default sensor to listen to.
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ZoneFragment zone = openZone();
		// Closes the sign-in tip that opening the zone shows, so the taps that follow reach the
		// fragment.
		ShadowDialog.getLatestDialog().dismiss();
		// the type panel's "摇一摇"
		tap(zone.getView().findViewById(R.id.type_selector_button));
		ListView actions = (ListView) zone.getView().findViewById(R.id.square_sel_action_list);
		actions.performItemClick(null, 1, 1);
		ShakeActivity shake = JobSupport.nextActivity(ShakeActivity.class);
		TextView score = (TextView) shake.findViewById(R.id.shake_score);
		// No score is shown before any shake.
		assertEquals(View.GONE, score.getVisibility());
		for (int i = 0; i < 6; i++) {
			// Six readings swing between +25 and -25 on all three axes, each the opposite of the
			// one before.
			float v = i % 2 == 0 ? 25f : -25f;
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { v, v, v }).build());
			// the listener times readings by the wall clock
			Thread.sleep(80);
			// Runs the work the listener posts for each reading.
			idle(100);
		}
		JobSupport.waitUntil("score", () -> score.getVisibility() == View.VISIBLE);
		SquareShakeBean saved = SquareShakeBean.getLocalShake(app());
		assertNotNull(saved);
		// The label shows the stored score with a plus sign: a score of 3 reads +3.
		assertEquals("+" + saved.getS(), score.getText().toString());
		// Scores must lie between 1 and 10, both included.
		assertTrue(saved.getS() >= 1 && saved.getS() <= 10);
	}
}
