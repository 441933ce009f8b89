package cn.cyroria.hdg.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserPlanRequest;
import cn.cyroria.hdg.request.ZoneDooItemRequest;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.fragment.ZoneFragment;
import cn.cyroria.hdg.ui.view.xlistview.XListView;
import cn.cyroria.hdg.util.RequestManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import android.widget.Toast;
import android.widget.TextView;
import android.view.ViewGroup;
import android.os.Looper;
import android.app.Dialog;

/** The zone tab: the post list, its type panel and the sign-in tip. */
@RunWith(RobolectricTestRunner.class)
public class ZoneListJobsTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Sends one request through the app's queue and waits for its reply. */
	static <T> T send(java.util.function.Function<ListenerHolder<T>, ApiRequest<T>> make, Object body) {
		AtomicReference<Object> out = new AtomicReference<>();
		ApiRequest<T> req = make.apply(new ListenerHolder<T>(r -> out.set(r == null ? "null" : r), e -> out.set(e)));
		if (body instanceof String) {
			req.setBodyJson((String) body);
		} else if (body != null) {
			req.setBody(body);
		}
		RequestManager.getInstance(app()).addRequest(req);
		JobSupport.waitUntil("reply", () -> out.get() != null);
		@SuppressWarnings("unchecked")
		T t = out.get() == "null" || out.get() instanceof Exception ? null : (T) out.get();
		return t;
	}

	/** A new account on the backend; saved as the app's user when me. */
	static UserInfoBean signUp(String name, boolean me) {
		Map<String, Object> body = new HashMap<>();
		body.put("e", name + "@example.com");
		body.put("p", "pw");
		body.put("n", name);
		UserWithPlanInfo info = send(UserPlanRequest::new, body);
		if (me) {
			UserInfoBean.saveUser(app(), info.getU());
		}
		return info.getU();
	}

	/** A post by the given user, sent as the post screen sends it. */
	static ZoneDooItem post(UserInfoBean user, int type, String text) throws Exception {
		Map<String, Object> body = new HashMap<>();
		body.put("uk", user.getK());
		body.put("t", type);
		body.put("ct", URLEncoder.encode(text, "UTF-8"));
		body.put("pu", new ArrayList<String>());
		return send(ZoneDooItemRequest::new, body);
	}

	/** The main screen with the zone tab chosen. */
	static ZoneFragment openZone() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.bottom_bar_message_tab).performClick();
		JobSupport.waitUntil("zone tab", () -> main.getSupportFragmentManager().findFragmentByTag(
				main.findViewById(R.id.bottom_bar_message_tab).getTag().toString()) != null);
		return (ZoneFragment) main.getSupportFragmentManager().findFragmentByTag(
				main.findViewById(R.id.bottom_bar_message_tab).getTag().toString());
	}

	/** A finger pull down the list from its top, as far as dy. */
	static void pull(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 10; i++) {
			list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + dy * i / 10, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
	}

	/** A user's tap, past the app's double-tap guard. */
	static void tap(View v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view under root showing exactly text. */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = withText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the option showing text in the dialog on top. */
	static void tapInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		View v = withText(d.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		tap(v);
	}

	/** The text of the last toast, plain or the app's own tip layout. */
	static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		if (t.getView() != null && t.getView().findViewById(R.id.toast_progress_tv) != null) {
			return ((TextView) t.getView().findViewById(R.id.toast_progress_tv)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Count of post rows in a zone list (its headers and footer left out). */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void cleanState() throws Exception {
		JobSupport.resetBackend();
		TestDb.reset();
	}

	/** Taps the list's row at position (headers counted), the row view as the list shows it. */
	static void tapRow(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void clean() throws Exception {
		cleanState();
	}

	@Test
	public void zoneTabListsPostsRefreshesAndLoadsMore() throws Exception {
		UserInfoBean other = signUp("other", false);
		signUp("me", true);
		for (int i = 0; i < 22; i++) {
			post(other, 226, "帖子" + i);
			Thread.sleep(2);
		}
		ZoneFragment zone = openZone();
		XListView list = (XListView) zone.getView().findViewById(R.id.rv_rank);
		assertEquals(0, rows(list));
		pull(list, 600);
		JobSupport.waitUntil("first page", () -> rows(list) == 20);
		assertEquals("帖子21", ((ZoneDooItem) list.getItemAtPosition(list.getHeaderViewsCount())).getContent());
		// load more: the footer
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		JobSupport.waitUntil("second page", () -> rows(list) == 22);
		assertEquals("帖子0", ((ZoneDooItem) list.getItemAtPosition(list.getHeaderViewsCount() + 21)).getContent());
	}
}
