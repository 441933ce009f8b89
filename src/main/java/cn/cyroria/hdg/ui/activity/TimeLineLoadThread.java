package cn.cyroria.hdg.ui.activity;

import android.view.View;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.TimeLineChildlItem;
import cn.cyroria.hdg.bean.TimeLineDetailItem;
import cn.cyroria.hdg.bean.TimeLineGroupItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.db.dao.TimeLineDao;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Rebuilds the cached timeline off the main thread. It merges each month's guitar data into that
 * month's child rows, then publishes the result to TimeLineActivity.timeLineGroups.
 */
class TimeLineLoadThread extends Thread {
    final TimeLineActivity activity;

    TimeLineLoadThread(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holds the shared lock for the whole check and rebuild, so two of these threads never
        // interleave on timeLineGroups.
        synchronized (TimeLineActivity.lock) {
            // 检查数据是否有变化
            String token = UserInfoBean.getUserToken(IApplication.getInstance());
            try {
                // Throws if the cache is null or any level is empty; the catch then falls through
                // to a full reload.
                long a = ((TimeLineDetailItem) (TimeLineActivity.timeLineGroups.get(0).getListData().get(0).getListData().get(0))).getTm();
                long b = TimeLineDao.getInstance(IApplication.getInstance()).getLatestTime(token);
                // If the cache's newest time matches the database's latest time, the cache is
                // current and is shown unchanged, on the UI thread.
                if (a == b) {
                    activity.runOnUiThread(new TimeLineUpdateTask(this));
                    return;
                }
            } catch (Exception e) {
                // 没有数据，不处理
            }

            List<TimeLineGroupItem> timeGroups = TimeLineDao.getInstance(IApplication.getInstance()).getTimeLine(
                    token);
            int size = timeGroups.size();

            // 循环array

            for (int i = 0; i < size; i++) {
                TimeLineGroupItem timeGroup = timeGroups.get(i);

                List<CyroRiaData> datas = GuitarDataDao.getInstance(IApplication.getInstance())
                        .getMonthData(token, timeGroup.getMonth());
                List<TimeLineChildlItem> childArray = timeGroups.get(i).getListData();

                int childSize = childArray.size();

                // a counts rows inserted at the front and b counts matched rows given a percent;
                // the inner scan skips both ends accordingly.
                int a = 0;
                int b = 0;
                for (int j = 0; j < datas.size(); j++) {
                    CyroRiaData data = datas.get(j);

                    boolean isOk = false;

                    for (int m = childSize - 1 - b; m >= a; m--) {
                        TimeLineChildlItem item = childArray.get(m);
                        if (data.getB() != item.getDate()) {
                            continue;
                        }

                        isOk = true;
                        item.setDuration((int) data.getD());
                        // 计算百分比
                        if (0 != data.getPlanDuration()) {
                            // Percent of the plan (seconds over minutes × 60), rounded half up to
                            // one decimal: 2700 s of 60 min gives 75.0. Values above 100 are clamped.
                            float per = new BigDecimal(data.getD() * 100f / 60 / data.getPlanDuration()).setScale(1,
                                    BigDecimal.ROUND_HALF_UP).floatValue();
                            if (per > 100) {
                                per = 100;
                            }

                            item.setPercent(per);
                            b++;
                            isOk = true;
                        }
                        break;
                    }

                    // A day with no matching row and a nonzero duration gets a new row;
                    // zero-duration days are skipped.
                    if (!isOk && data.getD() != 0) {
                        TimeLineChildlItem item = new TimeLineChildlItem();
                        item.setDuration((int) data.getD());
                        item.setDate(data.getB());
                        item.setMonth(timeGroup.getMonth());

                        // 计算百分比
                        if (0 != data.getPlanDuration()) {
                            float per = new BigDecimal(data.getD() * 100f / 60 / data.getPlanDuration()).setScale(1,
                                    BigDecimal.ROUND_HALF_UP).floatValue();
                            if (per > 100) {
                                per = 100;
                            }

                            item.setPercent(per);
                        }

                        // Inserting at index 0 shifts existing rows right, hence a++ and the
                        // refreshed childSize.
                        childArray.add(0, item);
                        a++;
                        childSize = childArray.size();
                    }
                }

                // Restores newest-first order after the front insertions.
                Collections.sort(childArray, new TimeLineDateComparator(this));
            }

            TimeLineActivity.timeLineGroups = timeGroups;
            activity.runOnUiThread(new TimeLineUpdateTask(this));
        }
    }
}
