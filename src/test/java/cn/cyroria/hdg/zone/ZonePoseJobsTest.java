/*
 * End-to-end tests of the zone's personal lists, pose grid, image viewer and post audio against
 * the test backend, which is reset before each test. Data is seeded by sending the app's own
 * requests through ZoneListJobsTest.send and upload, both of which block until a reply arrives.
 * The screens are then driven with taps and pulls, and every asynchronous result is polled with
 * JobSupport.waitUntil. Robolectric launches no activity by itself, so each test takes the next
 * started one, or builds it from the started intent and hands its result back to MainTabActivity
 * by hand. The pose helpers reach the grid's ZonePoseAdapter through reflection to count and find
 * poses.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.MultipleFileUploadRequest;
import cn.cyroria.hdg.request.UploadItem;
import cn.cyroria.hdg.request.ZoneDooItemRequest;
import cn.cyroria.hdg.request.ZonePoseItemRequest;
import cn.cyroria.hdg.request.ZonePoseListRequest;
import cn.cyroria.hdg.ui.activity.ImageBrowserActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.activity.square.ImagesViewActivity;
import cn.cyroria.hdg.ui.activity.square.PoseDetailActivity;
import cn.cyroria.hdg.ui.activity.square.PoseUploadActivity;
import cn.cyroria.hdg.ui.activity.square.SquareShareActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePoseListActivity;
import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;
import cn.cyroria.hdg.ui.fragment.ZoneFragment;
import cn.cyroria.hdg.util.RequestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.Field;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import cn.cyroria.hdg.request.ZoneDooPageRequest;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.adapter.ZonePoseAdapter;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.FrameLayout;
import android.view.ViewGroup;

/** My posts, favourites and replies; poses; the image viewer and a post's audio. */
@RunWith(RobolectricTestRunner.class)
public class ZonePoseJobsTest {

	@Before
	public void clean() throws Exception {
		// Shared with ZoneListJobsTest so the backend and local database start empty for every
		// test here too.
		ZoneListJobsTest.cleanState();
	}

	/** Files sent up as the app's multi-file upload sends them; their URLs by type. */
	static Map<Integer, List<String>> upload(UploadItem... items) {
		// Both the listener and the error listener store into out, so the wait below ends on
		// either reply.
		AtomicReference<Object> out = new AtomicReference<>();
		RequestManager.getInstance(app()).addRequest(new MultipleFileUploadRequest(Arrays.asList(items),
				new ListenerHolder<Map<Integer, List<String>>>(out::set, out::set)));
		JobSupport.waitUntil("upload", () -> out.get() != null);
		@SuppressWarnings("unchecked")
		Map<Integer, List<String>> urls = (Map<Integer, List<String>>) out.get();
		return urls;
	}

	/**
	 * Opens one entry of the mine tab, takes the ZoneDooListActivity it starts and pulls its list
	 * to load it; the list comes back before its rows arrive, so callers wait for the count.
	 */
	static ListView mineEntry(MainTabActivity main, int entry) {
		tap(main.findViewById(entry));
		ZoneDooListActivity screen = JobSupport.nextActivity(ZoneDooListActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.rv_rank);
		ZoneListJobsTest.pull(list, 600);
		return list;
	}

