/*
 * Smoke-tests every activity the package manager lists for the app by running it through a full
 * Robolectric lifecycle. Each activity is matched by class name against a table of intents that
 * carry the extras their callers put in. It runs once per matching intent, or once with a bare
 * intent when none match. The stored user and plan are saved again before every run, and the fake
 * microphone stays installed for the whole loop. Failures are collected instead of thrown, so the
 * single assertion at the end lists every activity and extras set that broke.
 */
package cn.cyroria.hdg.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.RankItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.device.Microphone;
import cn.cyroria.hdg.ui.activity.AchievementActivity;
import cn.cyroria.hdg.ui.activity.BindingActivity;
import cn.cyroria.hdg.ui.activity.FindPasswordActivity;
import cn.cyroria.hdg.ui.activity.ImageBrowserActivity;
import cn.cyroria.hdg.ui.activity.MineNameEditActivity;
import cn.cyroria.hdg.ui.activity.MineSignEditActivity;
import cn.cyroria.hdg.ui.activity.PlanNameEditActivity;
import cn.cyroria.hdg.ui.activity.PlanNotifyContentEditActivity;
import cn.cyroria.hdg.ui.activity.RegisterActivity;
import cn.cyroria.hdg.ui.activity.ShareActivity;
import cn.cyroria.hdg.ui.activity.WebViewActivity;
import cn.cyroria.hdg.ui.activity.square.ImagesViewActivity;
import cn.cyroria.hdg.ui.activity.square.PoseDetailActivity;
import cn.cyroria.hdg.ui.activity.square.PoseUploadActivity;
import cn.cyroria.hdg.ui.activity.square.ReportActivity;
import cn.cyroria.hdg.ui.activity.square.SquareShareActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooListActivity;
import cn.cyroria.hdg.ui.activity.square.ZoneDooReplyListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePoseListActivity;
import cn.cyroria.hdg.ui.activity.square.ZonePostActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest is created and resumed with its real layout, opened as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

	/**
	 * Passes only when no run throws; an exception, error or failed assertion inside any
	 * activity's lifecycle is recorded with the activity name and its extras.
	 */
	@Test
	public void everyActivityResumes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the recorder screen records as it opens: from a microphone that delivers sound as fast as a real one
		Microphone.install(1);
		// what a login stores before the app goes on
		UserInfoBean user = JSON.parseObject("{k:'me',n:'小明',s:'天天练琴',gt:'a1b2',e:'me@example.com'}", UserInfoBean.class);
		// The same default plan object goes into the share and plan-edit intents and is saved
		// before every run, so the key in the share extras is the stored plan's key.
		PlanInfoBean plan = PlanInfoBean.getDefalutPlan();
		// Two picture URLs; the viewer intent opens at position 1, the second of them, so the
		// position lies inside the list.
		ArrayList<String> pics = new ArrayList<>(Arrays.asList("http://img.service.example/a.jpg", "http://img.service.example/b.jpg"));
		// the extras each caller puts in (MineFragment, RankClickListener, ZoneFragment, ZonePostImageAdapter,
		// ImagesViewActivity.start, ZonePoseItemClickListener, ZoneDooItemClickListener, ZoneFavItemClickListener,
		// MineInfoActivity, PlanEditActivity, CyroRiaFragment, LoginActivity, PlanViewActivity, square.view.ShareClickListener,
		// RegisterActivity, ZoneDooHeaderClickListener, ZonePoseListFragment, ReportClickListener, ReplyPostClickListener)
		List<Intent> table = Arrays.asList(
				new Intent(app, BindingActivity.class).putExtra("IS_CYRORIA_PAGE", true),
				new Intent(app, RegisterActivity.class).putExtra("E_MAIL", "me@example.com"),
				new Intent(app, FindPasswordActivity.class).putExtra("E_MAIL", "me@example.com"),
				new Intent(app, ShareActivity.class).putExtra("TYPE", 1).putExtra("CONTENT", "我制定了一个练琴计划").putExtra("TIPS", "2026.01.01至2026.01.31")
						.putExtra("SHARE_REL_KEY", plan.getK()),
				new Intent(app, SquareShareActivity.class).putExtra("TYPE", 4).putExtra("SHARE_REL_KEY", "d1"),
				new Intent(app, WebViewActivity.class).putExtra("url", "http://www.app.example/ED"),
				new Intent(app, ZoneDooListActivity.class).putExtra("ZONE_TYPE", 1),
				new Intent(app, ZoneDooListActivity.class).putExtra("ZONE_SORT_TYPE", 228),
				new Intent(app, ZonePoseListActivity.class).putExtra("POSE_TYPE", 1),
				new Intent(app, ZonePostActivity.class).putExtra("post_type", 2).putExtra("ZONE_ITEM_KEY", "d1"),
				new Intent(app, PoseUploadActivity.class).putExtra("POSE_PATH", "/sdcard/DCIM/pose.jpg"),
				new Intent(app, ReportActivity.class).putExtra("DOO_KEY", "d1"),
				new Intent(app, MineNameEditActivity.class).putExtra("USER_INFO", user),
				new Intent(app, MineSignEditActivity.class).putExtra("USER_INFO", user),
				new Intent(app, PlanNameEditActivity.class).putExtra("PLAN_INFO", plan),
				new Intent(app, PlanNotifyContentEditActivity.class).putExtra("PLAN_INFO", plan),
				new Intent(app, AchievementActivity.class).putExtra("ACH_TYPE", 0),
				new Intent(app, AchievementActivity.class).putExtra("ACH_TYPE", 1)
						.putExtra("RANK_INFO", JSON.parseObject("{k:'other',n:'小红',s:'',lv:3,r:2,d:12,v:{d:12,t:7200,s:360}}", RankItem.class)),
				new Intent(app, ImageBrowserActivity.class).putExtra("MAX_COUNT", 1),
				new Intent(app, ImageBrowserActivity.class).putStringArrayListExtra("IMAGE_PATHS", new ArrayList<String>()).putExtra("MAX_COUNT", 6),
				new Intent(app, ImagesViewActivity.class).putStringArrayListExtra("pics", pics).putExtra("position", 1),
				new Intent(app, PoseDetailActivity.class).putExtra("POSE_ITEM", JSON.parseObject(
						"{pk:'p1',pu:'http://img.service.example/a.jpg',uk:'other',un:'小红',gc:3,bc:1,sc:2,tm:1700000000000}", ZonePoseItem.class)),
				new Intent(app, ZoneDooReplyListActivity.class).putExtra("DOO_ITEM", doo(1)),
				new Intent(app, ZoneDooReplyListActivity.class).putExtra("DOO_ITEM", doo(228)).putExtra("DOO_NEED_DEL_FOR_FAV", true));

		List<String> failed = new ArrayList<>();
		// GET_ACTIVITIES is what makes PackageInfo.activities filled in; because the loop walks
		// the manifest, an activity without a table entry is still run.
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			List<Intent> intents = new ArrayList<>();
			for (Intent intent : table) {
				// Matching is on the fully qualified class name, so an activity with several table
				// entries, such as ZoneDooListActivity or AchievementActivity, is run once per
				// entry.
				if (intent.getComponent().getClassName().equals(info.name)) {
					intents.add(intent);
				}
			}
			if (intents.isEmpty()) {
				// No table entry: the activity starts with only its component set and no extras.
				intents.add(new Intent().setClassName(app, info.name));
			}
			for (Intent intent : intents) {
				try {
					// the home screen replaces the plan by the server's (none here), so each screen starts logged in anew
					UserInfoBean.saveUser(app, user);
					PlanInfoBean.savePlan(app, plan);
					// setup() creates, starts and resumes the activity with its layout attached;
					// pause, stop and destroy then run the teardown callbacks too. A manifest
					// entry that is not an Activity subclass fails in asSubclass and is recorded
					// like any other error.
					Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().pause().stop().destroy();
				} catch (Throwable e) {
					// Throwable rather than Exception, so errors such as a missing class or a
					// stack overflow are recorded and the loop goes on with the next intent.
					e.printStackTrace();
					// The extras are part of the message to tell apart runs of the same activity;
					// a bare intent prints them as null.
					failed.add(info.name + " " + intent.getExtras() + ": " + e);
				}
			}
		}
		// Removed before the assertion, so a failing run does not leave the fake microphone
		// installed.
		Microphone.remove();
		assertTrue(String.join("\n", failed), failed.isEmpty());
	}

	/** A forum post as the zone list gives it; type 228 carries practice data in its content. */
	private static ZoneDooItem doo(int type) {
		ZoneDooItem doo = new ZoneDooItem();
		// The key follows the type, d1 or d228, so the two reply-list intents carry different
		// posts.
		doo.setKey("d" + type);
		doo.setType(type);
		doo.setUserKey("other");
		doo.setUserName("小红");
		doo.setCreTime(1700000000000L);
		// Only type 228 gets the four comma-separated fields; any other type gets plain text.
		doo.setContent(type == 228 ? "25,30,指弹入门,第3天" : "今天练了一小时");
		// Empty lists rather than null: the post has no pictures and no audio.
		doo.setImgUrls(new ArrayList<String>());
		doo.setAudioUrls(new ArrayList<String>());
		return doo;
	}
}
