/*
 * Fills a profile-and-statistics screen for either a ranked user passed in the intent or the
 * signed-in user. With ACH_TYPE 1 (the default), name, sign, avatar, level and figures all come
 * from a serialized RankItem extra. Otherwise they come from the stored user, the local database
 * and two cached beans whose values override the database score and day count. The chosen
 * AchievementInfo is then formatted into seven labelled rows.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.AchievementInfo;
import cn.cyroria.hdg.bean.RankItem;
import cn.cyroria.hdg.bean.RealtimeRankBean;
import cn.cyroria.hdg.bean.UserDynamicInfo;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.ui.activity.square.view.ImageLoaderOptions;
import cn.cyroria.hdg.ui.view.CusPlanEditItem;
import cn.cyroria.hdg.util.ScreenUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class AchievementActivity extends BaseSwipeActivity {
	private ImageView avatarImage;
	private ImageView levelImage;
	private TextView nameText;
	private TextView signText;
	
	private CusPlanEditItem daysItem;
	private CusPlanEditItem distanceItem;
	private CusPlanEditItem durationItem;
	private CusPlanEditItem totalTimeItem;
	private CusPlanEditItem scoreItem;
	private CusPlanEditItem playTimeItem;
	private CusPlanEditItem percentItem;
	
	private boolean initialized = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement);
		
		initBackButton(true);
		
		avatarImage = (ImageView) findViewById(R.id.avatar_view);
		levelImage = (ImageView) findViewById(R.id.level_view);
		nameText = (TextView) findViewById(R.id.nickname_view);
		signText = (TextView) findViewById(R.id.sign_text);
		
		daysItem = (CusPlanEditItem) findViewById(R.id.achievement_days);
		distanceItem = (CusPlanEditItem) findViewById(R.id.achievement_distance);
		durationItem = (CusPlanEditItem) findViewById(R.id.achievement_duration);
		totalTimeItem = (CusPlanEditItem) findViewById(R.id.achievement_time);
		scoreItem = (CusPlanEditItem) findViewById(R.id.achievement_score);
		playTimeItem = (CusPlanEditItem) findViewById(R.id.achievement_playtime);
		percentItem = (CusPlanEditItem) findViewById(R.id.achievement_percent);
		
		AchievementInfo achievementInfo = null;
		// A missing ACH_TYPE extra counts as 1, so callers that pass only RANK_INFO get the rank
		// path.
		int type = getIntent().getIntExtra("ACH_TYPE", 1);
		if (type == 1) {
			RankItem rankInfo = (RankItem) getIntent().getSerializableExtra("RANK_INFO");
			nameText.setText(rankInfo.getN());
			signText.setText(rankInfo.getS());
			// An empty or null sign hides the line entirely rather than leaving a blank gap.
			if (rankInfo.getS() == null || rankInfo.getS().length() == 0) {
				signText.setVisibility(View.GONE);
			}
			// The avatar loads only when a URL exists; otherwise the layout's own image stays.
			if (rankInfo.getU() != null) {
				ImageLoader.getInstance().displayImage(
						rankInfo.getU(), avatarImage, 
						ImageLoaderOptions.getDefaultOptions());
			}
			
			achievementInfo = rankInfo.getV();
			// The level icon is a level-list drawable selected by the numeric level.
			levelImage.setImageLevel(rankInfo.getLv());
		} else {
			UserInfoBean user = UserInfoBean.getUser(this);
			nameText.setText(user.getN());
			signText.setText(user.getS());
			if (user.getS() == null || user.getS().length() == 0) {
				signText.setVisibility(View.GONE);
			}
			if (user.getU() != null) {
				ImageLoader.getInstance().displayImage(
						user.getU(), avatarImage, 
						ImageLoaderOptions.getDefaultOptions());
			}
			
			// The statistics for the signed-in user are read from the local database by the user's
			// key.
			achievementInfo = GuitarDataDao.getInstance(this).getAchievement(user.getK());
			
			// The cached real-time integral sets the score first; a cached UserDynamicInfo below
			// overwrites it with its own score, so the later source wins.
			RealtimeRankBean realRank = RealtimeRankBean.getRealRank(this);
			if (realRank != null) {
				achievementInfo.setS(realRank.getIntegral());
			}
			
			UserDynamicInfo dynamic = UserDynamicInfo.getUserDyInfo(this);
			if (dynamic != null) {
				levelImage.setImageLevel(dynamic.getLv());
				achievementInfo.setS(dynamic.getCs());
				// A zero registration time shows day 1; otherwise the count is inclusive, so a
				// registration earlier today gives 0 + 1 = 1 day.
				if (dynamic.getRt() == 0L) {
					achievementInfo.setD(1);
				} else {
					achievementInfo.setD(ScreenUtil.daysBetween(dynamic.getRt(), System.currentTimeMillis()) + 1);
				}
			}
		}
		
		if (achievementInfo != null) {
			daysItem.setValue(achievementInfo.getD() + "天");
			// Raw counts are divided by 60 and rounded half-up to one decimal, e.g. 100 / 60 =
			// 1.666… becomes "1.7 m".
			distanceItem.setValue(new BigDecimal(achievementInfo.getDm() / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + " m");
			durationItem.setValue(new BigDecimal(achievementInfo.getDa() / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + " m");
			totalTimeItem.setValue(new BigDecimal(achievementInfo.getT() / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + " m");
			// A score of zero shows "-" rather than "0".
			scoreItem.setValue(achievementInfo.getS() == 0L ? "-" : ("" + achievementInfo.getS()));
			playTimeItem.setValue("" + achievementInfo.getPt() + " m");
			
			percentItem.setValue(achievementInfo.getPr() + "%");
		}
	}
}
