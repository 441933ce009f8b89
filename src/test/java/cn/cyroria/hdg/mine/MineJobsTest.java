package cn.cyroria.hdg.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.bean.TimeLineChildlItem;
import cn.cyroria.hdg.bean.UserDynamicInfo;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.db.dao.TimeLineDao;
import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.request.DelayedStringRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.UserWithPlanRequest;
import cn.cyroria.hdg.bean.UserWithPlanInfo;
import cn.cyroria.hdg.util.FileNameUtil;
import cn.cyroria.hdg.request.ZoneDooItemRequest;
import cn.cyroria.hdg.request.ZoneDooPageRequest;
import cn.cyroria.hdg.ui.activity.AboutActivity;
import cn.cyroria.hdg.ui.activity.AchievementActivity;
import cn.cyroria.hdg.ui.activity.FeedbackActivity;
import cn.cyroria.hdg.ui.activity.GuidePageActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.activity.MessageActivity;
import cn.cyroria.hdg.ui.activity.MineInfoActivity;
import cn.cyroria.hdg.ui.activity.MineNameEditActivity;
import cn.cyroria.hdg.ui.activity.MineSignEditActivity;
import cn.cyroria.hdg.ui.activity.PwdModifyActivity;
import cn.cyroria.hdg.ui.activity.RegisterActivity;
import cn.cyroria.hdg.ui.activity.SettingActivity;
import cn.cyroria.hdg.ui.activity.ShareActivity;
import cn.cyroria.hdg.ui.activity.TimeLineActivity;
import cn.cyroria.hdg.ui.activity.WebViewActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePoseListActivity;
import cn.cyroria.hdg.ui.view.CusPlanEditSlideItem;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.RequestManager;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TreeSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, profile, password, logout, messages, timeline, settings, feedback and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	private static final String[] ZONE_CACHES = {"ZONE_DOO_LIST", "ZONE_DOO_FAV_LIST", "ZONE_DOO_MINE_LIST", "ZONE_DOO_REPLY_LIST"};

	private Application app;

	@Before
	public void clean() throws Exception {
		JobSupport.resetBackend();
		TestDb.reset();
		app = RuntimeEnvironment.getApplication();
		IApplication.wxApi = null;
		IApplication.weiboApi = null;
		IApplication.tencentApi = null;
	}

	/**
	 * Lets the timeline's load threads finish and their rows reach the list before the test ends. One that posts
	 * while the test environment is torn down finds no application there.
	 */
	@After
	public void finishTimelineLoads() throws Exception {
		settle();
		JobSupport.waitUntil("the timeline loads", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("TimeLineLoadThread")));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	/** Runs the main looper until every request sent has been answered (at most 10 s). */
	private void settle() throws Exception {
		java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
		current.setAccessible(true);
		java.util.Set<?> pending = (java.util.Set<?>) current.get(RequestManager.getInstance(app).getRequestQueue());
		for (int i = 0; i < 200 && !pending.isEmpty(); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	// ---- jobs ----

	@Test
	public void mineTabShowsScoreGuitarBatteryBadgeAndOpensEntries() throws Exception {
		UserInfoBean user = register("mine@example.com", "小明", "pw1");
		send(new DelayedStringRequest(new ListenerHolder<>()), body("u", user.getK(), "g", "a1b2c3"));
		user.setGt("a1b2c3");
		UserInfoBean.saveUser(app, user);
		PreferenceUtil.putInt(app, "GUITAR_BATTERY", 80);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(main.findViewById(R.id.bottom_bar_user_tab));
		View root = main.getSupportFragmentManager().findFragmentByTag(
				main.findViewById(R.id.bottom_bar_user_tab).getTag().toString()).getView();
		assertEquals("小明", text(root.findViewById(R.id.nameText)));
		assertEquals(":a1b2c3", text(root.findViewById(R.id.guitarText)));
		assertEquals("80%", text(root.findViewById(R.id.batteryText)));
		// command 30: score and level from the server; the welcome message makes the badge
		JobSupport.waitUntil("the score", () -> text(root.findViewById(R.id.scoreText)).length() > 0);
		assertEquals("总积分  " + UserDynamicInfo.getUserDyInfo(app).getCs(), text(root.findViewById(R.id.scoreText)));
		JobSupport.waitUntil("the badge", () -> root.findViewById(R.id.badgeView).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_badge_title_view).getVisibility());
		int[] entries = {R.id.messageView, R.id.timeLineView, R.id.settingBtn, R.id.frameView, R.id.editInfoView,
				R.id.achievementView, R.id.zoneItemView, R.id.zonePoseItemView, R.id.zoneAlbumItemView, R.id.zoneZanItemView};
		Class<?>[] screens = {MessageActivity.class, TimeLineActivity.class, SettingActivity.class, MineInfoActivity.class,
				MineInfoActivity.class, AchievementActivity.class, ZoneDooListActivity.class, ZoneDooListActivity.class,
				ZoneDooListActivity.class, ZonePoseListActivity.class};
		shadowOf(app).clearNextStartedActivities();
		for (int i = 0; i < entries.length; i++) {
			click(root.findViewById(entries[i]));
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		// a bound guitar: the bind row offers unbinding (command 12)
		click(root.findViewById(R.id.bindItem));
		Dialog unbind = waitDialog();
		assertTrue(text(unbind.findViewById(R.id.dialog_title)).contains("a1b2c3"));
		click(unbind.findViewById(R.id.dialog_positive));
		JobSupport.waitUntil("the unbinding", () -> UserInfoBean.getUser(app).getGt() == null);
		assertEquals(View.GONE, root.findViewById(R.id.guitarLayout).getVisibility());
		assertTrue(textsOf(root.findViewById(R.id.bindItem)).contains("绑定"));
		assertNull(login("mine@example.com", "pw1").getGt());
	}

	@Test
	public void profileNameSignGenderGoToServerAndShow() throws Exception {
		register("info@example.com", "旧名", "pw1");
		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
		assertEquals("旧名", text(info.findViewById(R.id.txt_profile_name)));
		// nickname: the editor's checks, then command 6 and the saved value shown
		String[][] refused = {{"", "名字不能为空"}, {"吉他\u0001", "包含非法字符"}, {"我是示 例", "包含敏感字符"}};
		for (String[] r : refused) {
			MineNameEditActivity name = edit(info, R.id.item_mine_nickname, MineNameEditActivity.class, R.id.edit_mine_nickname, r[0]);
			JobSupport.waitUntil(r[1], () -> crouton(name).contains(r[1]));
			assertFalse(name.isFinishing());
		}
		assertTrue(edit(info, R.id.item_mine_nickname, MineNameEditActivity.class, R.id.edit_mine_nickname, "新名").isFinishing());
		JobSupport.waitUntil("the saved name", () -> "新名".equals(UserInfoBean.getUser(app).getN()));
		assertEquals("新名", text(info.findViewById(R.id.txt_profile_name)));
		// signature: a lone surrogate half refused, other text saved, an emoji included
		MineSignEditActivity sign = edit(info, R.id.item_mine_sign, MineSignEditActivity.class, R.id.edit_mine_sign, "\uD83C");
		JobSupport.waitUntil("the refusal", () -> crouton(sign).contains("包含非法字符"));
		edit(info, R.id.item_mine_sign, MineSignEditActivity.class, R.id.edit_mine_sign, "每天练琴\uD83C\uDFB8");
		JobSupport.waitUntil("the saved sign", () -> "每天练琴\uD83C\uDFB8".equals(UserInfoBean.getUser(app).getS()));
		assertEquals("每天练琴\uD83C\uDFB8", text(info.findViewById(R.id.txt_profile_sign)));
		// gender: the picker marks the stored one; male is sent and shown
		click(info.findViewById(R.id.item_mine_gender));
		Dialog picker = waitDialog();
		assertTrue(picker.findViewById(R.id.gender_female).isSelected());
		click(picker.findViewById(R.id.gender_male));
		JobSupport.waitUntil("the saved gender", () -> UserInfoBean.getUser(app).getG() == 1);
		assertTrue(textsOf(info.findViewById(R.id.item_mine_gender)).contains("男"));
		// the server kept all three
		UserInfoBean kept = login("info@example.com", "pw1");
		assertEquals("新名", kept.getN());
		assertEquals("每天练琴\uD83C\uDFB8", kept.getS());
		assertEquals(1, kept.getG());
	}

	@Test
	public void avatarFromCameraOrGalleryIsCroppedUploadedAndSaved() throws Exception {
		register("avatar@example.com", "头像", "pw1");
		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
		// gallery: the picked image goes to the crop
		click(info.findViewById(R.id.img_mine_avatar));
		click(waitDialog().findViewById(R.id.photo_type_second));
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		// camera: the photo file goes to the crop, the crop's file is uploaded, its URL saved with command 6
		click(info.findViewById(R.id.img_mine_avatar));
		click(waitDialog().findViewById(R.id.photo_type_first));
		ShadowActivity.IntentForResult capture = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePng(photo, 0xFF3366CC);
		shadowOf(info).receiveResult(capture.intent, Activity.RESULT_OK, null);
		crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(photo, crop.intent.getData());
		Uri cropped = crop.intent.getParcelableExtra("output");
		writePng(cropped, 0xFFCC3366);
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
		JobSupport.waitUntil("the avatar URL", () -> UserInfoBean.getUser(app).getU() != null);
		String url = UserInfoBean.getUser(app).getU();
		assertEquals(url, login("avatar@example.com", "pw1").getU());
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(in.readAllBytes().length > 8);
		}
	}

	@Test
	public void passwordChangedWithChecksWrongOldRefused() throws Exception {
		register("pwd@example.com", "改密", "old1");
		PwdModifyActivity pwd = Robolectric.buildActivity(PwdModifyActivity.class).setup().get();
		View save = pwd.findViewById(R.id.btn_save);
		String[][] steps = {{"", "", "", "请输入原始密码！"}, {"old1", "", "", "请输入新密码！"}, {"old1", "new1", "", "请再次输入新密码！"},
				{"old1", "new1", "new2", "两次密码不一致！"}};
		for (String[] s : steps) {
			fillPwd(pwd, s[0], s[1], s[2]);
			click(save);
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		// a wrong old password is refused and the screen stays
		fillPwd(pwd, "bad", "new1", "new1");
		click(save);
		JobSupport.waitUntil("the refusal", () -> crouton(pwd).contains("密码修改失败"));
		assertFalse(pwd.isFinishing());
		fillPwd(pwd, "old1", "new1", "new1");
		click(save);
		JobSupport.waitUntil("the success", () -> crouton(pwd).contains("密码修改成功"));
		JobSupport.waitUntil("the close", pwd::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
		// the server took it: the old password no longer signs in, the new one does
		assertNull(login("pwd@example.com", "old1"));
		assertNotNull(login("pwd@example.com", "new1"));
	}

	@Test
	public void qqAccountCannotOpenPasswordChange() throws Exception {
		UserInfoBean user = register("qq@example.com", "QQ", "pw1");
		user.setQ(1);
		UserInfoBean.saveUser(app, user);
		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		click(info.findViewById(R.id.item_mine_pwd));
		assertEquals("第三方登录用户无法修改密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void logoutClearsUserAndZoneCachesOpensGuideAndClosesTabs() throws Exception {
		register("out@example.com", "离开", "pw1");
		List<ZoneDooItem> cached = new ArrayList<>();
		cached.add(new ZoneDooItem());
		for (String key : ZONE_CACHES) {
			ZoneDooItem.saveZoneDooTieList(app, key, cached);
		}
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(main.findViewById(R.id.bottom_bar_user_tab));
		click(main.findViewById(R.id.frameView));
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1001, open.requestCode);
		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, open.intent).setup().get();
		shadowOf(app).clearNextStartedActivities();
		click(info.findViewById(R.id.btn_logout));
		Dialog confirm = waitDialog();
		assertEquals("真的忍心暂时离开示例应用吗？", text(confirm.findViewById(R.id.dialog_title)));
		click(confirm.findViewById(R.id.dialog_positive));
		JobSupport.nextActivity(GuidePageActivity.class);
		assertTrue(info.isFinishing());
		assertNull(UserInfoBean.getUser(app));
		for (String key : ZONE_CACHES) {
			List<ZoneDooItem> left = ZoneDooItem.getZoneDooTieList(app, key);
			assertTrue(key, left == null || left.isEmpty());
		}
		shadowOf(main).receiveResult(open.intent, shadowOf(info).getResultCode(), null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void messagesSyncAckTapOpensLinkSwipeDeletesAndBadgeFollows() throws Exception {
		register("msg@example.com", "收信", "pw1");
		String me = UserInfoBean.getUserToken(app);
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity messages = controller.get();
		SwipeMenuListView list = messages.findViewById(R.id.guitar_listView);
		// command 23 fills the list from the server; command 27 acknowledges it
		JobSupport.waitUntil("the welcome message", () -> titles(list).equals(List.of("欢迎")));
		JobSupport.waitUntil("the ack", () -> MessageDao.getInstance(app).getMessages(me).get(0).getSvr_del() == 1);
		// pull refresh brings the newer ones (two feedback thanks)
		sendFeedback("很好用");
		sendFeedback("还想要节拍器");
		pullDown(list);
		JobSupport.waitUntil("the refreshed list", () -> titles(list).size() == 3);
		// a tap marks the tapped message read and opens its link
		int row = titles(list).indexOf("欢迎");
		shadowOf(app).clearNextStartedActivities();
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.guitar-app.example/help", web.getStringExtra("url"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("http://www.guitar-app.example/help", shadowOf((android.webkit.WebView) page.findViewById(R.id.dialog_webview)).getLastLoadedUrl());
		assertEquals(2, MessageDao.getInstance(app).getUnreadCount(me));
		// swipe delete removes a row from the list and the store
		SwipeMenuLayout layout = swipeOpen(list, row == 0 ? 1 : 0);
		click(((ViewGroup) layout.getChildAt(1)).getChildAt(0));
		assertEquals(2, titles(list).size());
		assertTrue(titles(list).contains("欢迎"));
		assertEquals(2, MessageDao.getInstance(app).getMessages(me).size());
		// the tabs' badge follows the unread count: shown now, gone once the list was left
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		View badge = main.get().findViewById(R.id.message_badge_title_view);
		JobSupport.waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
		controller.pause().stop();
		main.pause().resume();
		JobSupport.waitUntil("no badge", () -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void pushedReplyAlertShowsItsDialog() throws Exception {
		UserInfoBean other = register("other@example.com", "回复者", "pw1");
		UserInfoBean.saveUser(app, null);
		UserInfoBean me = register("poster@example.com", "发帖人", "pw1");
		ZoneDooItem post = (ZoneDooItem) send(new ZoneDooItemRequest(new ListenerHolder<>()), body("uk", me.getK(), "t", 225, "ct", "今天练了一小时"));
		send(new ZoneDooPageRequest(new ListenerHolder<>()), body("uk", other.getK(), "tk", post.getKey(), "ct", "厉害"));
		Robolectric.buildActivity(MainTabActivity.class).setup();
		JobSupport.waitUntil("the alert", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.dialog_title) != null
					&& text(d.findViewById(R.id.dialog_title)).startsWith("新回复");
		});
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("新回复\n回复者 回复了你的帖子", text(alert.findViewById(R.id.dialog_title)));
		assertEquals("确定", text(alert.findViewById(R.id.dialog_positive)));
	}

	@Test
	public void timelineGroupsMonthsWithDayTimeAndPlanPercent() throws Exception {
		UserInfoBean user = register("time@example.com", "历史", "pw1");
		Calendar today = Calendar.getInstance();
		Calendar day = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH));
		// as the data sync stores it: 45 minutes practised of a 60 minute plan
		GuitarDataDao.getInstance(app).replaceData(user.getK(), day.getTimeInMillis(), 2700, 60);
		TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
		ExpandableListView list = timeline.findViewById(R.id.timeline_list);
		// command 29 brings the sign-up event; the month group opens with today's row
		JobSupport.waitUntil("the month group", () -> list.getExpandableListAdapter().getGroupCount() == 1
				&& list.isGroupExpanded(0));
		assertEquals(1, TimeLineDao.getInstance(app).getTimeLine(user.getK()).size());
		View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
		assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(group.findViewById(R.id.yearText)));
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("75.0%", text(row.findViewById(R.id.percent)));
		assertTrue(text(row.findViewById(R.id.duration)).contains("45"));
		// a group tap closes it, another opens it
		list.performItemClick(group, list.getHeaderViewsCount(), 0);
		assertFalse(list.isGroupExpanded(0));
		click(null);
		list.performItemClick(group, list.getHeaderViewsCount(), 0);
		assertTrue(list.isGroupExpanded(0));
	}

	@Test
	public void settingsPushSwitchKeptAboutUpdateRowAndShare() throws Exception {
		register("set@example.com", "设置", "pw1");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CusPlanEditSlideItem push = settings.findViewById(R.id.cp_edit_switch);
		assertTrue(push.isChecked());
		assertEquals(View.GONE, settings.findViewById(R.id.update_option_item).getVisibility());
		click(push);
		assertFalse(IApplication.isNotifyEnabled());
		assertTrue(app.getSharedPreferences("mipush_stand_in", 0).getBoolean("paused", false));
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CusPlanEditSlideItem kept = reopened.findViewById(R.id.cp_edit_switch);
		assertFalse(kept.isChecked());
		click(kept);
		assertTrue(IApplication.isNotifyEnabled());
		assertFalse(app.getSharedPreferences("mipush_stand_in", 0).getBoolean("paused", true));
		// about
		shadowOf(app).clearNextStartedActivities();
		click(reopened.findViewById(R.id.item_about));
		AboutActivity about = JobSupport.nextActivity(AboutActivity.class);
		assertEquals(IApplication.getVersionName(), text(about.findViewById(R.id.version_view)));
		// share the app
		click(reopened.findViewById(R.id.share_to_friend));
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(3, share.getIntExtra(ShareActivity.TYPE, 0));
		// a newer version stored by the version check (command 1) shows the update row
		JobSupport.serverVersion(IApplication.getVersionCode() + 1, "新版本");
		Robolectric.buildActivity(MainTabActivity.class).setup();
		JobSupport.waitUntil("the stored version", () -> PreferenceUtil.getString(app, "VER_INFO", "").contains("新版本"));
		SettingActivity updated = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, updated.findViewById(R.id.update_option_item).getVisibility());
		shadowOf(app).clearNextStartedActivities();
		click(updated.findViewById(R.id.update_option_item));
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void feedbackEmptyRefusedSentThanksRefusedFailure() throws Exception {
		register("fb@example.com", "反馈", "pw1");
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText input = feedback.findViewById(R.id.feedback_edittext);
		View submit = feedback.findViewById(R.id.submit_button);
		input.setText("   ");
		click(submit);
		assertEquals("说点什么再提交吧", ShadowToast.getTextOfLatestToast());
		input.setText("希望加入更多和弦");
		assertEquals("192", text(feedback.findViewById(R.id.count_view)));
		click(submit);
		JobSupport.waitUntil("the thanks", feedback::isFinishing);
		assertEquals("感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
		// the server refuses the same text again: the failure, not the thanks
		FeedbackActivity twice = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) twice.findViewById(R.id.feedback_edittext)).setText("希望加入更多和弦");
		click(twice.findViewById(R.id.submit_button));
		JobSupport.waitUntil("the failure", () -> crouton(twice).contains("提交失败，请重试"));
		assertFalse(twice.isFinishing());
		// the server kept it: its thanks message comes with the next sync
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		SwipeMenuListView list = messages.findViewById(R.id.guitar_listView);
		JobSupport.waitUntil("the thanks message", () -> titles(list).contains("感谢反馈"));
	}

	@Test
	public void shareSheetReachesEachTargetWithTheLink() throws Exception {
		UserInfoBean user = register("share@example.com", "分享", "pw1");
		Apps apps = new Apps(true);
		Intent sheet = openSheet(1, "我在练琴", "plan-key-1");
		String prefix = "http://www.guitar-app.example/Share/Index/" + IApplication.getToken() + "/";
		int[] targets = {R.id.share_ok, R.id.share_friend, R.id.share_weibo, R.id.share_qq, R.id.share_qzone, R.id.share_message};
		List<String> qq = new ArrayList<>();
		for (int target : targets) {
			ShareActivity share = Robolectric.buildActivity(ShareActivity.class, sheet).setup().get();
			assertEquals("我在练琴", ((EditText) share.findViewById(R.id.shareContent)).getText().toString());
			click(share.findViewById(target));
			assertTrue(share.isFinishing());
			assertEquals("正在分享", ShadowToast.getTextOfLatestToast());
			android.content.SharedPreferences tencent = app.getSharedPreferences("tencent_stand_in", 0);
			qq.add(tencent.getString("target", null) + " " + tencent.getString("targetUrl", ""));
		}
		SendMessageToWX.Req friend = (SendMessageToWX.Req) apps.sent.get(0);
		SendMessageToWX.Req moments = (SendMessageToWX.Req) apps.sent.get(1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		assertTrue(((WXWebpageObject) friend.message.mediaObject).webpageUrl.startsWith(prefix));
		SendMultiMessageToWeiboRequest toWeibo = (SendMultiMessageToWeiboRequest) apps.sent.get(2);
		assertTrue(toWeibo.multiMessage.mediaObject.actionUrl.startsWith(prefix));
		assertEquals("我在练琴", toWeibo.multiMessage.textObject.text);
		assertEquals("null ", qq.get(2));
		assertTrue(qq.get(3).startsWith("qq " + prefix));
		assertTrue(qq.get(4).startsWith("qzone " + prefix));
		assertEquals(3, apps.sent.size());
		Intent sms = null;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			sms = i;
		}
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").startsWith("我在练琴" + prefix));
		// command 28 reached the server for each: the plan share shows on the timeline (event 150)
		settle();
		TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
		JobSupport.waitUntil("the share events", () -> {
			int n = 0;
			for (Object d : TimeLineDao.getInstance(app).getTimeLine(user.getK()).get(0).getListData().get(0).getListData()) {
				n += ((cn.cyroria.hdg.bean.TimeLineDetailItem) d).getT() == 150 ? 1 : 0;
			}
			return n == targets.length;
		});
		assertNotNull(timeline);
	}

	// ---- rules and error paths ----

	@Test
	public void refusedNameRestoresTheSavedProfile() throws Exception {
		register("first@example.com", "甲", "pw1");
		UserInfoBean.saveUser(app, null);
		register("second@example.com", "乙", "pw1");
		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
		edit(info, R.id.item_mine_nickname, MineNameEditActivity.class, R.id.edit_mine_nickname, "甲");
		// the server refuses a taken name: the screen goes back to the saved one
		JobSupport.waitUntil("the refusal", () -> "修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("乙", UserInfoBean.getUser(app).getN());
		assertEquals("乙", text(info.findViewById(R.id.txt_profile_name)));
		// and a later change is not spoiled by the refused one
		click(info.findViewById(R.id.item_mine_gender));
		click(waitDialog().findViewById(R.id.gender_male));
		JobSupport.waitUntil("the saved gender", () -> UserInfoBean.getUser(app).getG() == 1);
		assertEquals("乙", login("second@example.com", "pw1").getN());
	}

	@Test
	public void networkFailuresKeepSavedStateAndAllowRetry() throws Exception {
		register("net@example.com", "断网", "pw1");
		ActivityController<MessageActivity> synced = Robolectric.buildActivity(MessageActivity.class).setup();
		JobSupport.waitUntil("the welcome message", () -> titles(synced.get().findViewById(R.id.guitar_listView)).size() == 1);
		synced.pause().stop().destroy();
		MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
		PwdModifyActivity pwd = Robolectric.buildActivity(PwdModifyActivity.class).setup().get();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		String port = System.getProperty("http.proxyPort");
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
		}
		try {
			// profile: the picked gender goes back, the stored one stays
			click(info.findViewById(R.id.item_mine_gender));
			click(waitDialog().findViewById(R.id.gender_male));
			JobSupport.waitUntil("the network toast", () -> app.getString(R.string.network_invalid).equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(textsOf(info.findViewById(R.id.item_mine_gender)).contains("女"));
			assertEquals(0, UserInfoBean.getUser(app).getG());
			// password: the failure is told and the screen stays
			fillPwd(pwd, "pw1", "pw2", "pw2");
			click(pwd.findViewById(R.id.btn_save));
			JobSupport.waitUntil("the password failure", () -> crouton(pwd).contains(app.getString(R.string.network_invalid)));
			assertFalse(pwd.isFinishing());
			// feedback: an error, not the thanks
			((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("断网了");
			click(feedback.findViewById(R.id.submit_button));
			JobSupport.waitUntil("the feedback failure", () -> crouton(feedback).contains(app.getString(R.string.unknown_error)));
			assertFalse(feedback.isFinishing());
			// messages: the stored ones stay listed
			MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
			SwipeMenuListView list = messages.findViewById(R.id.guitar_listView);
			settle();
			assertEquals(List.of("欢迎"), titles(list));
			// timeline: the loading footer goes
			TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
			JobSupport.waitUntil("the footer hidden", () -> timeline.findViewById(R.id.footer).getVisibility() == View.GONE);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// the password can be sent again once the network is back
		click(pwd.findViewById(R.id.btn_save));
		JobSupport.waitUntil("the success", () -> crouton(pwd).contains("密码修改成功"));
	}

	@Test
	public void timelineDaysClampPercentHideWithoutPlanSkipEmptyAndSortNewestFirst() throws Exception {
		UserInfoBean user = register("days@example.com", "日子", "pw1");
		Calendar now = Calendar.getInstance();
		long[] days = new long[4];
		for (int i = 0; i < 4; i++) {
			days[i] = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), i == 3 ? now.get(Calendar.DAY_OF_MONTH) : 1 + i * 27).getTimeInMillis();
		}
		GuitarDataDao data = GuitarDataDao.getInstance(app);
		data.replaceData(user.getK(), days[0], 7200, 60); // twice the plan
		data.replaceData(user.getK(), days[1], 1800, 0); // no plan that day
		data.replaceData(user.getK(), days[2], 0, 60); // nothing played: no row
		TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
		ExpandableListView list = timeline.findViewById(R.id.timeline_list);
		JobSupport.waitUntil("the month group", () -> list.getExpandableListAdapter().getGroupCount() == 1 && list.isGroupExpanded(0));
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<Long> dates = new ArrayList<>();
		for (int i = 0; i < adapter.getChildrenCount(0); i++) {
			dates.add(((TimeLineChildlItem) adapter.getChild(0, i)).getDate());
		}
		// today's row comes from the sign-up event (command 29); newest first across the month
		List<Long> expected = new ArrayList<>(new TreeSet<>(List.of(days[0], days[1], days[3])).descendingSet());
		assertEquals(expected, dates);
		assertEquals("100.0%", text(adapter.getChildView(0, dates.indexOf(days[0]), false, null, list).findViewById(R.id.percent)));
		assertEquals(View.GONE, adapter.getChildView(0, dates.indexOf(days[1]), false, null, list)
				.findViewById(R.id.timeline_percent_layout).getVisibility());
	}

	@Test
	public void shareToMissingWeChatOrWeiboStaysOpen() throws Exception {
		register("nowx@example.com", "没装", "pw1");
		Apps apps = new Apps(false);
		Intent sheet = openSheet(3, "推荐", null);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, sheet).setup().get();
		click(share.findViewById(R.id.share_friend));
		assertEquals("无法分享至微信", ShadowToast.getTextOfLatestToast());
		click(share.findViewById(R.id.share_weibo));
		assertEquals("无法分享至新浪微博", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		assertTrue(apps.sent.isEmpty());
		// closing the sheet shares nothing
		click(share.findViewById(R.id.shareClose));
		assertTrue(share.isFinishing());
	}

	@Test
	public void mineTabWithoutGuitarOffersBindingAndUnknownBattery() throws Exception {
		register("noguitar@example.com", "无琴", "pw1");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(main.findViewById(R.id.bottom_bar_user_tab));
		assertEquals(View.GONE, main.findViewById(R.id.guitarLayout).getVisibility());
		assertTrue(textsOf(main.findViewById(R.id.bindItem)).contains("绑定"));
		shadowOf(app).clearNextStartedActivities();
		click(main.findViewById(R.id.bindItem));
		assertEquals(cn.cyroria.hdg.ui.activity.BindingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// a bound guitar whose battery was never read shows a dash
		UserInfoBean user = UserInfoBean.getUser(app);
		user.setGt("g-77");
		UserInfoBean.saveUser(app, user);
		MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(again.findViewById(R.id.bottom_bar_user_tab));
		assertEquals(" - ", text(again.findViewById(R.id.batteryText)));
		// the service's battery broadcast updates it
		PreferenceUtil.putInt(app, "GUITAR_BATTERY", 35);
		app.sendBroadcast(new Intent("cn.cyroria.hdg.receiver.guitar_state_changed"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("35%", text(again.findViewById(R.id.batteryText)));
	}

	// ---- helpers ----

	/** WeChat and Weibo as the app finds them: the SDK stand-ins, watched, or not installed. */
	static class Apps implements IWXAPI, IWeiboShareAPI {
		final boolean installed;
		final List<Object> sent = new ArrayList<>();
		final IWXAPI wx = WXAPIFactory.createWXAPI(null, "YOUR_WECHAT_APP_ID");
		final IWeiboShareAPI weibo = WeiboShareSDK.createWeiboAPI(null, "YOUR_WEIBO_APP_KEY");

		Apps(boolean installed) {
			this.installed = installed;
			IApplication.wxApi = this;
			IApplication.weiboApi = this;
		}

		public boolean isWXAppSupportAPI() {
			return installed && wx.isWXAppSupportAPI();
		}

		public boolean sendReq(BaseReq req) {
			return sent.add(req) && wx.sendReq(req);
		}

		public boolean registerApp() {
			return weibo.registerApp();
		}

		public boolean isWeiboAppSupportAPI() {
			return installed && weibo.isWeiboAppSupportAPI();
		}

		public boolean sendRequest(Activity activity, BaseRequest request) {
			return sent.add(request) && weibo.sendRequest(activity, request);
		}
	}

	/** The share sheet's intent as a screen of the app opens it. */
	private Intent openSheet(int type, String content, String key) {
		SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(app).clearNextStartedActivities();
		ShareActivity.start(host, type, content, "分享给好友", key);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Signs up through the register screen, as a new user does; the user stays stored. */
	private UserInfoBean register(String email, String name, String password) {
		PreferenceUtil.putBoolean(app, "IS_FRESH", false);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.plan_reg_email)).setText(email);
		((EditText) reg.findViewById(R.id.plan_reg_nickname)).setText(name);
		((EditText) reg.findViewById(R.id.pwd)).setText(password);
		click(reg.findViewById(R.id.plan_reg_btn));
		JobSupport.waitUntil("registration", reg::isFinishing);
		shadowOf(app).clearNextStartedActivities();
		return UserInfoBean.getUser(app);
	}

	/** Opens the row's editor from the profile, saves the text there and hands its result back. */
	private static <T extends Activity> T edit(MineInfoActivity info, int row, Class<T> editor, int field, String value) {
		click(info.findViewById(row));
		ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
		T screen = Robolectric.buildActivity(editor, request.intent).setup().get();
		((EditText) screen.findViewById(field)).setText(value);
		click(screen.findViewById(R.id.btn_save_plan));
		if (screen.isFinishing()) {
			shadowOf(info).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		}
		return screen;
	}

	private void sendFeedback(String words) {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_edittext)).setText(words);
		click(feedback.findViewById(R.id.submit_button));
		JobSupport.waitUntil("the feedback", feedback::isFinishing);
	}

	/** Sends a request of the app with the given body, waits for and returns its answer. */
	private Object send(ApiRequest<?> request, Map<String, Object> body) {
		Object[] answer = new Object[1];
		((ApiRequest<Object>) request).setListener(r -> answer[0] = r == null ? "null" : r);
		request.setErrorListener(e -> answer[0] = e);
		request.setBody(body);
		RequestManager.getInstance(app).addRequest(request);
		JobSupport.waitUntil("the answer", () -> answer[0] != null);
		return answer[0];
	}

	private static Map<String, Object> body(Object... pairs) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	/** The titles of the list's messages, in their order. */
	private static List<String> titles(SwipeMenuListView list) {
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((MessageBean) list.getAdapter().getItem(i)).getH());
		}
		return out;
	}

	/** The user the server answers a sign-in with (command 5), or null when refused. */
	private UserInfoBean login(String email, String password) {
		Object answer = send(new UserWithPlanRequest(new ListenerHolder<>()),
				body("e", email, "p", FileNameUtil.encrypt(password)));
		return answer instanceof UserWithPlanInfo ? ((UserWithPlanInfo) answer).getU() : null;
	}

	private static void fillPwd(Activity a, String old, String pw, String confirm) {
		((EditText) a.findViewById(R.id.pwd)).setText(old);
		((EditText) a.findViewById(R.id.new_pwd)).setText(pw);
		((EditText) a.findViewById(R.id.new_pwd_confirm)).setText(confirm);
	}

	private static void writePng(Uri uri, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(uri.getPath());
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Drags the list down from its top past the refresh height, as a pull does. */
	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int i = 1; i <= 20; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 805, 0));
	}

	/** Drags a row to the left until its menu stays open. */
	private static SwipeMenuLayout swipeOpen(SwipeMenuListView list, int position) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() * 0.9f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 600, y, 0));
		assertTrue(row.isOpen());
		return row;
	}

	/** A tap as a user makes it, after the click guard's interval. */
	private static void click(View v) {
		if (v != null) {
			JobSupport.tap(v);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} else {
			JobSupport.forgetLastTap();
		}
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static Dialog waitDialog() {
		JobSupport.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static List<String> crouton(Activity a) {
		return textsOf(a.findViewById(R.id.layout_crouton));
	}

	private static List<String> textsOf(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(textsOf(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