	@Test
	public void myPostsFavouritesAndRepliesFromMineTab() throws Exception {
		UserInfoBean other = signUp("other", false);
		UserInfoBean me = signUp("me", true);
		ZoneDooItem mine = post(me, 226, "我的心情");
		ZoneDooItem theirs = post(other, 227, "别人的技法");
		ZoneDooItem replied = post(other, 225, "求指导");
		// IntCodeRequest takes a number instead of a listener holder, so the lambda sets the
		// holder's two listeners on it; the favourites check below expects exactly this post.
		ZoneListJobsTest.<Integer>send(h -> {
			IntCodeRequest r = new IntCodeRequest(34);
			r.setListener(h.getListener());
			r.setErrorListener(h.getErrorListener());
			return r;
		}, new HashMap<String, Object>() {
			{
				put("k", theirs.getKey());
				put("uk", me.getK());
				put("t", 227);
				put("op", 1);
			}
		});
		// tk points the reply at the replied post, which the replies list is then expected to
		// show.
		send(ZoneDooPageRequest::new, new HashMap<String, Object>() {
			{
				put("uk", me.getK());
				put("tk", replied.getKey());
				put("ct", "谢谢");
			}
		});
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		tap(main.findViewById(R.id.bottom_bar_user_tab));
		// Each entry starts its own list screen, and each list must hold only the one post that
		// belongs to it; the first row after the headers is compared by key.
		ListView posts = mineEntry(main, R.id.zonePoseItemView);
		JobSupport.waitUntil("my posts", () -> rows(posts) == 1);
		assertEquals(mine.getKey(), ((ZoneDooItem) posts.getItemAtPosition(posts.getHeaderViewsCount())).getKey());
		ListView favs = mineEntry(main, R.id.zoneItemView);
		JobSupport.waitUntil("my favourites", () -> rows(favs) == 1);
		assertEquals(theirs.getKey(), ((ZoneDooItem) favs.getItemAtPosition(favs.getHeaderViewsCount())).getKey());
		ListView replies = mineEntry(main, R.id.zoneAlbumItemView);
		JobSupport.waitUntil("my replies", () -> rows(replies) == 1);
		assertEquals(replied.getKey(), ((ZoneDooItem) replies.getItemAtPosition(replies.getHeaderViewsCount())).getKey());
	}

	static ZonePoseItem pose(UserInfoBean user, String url) {
		Map<String, Object> body = new HashMap<>();
		body.put("uk", user.getK());
		body.put("pu", url);
		return send(ZonePoseItemRequest::new, body);
	}

	/**
	 * A String body is sent as raw JSON and null sends no body; the command number picks which
	 * list comes back.
	 */
	static List<ZonePoseItem> poses(int command, String body) {
		return send(h -> new ZonePoseListRequest(command, h), body);
	}

