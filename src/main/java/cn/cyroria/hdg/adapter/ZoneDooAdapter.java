/*
 * Backs a ListView of posts. Each row is either a banner or a regular post, with a header view and
 * an operate bar whose buttons get new listener objects on every bind. The adapter also owns the
 * list's scroll handling and wraps ZoneScrollListener in the image loader's pause listener. Rows
 * are removed by animating the visible view's height before the item leaves the data. Position
 * math always subtracts the ListView's header count, because adapter positions leave headers out.
 */
package cn.cyroria.hdg.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.ui.activity.square.view.AudioPlayer;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooView;
import cn.cyroria.hdg.ui.activity.square.view.ZoneTieOperateView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class ZoneDooAdapter extends BaseListAdapter<ZoneDooItem> {

    /**
     * Adapter position of the row that last reported an audio url, set by ZoneReplyCallback. -1
     * means none, and ZoneScrollListener skips its check in that case.
     */
    int scrollPosition = -1;

    int mode;
    ListView listView;
    boolean collapseEnabled = false;

    private AbsListView.OnScrollListener scrollListener = new ZoneScrollListener(this);

    /**
     * This adapter's hash code as a string, fixed at construction and passed to every header and
     * post view bind.
     */
    private final String instanceKey = hashCode()+"";

    public ZoneDooAdapter(Activity activity, ListView listView, int pageSize) {
        super(activity);
        this.listView = listView;
        // Image loading keeps going during a normal scroll and pauses only during a fling. Every
        // scroll event is still forwarded to ZoneScrollListener.
        this.listView.setOnScrollListener(new PauseOnScrollListener(
        		ImageLoader.getInstance(), false, true, scrollListener)
        );

        this.mode = pageSize;
    }

    private View obtainView(int position, View view, ViewGroup parent) {
        View result;
        if (view == null) {
            // The layout follows the row type. getViewTypeCount returning 2 makes the ListView
            // recycle views per type, so a reused view always has the matching holder.
            if (getItemViewType(position) == 1) {
                result = LayoutInflater.from(getActivity())
                        .inflate(R.layout.zone_banner_view, null);
            } else {
                result = LayoutInflater.from(getActivity())
                        .inflate(R.layout.zone_dooitem_view, null);
            }
            result.setTag(new ZoneDooViewHolder(this, result));
        } else {
            result = view;
        }
        return result;
    }

    /**
     * Forwards to the ListView so its own item click listener runs, as if the row had been tapped.
     */
    void performItemClick(View view, int position, long l) {
        listView.performItemClick(view, position, l);
    }

    public void removeItemView(int position, View view, final ZoneDooItem item, boolean notify) {
        // The item's audio urls go to AudioPlayer before the row disappears.
        AudioPlayer.stopIfCurrentIn(getActivity(), item.getAudioUrls());

        if (view != null) {
            // The height is read before the row is hidden and becomes the animator's start value.
            // The 400 ms decelerating run counts down to 0, and ZoneDooExpandListener receives
            // each frame along with the item and notify.
            final int value = view.getMeasuredHeight();
            view.setVisibility(View.GONE);
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(value, 0);
            valueAnimator.addUpdateListener(new ZoneDooExpandListener(this, item, notify, view));

            valueAnimator.setDuration(400);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
        } else {
            // With no visible view there is nothing to animate, so the item leaves the data at
            // once and notify is not used.
            remove(item);
        }
    }

    public void removeItem(ZoneDooItem item) {
        removeItemWithAnimation(item, false);
    }

    void remove(ZoneDooItem item) {
        // Calls the base class removal directly, because this class's own removeItem starts the
        // animated path.
        super.removeItem(item);
    }

    public void removeItemWithAnimation(ZoneDooItem item, boolean notify) {
        int index = indexOf(item);
        View view = getVisibleView(index);
        removeItemView(index, view, item, notify);
    }

    public void setCollapseEnabled(boolean collapseEnabled) {
        this.collapseEnabled = collapseEnabled;
    }

    /**
     * Maps an adapter position to a ListView child. For example, with 2 headers and first visible
     * position 5, start is 3, so position 4 gives child index 1. Off-screen positions give null.
     */
    public View getVisibleView(int position) {
        int header = listView.getHeaderViewsCount();
        int start = listView.getFirstVisiblePosition() - header;
        int end = listView.getLastVisiblePosition() - header;
        if (position < start || position > end) {
            return null;
        } else {
            return listView.getChildAt(position - start);
        }
    }

    public ZoneDooItem getLastItem() {
        return getItemAt(getCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        ZoneDooItem dooItem = getItemAt(position);
        // type 228 items are shown with the banner layout
        if (dooItem.getType() == 228) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View result = obtainView(i, view, viewGroup);
        ZoneDooViewHolder holder = (ZoneDooViewHolder) result.getTag();
        final ZoneDooItem item = getItemAt(i);
        if (getItemViewType(i) == 1) {
            holder.guitarDataView.bindData(item.getContent());
        } else {
            ZoneDooView dooView = holder.dooView;
            dooView.bindItem(i, item, instanceKey);
            dooView.setAudioCallback(new ZoneReplyCallback(this, i));
        }
        // The header view is bound for both row types, because both layouts carry one.
        holder.headerView.bind(i, item, instanceKey);

        holder.headerView.setPraiseListener(new ZonePraiseCallback(this));

        ZoneTieOperateView tieOperateView = holder.tieOperateView;
        tieOperateView.bindItem(i, item, UserInfoBean.getUserToken(getActivity()));
        tieOperateView.setPraiseCallback(new ZonePraiseListener(this, item));

        // Each bind creates listeners that capture this i, result and item, so a recycled view
        // always acts on the row it now shows.
        ZoneDeleteClickListener deleteClickListener = new ZoneDeleteClickListener(this, i, result, item);
        tieOperateView.setFavoriteListener(deleteClickListener);
        View.OnClickListener replyClickListener = new ZoneCommentClickListener(this, result, i);
        tieOperateView.setReplyListener(replyClickListener);
        View.OnClickListener itemClickListener = new ZoneItemClickListener(this, i, result, item) ;
        tieOperateView.setDeleteListener(itemClickListener);
        tieOperateView.setCallback(new ZoneFavoriteListener(this, item));

        return result;
    }
}
