package cn.cyroria.hdg.account;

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
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.request.ByteRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.ui.activity.FindPasswordActivity;
import cn.cyroria.hdg.ui.activity.GuidePageActivity;
import cn.cyroria.hdg.ui.activity.LoginActivity;
import cn.cyroria.hdg.ui.activity.MainTabActivity;
import cn.cyroria.hdg.ui.activity.RegisterActivity;
import cn.cyroria.hdg.ui.activity.WebViewActivity;
import cn.cyroria.hdg.ui.activity.WelcomeActivity;
import cn.cyroria.hdg.ui.activity.WizardActivity;
import cn.cyroria.hdg.ui.activity.tool.ToolActivity;
import cn.cyroria.hdg.ui.fragment.CyroRiaFragment;
import cn.cyroria.hdg.ui.fragment.MineFragment;
import cn.cyroria.hdg.ui.fragment.RankFragment;
import cn.cyroria.hdg.ui.fragment.ToolFragment;
import cn.cyroria.hdg.ui.fragment.ZoneFragment;
import cn.cyroria.hdg.ui.widget.DirectionalViewPager;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.RequestManager;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

/** Start, account and the main tabs, from the app's start with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private Application app;

	@Before
	public void clean() throws Exception {
		JobSupport.resetBackend();
		TestDb.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void freshQueue() throws Exception {
		JobSupport.freshRequestQueue();
	}

	// ---- jobs ----

	@Test
	public void firstLaunchWizardToGuideOnceOnly() {
		launch();
		WizardActivity wizard = JobSupport.nextActivity(WizardActivity.class);
		DirectionalViewPager pager = wizard.findViewById(R.id.guide_page);
		assertEquals(3, pager.getAdapter().getCount());
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		click(pager.findViewById(R.id.to_main));
		JobSupport.nextActivity(GuidePageActivity.class);
		assertTrue(wizard.isFinishing());
		// second launch: the flag is kept, the wizard is skipped
		launch();
		JobSupport.nextActivity(GuidePageActivity.class);
	}

	@Test
	public void returningUserSeesNameAndAvatarThenMainTabs() throws Exception {
		PreferenceUtil.putBoolean(app, "IS_FRESH", false);
		UserInfoBean user = register("back@example.com", "老用户", "pw1");
		user.setU(upload(png()));
		UserInfoBean.saveUser(app, user);
		WelcomeActivity welcome = launch();
		assertEquals("老用户", ((TextView) welcome.findViewById(R.id.welcome_name)).getText().toString());
		ImageView avatar = welcome.findViewById(R.id.welcome_avatar);
		// the stored avatar (8 x 8), not the 48 x 48 stand-by image
		JobSupport.waitUntil("the avatar", () -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8);
		JobSupport.nextActivity(MainTabActivity.class);
	}

	@Test
	public void mainTabsShowTheirFragmentsAndMarkTheTab() throws Exception {
		storeUser(register("tabs@example.com", "标签", "pw1"));
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		int[] tabs = {R.id.bottom_bar_cyroria_tab, R.id.bottom_bar_discover_tab, R.id.bottom_bar_message_tab,
				R.id.bottom_bar_guitar_tab, R.id.bottom_bar_user_tab};
		Class<?>[] fragments = {CyroRiaFragment.class, ToolFragment.class, ZoneFragment.class, RankFragment.class,
				MineFragment.class};
		assertTrue(main.findViewById(tabs[0]).isSelected());
		for (int i = tabs.length - 1; i >= 0; i--) {
			click(main.findViewById(tabs[i]));
			idle();
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
				assertEquals(i == j ? 0xFF7CB342 : 0xFF888888, ((TextView) main.findViewById(tabs[j])).getCurrentTextColor());
				android.support.v4.app.Fragment f = main.getSupportFragmentManager()
						.findFragmentByTag(main.findViewById(tabs[j]).getTag().toString());
				if (j >= i) {
					assertTrue(fragments[j].isInstance(f));
					assertEquals(i == j, f.isVisible());
				}
			}
		}
		// back: once gives the hint, twice within 2 s leaves
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出黑豆吉他", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void messageBadgeShowsStoredUnreadMessages() throws Exception {
		// a new account gets the welcome message; the main tabs fetch it and mark it
		storeUser(register("badge@example.com", "徽章", "pw1"));
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		View badge = main.findViewById(R.id.message_badge_title_view);
		JobSupport.waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void versionCheckShowsDialogUntilIgnored() throws Exception {
		JobSupport.serverVersion(5, "新功能");
		storeUser(register("ver@example.com", "版本", "pw1"));
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Dialog dialog = waitDialog();
		assertEquals("最新版本的青竹吉他已经发布，是否立即更新", text(dialog, 2131362165));
		click(dialog.findViewById(2131362095)); // 忽略此版本
		assertFalse(dialog.isShowing());
		assertEquals(5, JSON.parseObject(PreferenceUtil.getString(app, "VER_INFO", null)).getIntValue("verCode"));
		// the same version does not come back, at start or at login
		ShadowDialog.reset();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Robolectric.buildActivity(LoginActivity.class).setup();
		settle(1500);
		assertNull(ShadowDialog.getLatestDialog());
		// a newer one does, at login too
		JobSupport.serverVersion(6, "再新");
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(waitDialog().isShowing());
	}

	@Test
	public void registerChecksEachFieldThenServerRefusesTakenEmail() throws Exception {
		register("taken@example.com", "先来", "pw1");
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.email_edit_view)).setText(" bad-mail ");
		click(login.findViewById(R.id.go_register_button));
		Intent toReg = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(app).clearNextStartedActivities();
		assertEquals(RegisterActivity.class.getName(), toReg.getComponent().getClassName());
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toReg).setup().get();
		assertEquals("bad-mail", ((EditText) reg.findViewById(R.id.plan_reg_email)).getText().toString());
		fill(reg, R.id.plan_reg_email, "bad-mail", R.id.plan_reg_nickname, "新人", R.id.pwd, "pw2");
		submitExpect(reg, R.id.plan_reg_btn, "邮箱格式不正确");
		fill(reg, R.id.plan_reg_email, "new@example.com", R.id.plan_reg_nickname, "  ", R.id.pwd, "pw2");
		submitExpect(reg, R.id.plan_reg_btn, "昵称不能为空");
		fill(reg, R.id.plan_reg_email, "new@example.com", R.id.plan_reg_nickname, "新\u0001人", R.id.pwd, "pw2");
		submitExpect(reg, R.id.plan_reg_btn, "包含非法字符");
		fill(reg, R.id.plan_reg_email, "new@example.com", R.id.plan_reg_nickname, "云 雀", R.id.pwd, "pw2");
		submitExpect(reg, R.id.plan_reg_btn, "包含敏感字符");
		fill(reg, R.id.plan_reg_email, "new@example.com", R.id.plan_reg_nickname, "新人", R.id.pwd, "");
		submitExpect(reg, R.id.plan_reg_btn, "密码不能为空");
		fill(reg, R.id.plan_reg_email, "TAKEN@example.com", R.id.plan_reg_nickname, "新人", R.id.pwd, "pw2");
		submitExpect(reg, R.id.plan_reg_btn, "注册失败，邮箱或用户名已存在");
		fill(reg, R.id.plan_reg_email, "new@example.com", R.id.plan_reg_nickname, "先来", R.id.pwd, "pw2");
		JobSupport.waitUntil("the last message to go", () -> crouton(reg).isEmpty());
		submitExpect(reg, R.id.plan_reg_btn, "注册失败，邮箱或用户名已存在");
		assertNull(UserInfoBean.getUser(app));
		// success: user and plan stored (a new account has none: the last user's goes), main tabs
		// open, login closes with it
		PlanInfoBean.savePlan(app, PlanInfoBean.getDefalutPlan());
		fill(reg, R.id.plan_reg_email, "new@example.com", R.id.plan_reg_nickname, "新人", R.id.pwd, "pw2");
		click(reg.findViewById(R.id.plan_reg_btn));
		JobSupport.nextActivity(MainTabActivity.class);
		assertEquals("新人", UserInfoBean.getUser(app).getN());
		assertEquals("new@example.com", PreferenceUtil.getString(app, "E-MAIL", null));
		assertNull(PlanInfoBean.getPlan(app));
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		shadowOf(login).receiveResult(toReg, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		// the account is on the server: it logs in
		UserInfoBean.saveUser(app, null);
		assertEquals("新人", login("new@example.com", "pw2").getN());
	}

	@Test
	public void emailLoginChecksAndWrongPassword() throws Exception {
		UserInfoBean me = register("me@example.com", "我", "right");
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		plan.setU(me.getK());
		Byte[] saved = new Byte[1];
		ByteRequest save = new ByteRequest(new ListenerHolder<Byte>(b -> saved[0] = b, null));
		save.setBody(plan);
		RequestManager.getInstance(app).addRequest(save);
		JobSupport.waitUntil("the plan on the server", () -> saved[0] != null);
		LoginActivity login = openLogin();
		fill(login, R.id.email_edit_view, "me@", R.id.password_edit_view, "right");
		submitExpect(login, R.id.login_button, "邮箱格式不正确");
		fill(login, R.id.email_edit_view, "me@example.com", R.id.password_edit_view, "");
		submitExpect(login, R.id.login_button, "密码不能为空");
		fill(login, R.id.email_edit_view, "me@example.com", R.id.password_edit_view, "wrong");
		submitExpect(login, R.id.login_button, "登录失败，邮箱或密码不正确");
		assertNull(UserInfoBean.getUser(app));
		fill(login, R.id.email_edit_view, " me@example.com ", R.id.password_edit_view, "right");
		click(login.findViewById(R.id.login_button));
		JobSupport.nextActivity(MainTabActivity.class);
		assertEquals("我", UserInfoBean.getUser(app).getN());
		assertEquals("me@example.com", PreferenceUtil.getString(app, "E-MAIL", null));
		assertEquals(plan.getK(), PlanInfoBean.getPlan(app).getK());
		// the next login screen is filled with the e-mail
		assertEquals("me@example.com", ((EditText) Robolectric.buildActivity(LoginActivity.class).setup().get()
				.findViewById(R.id.email_edit_view)).getText().toString());
	}

	@Test
	public void qqLoginMakesThenFindsTheAccount() throws Exception {
		LoginActivity login = openLogin();
		click(login.findViewById(R.id.qq_login_button));
		JobSupport.nextActivity(MainTabActivity.class);
		UserInfoBean first = UserInfoBean.getUser(app);
		assertEquals("QQ用户", first.getN());
		assertEquals(1, first.getQ());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// a second QQ sign-in finds the same account
		UserInfoBean.saveUser(app, null);
		click(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.qq_login_button));
		JobSupport.nextActivity(MainTabActivity.class);
		assertEquals(first.getK(), UserInfoBean.getUser(app).getK());
	}

	@Test
	public void findPasswordKnownAndUnknownEmail() throws Exception {
		register("lost@example.com", "丢了", "pw1");
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.email_edit_view)).setText("nobody@example.com");
		click(login.findViewById(R.id.go_find_password_button));
		FindPasswordActivity find = JobSupport.nextActivity(FindPasswordActivity.class);
		assertEquals("nobody@example.com", ((EditText) find.findViewById(R.id.email_input)).getText().toString());
		submitExpect(find, R.id.reset_button, "邮件发送失败，请重试");
		assertFalse(find.isFinishing());
		fill(find, R.id.email_input, "lost", 0, null);
		submitExpect(find, R.id.reset_button, "邮箱格式不正确");
		fill(find, R.id.email_input, "lost@example.com", 0, null);
		submitExpect(find, R.id.reset_button, "邮件已发送，请注意查收");
		JobSupport.waitUntil("the screen to close", find::isFinishing);
	}

	@Test
	public void guideToolEntryAndRegisterLink() {
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		click(guide.findViewById(R.id.tool_button));
		JobSupport.nextActivity(ToolActivity.class);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals(View.VISIBLE, reg.findViewById(R.id.web_link).getVisibility());
		click(reg.findViewById(R.id.web_link));
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.app.example/ED", web.getStringExtra("url"));
		Robolectric.buildActivity(WebViewActivity.class, web).setup();
	}

	// ---- rules and error paths ----

	@Test
	public void networkFailureShowsItsMessageAndTheFormCanBeSentAgain() throws Exception {
		UserInfoBean me = register("net@example.com", "网络", "pw1");
		LoginActivity login = openLogin();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		try {
			fill(login, R.id.email_edit_view, "net@example.com", R.id.password_edit_view, "pw1");
			submitExpect(login, R.id.login_button, app.getString(R.string.network_error));
			fill(reg, R.id.plan_reg_email, "net2@example.com", R.id.plan_reg_nickname, "网络2", R.id.pwd, "pw2");
			submitExpect(reg, R.id.plan_reg_btn, app.getString(R.string.network_invalid));
			fill(find, R.id.email_input, "net@example.com", 0, null);
			submitExpect(find, R.id.reset_button, app.getString(R.string.network_error));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertFalse(login.progressDialog.isShowing());
		submitExpect(find, R.id.reset_button, "邮件已发送，请注意查收");
		click(reg.findViewById(R.id.plan_reg_btn));
		JobSupport.nextActivity(MainTabActivity.class);
		click(login.findViewById(R.id.login_button));
		JobSupport.nextActivity(MainTabActivity.class);
		assertEquals(me.getK(), UserInfoBean.getUser(app).getK());
	}

	@Test
	public void returningUserWithoutAvatarOrUnreachableOneGoesOn() throws Exception {
		PreferenceUtil.putBoolean(app, "IS_FRESH", false);
		UserInfoBean user = register("plain@example.com", "无头像", "pw1");
		UserInfoBean.saveUser(app, user);
		launch();
		JobSupport.nextActivity(MainTabActivity.class);
		user.setU("http://files.service.example/gone.png");
		UserInfoBean.saveUser(app, user);
		launch();
		JobSupport.nextActivity(MainTabActivity.class);
	}

	@Test
	public void guideAndWizardFollowTheStoredUser() throws Exception {
		UserInfoBean user = register("w@example.com", "向导", "pw1");
		// the wizard's other button, with a user stored, opens the main tabs
		UserInfoBean.saveUser(app, user);
		ActivityController<WizardActivity> shown = Robolectric.buildActivity(WizardActivity.class).setup();
		((DirectionalViewPager) shown.get().findViewById(R.id.guide_page)).setCurrentItem(2, false);
		idle();
		// a guide restored after rotation keeps its pages and the last page's buttons
		WizardActivity wizard = shown.recreate().get();
		DirectionalViewPager pager = wizard.findViewById(R.id.guide_page);
		pager.setCurrentItem(2, false);
		idle();
		click(pager.findViewById(R.id.facebook_main));
		JobSupport.nextActivity(MainTabActivity.class);
		// the guide page's login button does nothing while a user is stored
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		click(guide.findViewById(R.id.login_button));
		assertNull(shadowOf(guide).getNextStartedActivity());
		// a login that ends well closes the guide page; one given up does not
		UserInfoBean.saveUser(app, null);
		click(guide.findViewById(R.id.login_button));
		Intent login = shadowOf(guide).getNextStartedActivityForResult().intent;
		shadowOf(guide).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertFalse(guide.isFinishing());
		shadowOf(guide).receiveResult(login, Activity.RESULT_OK, null);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void mainTabsBackHintAgainAfterTwoSecondsAndLogoutResultCloses() throws Exception {
		storeUser(register("b@example.com", "返回", "pw1"));
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		ShadowToast.reset();
		Thread.sleep(2100); // the rule reads the wall clock
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出黑豆吉他", ShadowToast.getTextOfLatestToast());
		// the profile screen (request 1001) closes the tabs only with the logout result (1001)
		Intent mine = new Intent(main, cn.cyroria.hdg.ui.activity.MineInfoActivity.class);
		main.startActivityForResult(mine, 1001);
		shadowOf(main).receiveResult(mine, Activity.RESULT_OK, null);
		assertFalse(main.isFinishing());
		shadowOf(main).receiveResult(mine, 1001, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void versionRecordFollowsTheServer() throws Exception {
		// not newer than the app: nothing is kept, no dialog
		JobSupport.serverVersion(1, "同版");
		PreferenceUtil.putString(app, "VER_INFO", "{\"verCode\":3,\"hasRemind\":true}");
		launch();
		JobSupport.waitUntil("the record to go", () -> PreferenceUtil.getString(app, "VER_INFO", null) == null);
		// newer: "前往更新" opens the download page and the version is not asked again
		JobSupport.serverVersion(4, "更新");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Dialog dialog = waitDialog();
		shadowOf(app).clearNextStartedActivities();
		click(dialog.findViewById(2131362166));
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(JSON.parseObject(PreferenceUtil.getString(app, "VER_INFO", null)).getBooleanValue("hasRemind"));
		assertFalse(login.isFinishing());
	}

	// ---- helpers ----

	private WelcomeActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
	}

	/** Login as a logged-out user reaches it: the guide page's login button. */
	private LoginActivity openLogin() {
		PreferenceUtil.putBoolean(app, "IS_FRESH", false);
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		click(guide.findViewById(R.id.login_button));
		Intent next = shadowOf(guide).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		shadowOf(app).clearNextStartedActivities();
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	/** Registers on the server through the register screen and clears the stored user again. */
	private UserInfoBean register(String email, String name, String password) {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(reg, R.id.plan_reg_email, email, R.id.plan_reg_nickname, name, R.id.pwd, password);
		click(reg.findViewById(R.id.plan_reg_btn));
		JobSupport.waitUntil("registration", reg::isFinishing);
		UserInfoBean user = UserInfoBean.getUser(app);
		UserInfoBean.saveUser(app, null);
		shadowOf(app).clearNextStartedActivities();
		return user;
	}

	private UserInfoBean login(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, R.id.email_edit_view, email, R.id.password_edit_view, password);
		click(login.findViewById(R.id.login_button));
		JobSupport.nextActivity(MainTabActivity.class);
		return UserInfoBean.getUser(app);
	}

	private void storeUser(UserInfoBean user) {
		PreferenceUtil.putBoolean(app, "IS_FRESH", false);
		UserInfoBean.saveUser(app, user);
	}

	private static void fill(Activity a, int id1, String v1, int id2, String v2) {
		fill(a, id1, v1, id2, v2, 0, null);
	}

	private static void fill(Activity a, int id1, String v1, int id2, String v2, int id3, String v3) {
		((EditText) a.findViewById(id1)).setText(v1);
		if (id2 != 0) {
			((EditText) a.findViewById(id2)).setText(v2);
		}
		if (id3 != 0) {
			((EditText) a.findViewById(id3)).setText(v3);
		}
	}

	private static void submitExpect(Activity a, int button, String message) {
		click(a.findViewById(button));
		JobSupport.waitUntil("\"" + message + "\"", () -> crouton(a).contains(message));
	}

	/** A tap as the user makes it, not within the app's double-tap guard of the one before. */
	private static void click(View v) {
		JobSupport.tap(v);
	}

	private static void swipeLeft(View pager) {
		int w = pager.getWidth();
		int y = pager.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.07f), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		idle();
	}

	/** The texts of the croutons shown in the screen's crouton area. */
	private static List<String> crouton(Activity a) {
		List<String> texts = new ArrayList<>();
		collect(a.findViewById(R.id.layout_crouton), texts);
		return texts;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static Dialog waitDialog() {
		JobSupport.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Lets the request threads and the main looper run for a while. */
	private static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		JobSupport.waitUntil("time to pass", () -> System.currentTimeMillis() > end);
	}

	private static byte[] png() {
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF336699);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Puts a file on the stand-in's file host, as the avatar upload does; returns its URL. */
	private static String upload(byte[] data) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://upload.service.example/AvatarUpload.ashx").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "image/png");
		try (OutputStream out = c.getOutputStream()) {
			out.write(data);
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}
}