	@Test
	public void posesGridUploadDetailPraiseDeleteAndClear() throws Exception {
		UserInfoBean other = signUp("other", false);
		UserInfoBean me = signUp("me", true);
		// The first URL returned for type 1 is reused for the other user's pose and later for
		// another pose of mine.
		String url = upload(new UploadItem(1, ZonePostJobsTest.picture("p.jpg", 400, 600))).get(1).get(0);
		ZonePoseItem theirs = pose(other, url);
		ZonePostJobsTest.Pictures.paths = new String[] { ZonePostJobsTest.picture("mine.jpg", 600, 400) };
		// The picture path is set before the provider is created under the media store authority,
		// so queries to that authority reach it.
		Robolectric.buildContentProvider(ZonePostJobsTest.Pictures.class).create(MediaStore.AUTHORITY);
		ZoneFragment zone = openZone();
		// Opening the zone tab leaves a dialog showing, which is dismissed first.
		ShadowDialog.getLatestDialog().dismiss();
		MainTabActivity main = (MainTabActivity) zone.getActivity();
		// the type panel: POSE
		tap(zone.getView().findViewById(R.id.type_selector_button));
		ListView tabs = (ListView) zone.getView().findViewById(R.id.square_sel_list);
		// Position 1 of the type panel is clicked with no row view; the title then reads POSE.
		tabs.performItemClick(null, 1, 1);
		ZonePostJobsTest.idle(200);
		assertEquals("POSE", ((TextView) zone.getView().findViewById(R.id.zone_fragment_title)).getText().toString());
		PLA_AdapterView<?> grid = (PLA_AdapterView<?>) zone.getView()
				.findViewById(R.id.pose_list_view);
		ZonePostJobsTest.idle(300);
		ZoneListJobsTest.pull(grid, 600);
		JobSupport.waitUntil("pose grid", () -> poseRows(grid) == 1);
		// a cover whose size the URL does not tell still shows, at the height cap
		ViewGroup cell = (ViewGroup) LayoutInflaterCell.cell(grid);
		assertTrue(cell.findViewById(R.id.photo).getLayoutParams().height > 0);
		// upload mine: pick, preview, send
		tap(zone.getView().findViewById(R.id.title_right_more));
		// The tap starts the image browser for a result; the browser is built from that intent,
		// and its result is fed back to MainTabActivity by hand.
		Intent browse = shadowOf(main).getNextStartedActivityForResult().intent;
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get();
		ListView pictures = (ListView) browser.findViewById(R.id.guitar_listView);
		JobSupport.waitUntil("pictures", () -> ZonePostJobsTest.cells(pictures, new ArrayList<>()).size() >= 2);
		// Cell 1 is tapped, so the wait needs at least two cells to exist.
		tap(ZonePostJobsTest.cells(pictures, new ArrayList<>()).get(1));
		shadowOf(main).receiveResult(browse, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
		PoseUploadActivity upload = JobSupport.nextActivity(PoseUploadActivity.class);
		tap(upload.findViewById(R.id.pose_upload_submit));
		// Submitting finishes the upload screen; the grid count and a backend query then both
		// confirm the new pose.
		JobSupport.waitUntil("uploaded", upload::isFinishing);
		JobSupport.waitUntil("new pose in grid", () -> poseRows(grid) == 2);
		assertEquals(1, poses(81, me.getK()).size());
		// a pose's detail: praise it
		tapPose(grid, theirs.getPk());
		PoseDetailActivity detail = JobSupport.nextActivity(PoseDetailActivity.class);
		// The delete divider is hidden on another user's pose.
		assertEquals(View.GONE, detail.findViewById(R.id.pose_detail_delete_divider).getVisibility());
		tap(detail.findViewById(R.id.pose_detail_praise));
		// The praise is polled on the backend until that pose's gc reaches 1, and the detail's
		// counter must show the same.
		JobSupport.waitUntil("praise", () -> poses(82, null).stream().anyMatch(p -> p.getPk().equals(theirs.getPk()) && p.getGc() == 1));
		assertEquals("1", ((TextView) detail.findViewById(R.id.pose_detail_praise).findViewById(R.id.zone_dooitem_operate_item_count)).getText().toString());
		// share it: the share sheet gets the pose's picture
		tap(detail.findViewById(R.id.pose_detail_operate));
		SquareShareActivity share = JobSupport.nextActivity(SquareShareActivity.class);
		assertEquals(theirs.getPk(), share.getIntent().getStringExtra("SHARE_REL_KEY"));
		detail.finish();
		// my own: delete it from its detail
		String mineKey = poses(81, me.getK()).get(0).getPk();
		tapPose(grid, mineKey);
		PoseDetailActivity own = JobSupport.nextActivity(PoseDetailActivity.class);
		tap(own.findViewById(R.id.pose_detail_delete));
		assertTrue(own.isFinishing());
		// Deleting finishes the detail with result code 1001, which is then handed to
		// MainTabActivity so the grid drops my pose.
		assertEquals(1001, shadowOf(own).getResultCode());
		JobSupport.waitUntil("deleted", () -> poses(81, me.getK()).isEmpty());
		shadowOf(main).receiveResult(own.getIntent(), 1001, shadowOf(own).getResultIntent());
		JobSupport.waitUntil("gone from grid", () -> poseRows(grid) == 1);
		// my poses from the mine tab, then clear them
		pose(me, url);
		tap(main.findViewById(R.id.bottom_bar_user_tab));
		tap(main.findViewById(R.id.zoneZanItemView));
		ZonePoseListActivity minePoses = JobSupport.nextActivity(ZonePoseListActivity.class);
		PLA_AdapterView<?> mineGrid = (PLA_AdapterView<?>) minePoses
				.findViewById(R.id.pose_list_view);
		ZonePostJobsTest.idle(300);
		ZoneListJobsTest.pull(mineGrid, 600);
		JobSupport.waitUntil("my poses", () -> poseRows(mineGrid) == 1);
		tap(minePoses.findViewById(R.id.confirm_button));
		tapInDialog("确认清空");
		// The grid is empty right after the confirming tap, before the backend has been seen to
		// drop the pose; the other user's pose stays.
		assertEquals(0, poseRows(mineGrid));
		JobSupport.waitUntil("cleared", () -> poses(81, me.getK()).isEmpty());
		assertEquals(1, poses(82, null).size());
	}

	/** The first pose cell as the grid's adapter makes it. */
	static class LayoutInflaterCell {
		static View cell(PLA_AdapterView<?> grid) {
			FrameLayout parent = new FrameLayout(app());
			// A new FrameLayout parent, so getView builds cell 0 without the grid laying it out.
			return posesIn(grid).getView(0, null, parent);
		}
	}

	/** The poses a grid shows (its adapter lays them out two to a row). */
	static ZonePoseAdapter posesIn(PLA_AdapterView<?> grid) {
		// The grid's adapter is a HeaderViewListAdapter; the wrapped adapter keeps the
		// ZonePoseAdapter in a field, found by scanning its declared fields for the first one
		// holding one.
		ListAdapter rows = ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		try {
			for (Field f : rows.getClass().getDeclaredFields()) {
				f.setAccessible(true);
				if (f.get(rows) instanceof ZonePoseAdapter) {
					return (ZonePoseAdapter) f.get(rows);
				}
			}
		} catch (IllegalAccessException e) {
			// Reflection failures and a missing field both fail the test as an AssertionError.
			throw new AssertionError(e);
		}
		throw new AssertionError("no pose adapter");
	}

	static int poseRows(PLA_AdapterView<?> grid) {
		// Before the first load the grid has no adapter, which counts as zero poses.
		return grid.getAdapter() == null ? 0 : posesIn(grid).getCount();
	}

	static void tapPose(PLA_AdapterView<?> grid, String key) {
		// Grid positions count the headers first, so pose n sits at position headers + n; with one
		// header, adapter index 0 is clicked at position 1.
		int headers = ((HeaderViewListAdapter) grid.getAdapter()).getHeadersCount();
		for (int i = headers; i < headers + poseRows(grid); i++) {
			if (key.equals(posesIn(grid).getItemAt(i - headers).getPk())) {
				// Waits 600 ms first, as tap does, to get past the app's double-tap guard.
				ZonePostJobsTest.idle(600);
				grid.performItemClick(null, i, i);
				return;
			}
		}
		// The key was not among the poses the grid shows.
		throw new AssertionError("pose not shown " + key);
	}

	@Test
	public void imageViewerPagesAndAudioPlaysAndStops() throws Exception {
		UserInfoBean other = signUp("other", false);
		signUp("me", true);
		java.io.File wav = new java.io.File(app().getExternalFilesDir(null), "a.wav");
		// 4000 zero bytes serve as the audio file for upload type 17.
		java.nio.file.Files.write(wav.toPath(), new byte[4000]);
		Map<Integer, List<String>> urls = upload(new UploadItem(1, ZonePostJobsTest.picture("1.jpg", 400, 300)),
				new UploadItem(1, ZonePostJobsTest.picture("2.jpg", 400, 300)), new UploadItem(1, ZonePostJobsTest.picture("3.jpg", 400, 300)),
				new UploadItem(17, wav.getAbsolutePath(), 3));
		Map<String, Object> body = new HashMap<>();
		body.put("uk", other.getK());
		body.put("t", 226);
		body.put("ct", "听听");
		// pu carries the three type-1 picture URLs and vu the type-17 audio URLs, as the upload
		// map groups them.
		body.put("pu", urls.get(1));
		body.put("vu", urls.get(17));
		send(ZoneDooItemRequest::new, body);
		// Every source the shadow MediaPlayer opens reports a 3000 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ZoneFragment zone = openZone();
		ListView list = (ListView) zone.getView().findViewById(R.id.rv_rank);
		ZoneListJobsTest.pull(list, 600);
		JobSupport.waitUntil("post", () -> rows(list) == 1);
		ZonePostJobsTest.idle(300);
		// The child index is the adapter position minus the first visible position; with no scroll
		// the first post sits right after the headers.
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		// the second picture opens the viewer at 2/3; paging goes on to 3/3
		tap(row.findViewById(R.id.zone_dooitem_image_grid_img_2));
		ImagesViewActivity viewer = JobSupport.nextActivity(ImagesViewActivity.class);
		TextView counter = (TextView) viewer.findViewById(R.id.images_view_counter);
		// The counter reads the 1-based page over the total: item 1 of 0..2 shows 2/3, and paging
		// to item 2 shows 3/3.
		assertEquals("2/3", counter.getText().toString());
		((ViewPager) viewer.findViewById(R.id.images_view_pager)).setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());
		// the audio chip plays, a second tap stops
		AudioPlayer player = AudioPlayer.getInstance(app());
		View audio = row.findViewById(R.id.zone_dooitem_audio);
		tap(audio);
		// Playing means the shared AudioPlayer holds the uploaded audio URL, is busy and has
		// finished preparing.
		JobSupport.waitUntil("playing", () -> urls.get(17).get(0).equals(player.getCurrentUrl()) && player.isBusy() && !player.isPreparing());
		tap(audio);
		JobSupport.waitUntil("stopped", () -> !player.isBusy());
	}
}
