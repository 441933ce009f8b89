/*
 * When a saved recording is tapped in the list, makes it the fragment's current file and switches
 * the controls to playback. Recording is disabled, play is enabled and unselected, and the
 * duration is shown.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;
import android.widget.AdapterView;

import cn.cyroria.hdg.ui.activity.tool.RecordItem;
import cn.cyroria.hdg.ui.view.xlistview.XListView;
import cn.cyroria.hdg.util.DateFormatUtil;

import java.io.File;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ZoneAudioRecFragment fragment;
    private final RecordListAdapter adapter;
    private final XListView listView;

    RecordItemClickListener(ZoneAudioRecFragment fragment, RecordListAdapter adapter, XListView listView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Header rows count toward pos, so they are subtracted to get the adapter index. A tap on
        // a header would give a negative index.
        RecordItem file = adapter.getItemAt(pos - listView.getHeaderViewsCount());
        fragment.togglePanel();
        fragment.recordFile = new File(file.getPath());
        // The duration in seconds goes into state. The playback receiver uses it to scale
        // progress, and the label below shows it as milliseconds; for example, 75 becomes 75000.
        fragment.state = file.getDuration();
        fragment.stopPanel.setVisibility(View.VISIBLE);
        fragment.panelView.setVisibility(View.GONE);
        fragment.recordButton.setEnabled(false);
        fragment.playButton.setEnabled(true);
        fragment.playButton.setSelected(false);
        fragment.recordButton.setSelected(false);
        fragment.countLabel.setText(DateFormatUtil.formatElapsed((long) (fragment.state * 1000)));
        fragment.progressView.setVisibility(View.VISIBLE);
    }
}
