/*
 * Drives an expandable timeline: groups are months and children are days. setGroups swaps the
 * whole list and notifies the view. Each child row holds a nested RecyclerView with its own detail
 * adapter, sized to show every detail row. The row also shows the user's avatar, a day label with
 * a smaller two-character ending, and percent, duration and integral blocks that appear only when
 * nonzero. A medal comes from the best nonzero day, week or month rank. Recycled rows are reset on
 * every bind, so no state leaks between rows.
 */
package cn.cyroria.hdg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.TimeLineChildlItem;
import cn.cyroria.hdg.bean.TimeLineDetailItem;
import cn.cyroria.hdg.bean.TimeLineGroupItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.ui.view.SimpleProgressView;
import cn.cyroria.hdg.util.DateFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class TimeLineAdapter extends BaseExpandableListAdapter {

    /**
     * Stays null until setGroups is called. The count methods return 0 while it is null, so the
     * list asks for no views before data arrives.
     */
    public List<TimeLineGroupItem> groups;

    private DisplayImageOptions avatarOptions;
    private UserInfoBean userInfo;

    private Context context;

    /**
     * Measured height of one detail row in pixels. It is 0 until the first child view is built,
     * then reused for every nested list.
     */
    private int childHeight;

    /**
     * userInfo supplies the one avatar url shown on every child row. The same default portrait
     * covers loading, an empty url and failure. Images are cached in memory and on disk and
     * decoded as RGB_565.
     */
    public TimeLineAdapter(Context context, UserInfoBean userInfo) {
        this.context = context;
        this.userInfo = userInfo;
        // 处理头像显示
        this.avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_headportrait)
                .showImageForEmptyUri(R.drawable.default_headportrait)
                .showImageOnFail(R.drawable.default_headportrait)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Replaces the list by reference rather than copying it, then asks the expandable list to
     * rebuild its rows.
     */
    public void setGroups(List<TimeLineGroupItem> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(final int groupPosition, int childPosition) {
        // There are no null checks here. The list asks for a child only below the count that
        // getChildrenCount returned.
        return groups.get(groupPosition).getListData().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is unique only within a group. This is acceptable because hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TimeLineChildViewHolder holder;
        // A recycled row already carries its holder and nested adapter, so only the binding below
        // runs again.
        if (convertView != null) {
            holder = (TimeLineChildViewHolder) convertView.getTag();
        } else {
            holder = new TimeLineChildViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_item, null);
            holder.detailList = (RecyclerView) convertView.findViewById(R.id.timeline_detail_list);
            // A fixed size lets the nested list skip a full relayout when its adapter content
            // changes. The outer code sets its height directly.
            holder.detailList.setHasFixedSize(true);
            holder.detailList.setLayoutManager(new LinearLayoutManager(context));

            // Each inflated child view gets one detail adapter. Later binds fetch it back through
            // getAdapter and only replace its items.
            TimeLineDetailAdatper adapter = new TimeLineDetailAdatper();
            holder.detailList.setAdapter(adapter);

            if (childHeight == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_timeline_detail_item, null, false);
                // measure(0, 0) passes an UNSPECIFIED spec for both sides, so the detail row
                // reports the height it wants. That height is taken as the height of every detail
                // row.
                view.measure(0, 0);
                childHeight = view.getMeasuredHeight();
            }

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.dateText = (TextView) convertView.findViewById(R.id.timeline_date);
            holder.progressView = (SimpleProgressView) convertView.findViewById(R.id.progress_view);
            holder.percentText = (TextView) convertView.findViewById(R.id.percent);
            holder.durationText = (TextView) convertView.findViewById(R.id.duration);
            holder.integralText = (TextView) convertView.findViewById(R.id.integral);
            holder.durationLayout = convertView.findViewById(R.id.timeline_duration_layout);
            holder.integralLayout = convertView.findViewById(R.id.timeline_integral_layout);
            holder.percentLayout = convertView.findViewById(R.id.timeline_percent_layout);
            holder.rankBadge = (ImageView) convertView.findViewById(R.id.idol);

            // The tag stores the holder, and the convertView branch reads it back on later binds.
            convertView.setTag(holder);
        }

        TimeLineChildlItem child = (TimeLineChildlItem) getChild(groupPosition, childPosition);
        List<TimeLineDetailItem> detailItems = child.getListData();
        // A child with no detail list hides the nested view. VISIBLE is set again here because a
        // recycled row may have been hidden before.
        if (detailItems != null) {
            holder.detailList.setVisibility(View.VISIBLE);
            TimeLineDetailAdatper adapter = (TimeLineDetailAdatper) holder.detailList.getAdapter();
            adapter.setItems(detailItems);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.detailList.getLayoutParams();
            // The nested list is made tall enough for all its rows so it never scrolls inside the
            // outer list. For example, a 72 px row with 3 items gives 216 px. The cast assumes the
            // list sits in a LinearLayout.
            params.height = childHeight * detailItems.size();
            holder.detailList.requestLayout();
        } else {
            holder.detailList.setVisibility(View.GONE);
        }

        // With no url, the load is skipped and the image view keeps what the layout or an earlier
        // bind left in it.
        if (userInfo.getU() != null) {
            ImageLoader.getInstance().displayImage(userInfo.getU(), holder.avatar, avatarOptions);
        }

        String dateString = DateFormatUtil.formatOrdinalDay(child.getDate());
        Spannable spannable = new SpannableString(dateString);
        // The last two characters are drawn at 0.75 size and the rest at normal size. The string
        // needs at least two characters, or the span start becomes negative.
        spannable.setSpan(new RelativeSizeSpan(1.0f), 0, dateString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.75f), dateString.length() - 2, dateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.dateText.setText(spannable);

        float percent = child.getPercent();
        // A percent of 0 hides the block. Otherwise the bar gets the truncated value (62.5 shows a
        // bar at 62) while the text shows "62.5%".
        if (percent == 0) {
            holder.percentLayout.setVisibility(View.GONE);
        } else {
            holder.progressView.setProgress((int) percent);
            holder.percentText.setText(percent + "%");
            holder.percentLayout.setVisibility(View.VISIBLE);
        }
        if (child.getDuration() == 0) {
            holder.durationLayout.setVisibility(View.GONE);
        } else {
            // The duration is divided by 60 and rounded half-up to one decimal. For example, 125
            // becomes 2.0833 and shows as "2.1".
            holder.durationText.setText(new BigDecimal( child.getDuration() / 60.0
            ).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"");
            holder.durationLayout.setVisibility(View.VISIBLE);
        }

        // An integral of 0 hides the block. Any other value, including a negative one, is shown as
        // plain text.
        if (child.getIntegral() == 0) {   
        	holder.integralLayout.setVisibility(View.GONE);
        } else {
        	holder.integralLayout.setVisibility(View.VISIBLE);
        	holder.integralText.setText(child.getIntegral() + "");
        }

        // The lowest of the day, week and month ranks picks the medal. A 0 (not ranked in that
        // period) is left out, so it does not hide a place in another period.
        int minRank = Math.min(Math.min(child.getDayRank() == 0 ? Integer.MAX_VALUE : child.getDayRank(),
        		child.getWeekRank() == 0 ? Integer.MAX_VALUE : child.getWeekRank()),
        		child.getMonthRank() == 0 ? Integer.MAX_VALUE : child.getMonthRank());
        // If all three ranks are 0, the result stays Integer.MAX_VALUE and ends in the transparent
        // branch, like any rank above 3.
        if (minRank == 1) {
            holder.rankBadge.setImageResource(R.drawable.gold_medal);
        } else if (minRank == 2) {
            holder.rankBadge.setImageResource(R.drawable.silver_medal);
        } else if (minRank == 3) {
            holder.rankBadge.setImageResource(R.drawable.copper_medal);
        } else {
            // The transparent image clears a medal that a recycled row may still show from another
            // day.
            holder.rankBadge.setImageResource(R.color.transparent);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both the group list and a group's child list may be null, and either case counts as 0
        // children.
        return groups != null && groups.get(groupPosition).getListData() != null ?
                groups.get(groupPosition).getListData().size() :
                0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The group view is inflated once per new row. Each bind then restyles the row for the
     * expanded or collapsed state and sets its month and year.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TimeLineGroupViewHolder holder;
        if (convertView != null) {
            holder = (TimeLineGroupViewHolder) convertView.getTag();
        } else {
            holder = new TimeLineGroupViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_timeline_month_item, null);
            holder.yearText = (TextView) convertView.findViewById(R.id.yearText);
            holder.monthText = (TextView) convertView.findViewById(R.id.monthText);
            holder.expandMarkLeft = convertView.findViewById(R.id.mark_left_expand);
            holder.expandMarkRight = convertView.findViewById(R.id.mark_right_expand);
            holder.collapseMarkLeft = convertView.findViewById(R.id.mark_left_collapse);
            holder.collapseMarkRight = convertView.findViewById(R.id.mark_right_collapse);
            convertView.setTag(holder);
        }

        TimeLineGroupItem group = groups.get(groupPosition);
        // Expanded headers get the orange month colour and the expand marks. Collapsed headers get
        // the blue colour and the collapse marks, with the other pair hidden.
        if (isExpanded) {
            holder.monthText.setTextColor(context.getResources().getColor(R.color.orange_month_text_color));
            holder.expandMarkLeft.setVisibility(View.VISIBLE);
            holder.expandMarkRight.setVisibility(View.VISIBLE);
            holder.collapseMarkLeft.setVisibility(View.GONE);
            holder.collapseMarkRight.setVisibility(View.GONE);
        } else {
            holder.monthText.setTextColor(context.getResources().getColor(R.color.blue_month_text_color));
            holder.expandMarkLeft.setVisibility(View.GONE);
            holder.expandMarkRight.setVisibility(View.GONE);
            holder.collapseMarkLeft.setVisibility(View.VISIBLE);
            holder.collapseMarkRight.setVisibility(View.VISIBLE);
        }
        // Month and year both come from the same group.getMonth() value, formatted "MM" and
        // "yyyy".
        holder.monthText.setText(DateFormatUtil.formatDate(group.getMonth(), "MM"));
        holder.yearText.setText(DateFormatUtil.formatDate(group.getMonth(), "yyyy"));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when the data changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so the expandable list does not treat taps on them as
        // child clicks.
        return false;
    }
}
