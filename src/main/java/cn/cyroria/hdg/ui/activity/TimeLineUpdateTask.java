/*
 * Publishes TimeLineActivity.timeLineGroups to the adapter on the UI thread and hides the loading
 * footer. When at least one group exists, it hides the empty view and expands the first group.
 */
package cn.cyroria.hdg.ui.activity;

import android.view.View;

class TimeLineUpdateTask implements Runnable {
    final TimeLineLoadThread loadTask;

    TimeLineUpdateTask(TimeLineLoadThread loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.footerView.setVisibility(View.GONE);
        loadTask.activity.adapter.setGroups(TimeLineActivity.timeLineGroups);

        // With no groups, the empty view keeps whatever visibility it already had.
        if (TimeLineActivity.timeLineGroups.size() > 0) {
            loadTask.activity.emptyView.setVisibility(View.GONE);
            loadTask.activity.listView.expandGroup(0);
        }
    }
}
