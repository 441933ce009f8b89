/*
 * Applies a loaded reply page. It stores the container, replaces the current thread with the
 * response's copy, rebinds the header views and replaces the adapter's rows. It then shows the
 * empty view or marks the list as complete.
 */
package cn.cyroria.hdg.ui.activity.square;

import cn.cyroria.hdg.bean.ZoneDooItemContainer;

import com.android.volley.Response;

class ReplyListResponseListener implements Response.Listener<ZoneDooItemContainer> {
	final ZoneDooReplyListActivity activity;

	ReplyListResponseListener(final ZoneDooReplyListActivity activity) {
		this.activity = activity;
	}

	public void onResponse(final ZoneDooItemContainer response) {
		// Nothing is updated once the activity is finishing, or when the response is null.
		if (!activity.isFinishing()) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();

			if (response != null) {
				activity.itemContainer = response;

				activity.zoneDooItem = response.getZoneDooTie();
				if (activity.dooView != null) {
					activity.dooView.bindItem(-100, activity.zoneDooItem, activity.hashCode() + "");
				}
				activity.tieOperateView.bindItem(-1, activity.zoneDooItem, activity.userToken);

				activity.adapter.setItems(response.getZoneDooDetails());

				// 加载更多没有数据时应该不让其再下拉
				activity.listView.setPullLoadEnabled(false);
				// 默认情况收起该控件
				activity.noDataView.hideEmpty();

				if (response.getZoneDooDetails().size() == 0) {
					activity.noDataView.showEmpty();
				} else {
					activity.listView.setNoMoreData(true);
				}
			}
		}
		// replyRequest is cleared in every case, even when nothing was applied, so
		// ReplyListLoadListener can refresh again.
		activity.replyRequest = null;
	}
}
