/*
 * Shows the saved recordings in a swipe-menu list, with an add button that opens RecorderActivity.
 * Each resume rebuilds the list from RecordItem.loadRecords, keeping only entries whose file still
 * exists, and hands it to the adapter. Each pause passes that same filtered list to
 * RecordItem.saveRecords and stops playback through the adapter. The adapter is built in onCreate
 * and later asked to stop playback and to unregister its playback receiver, so onCreate must run
 * before the other callbacks.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.view.InputEditDialog;
import cn.cyroria.hdg.util.ClickGuard;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecorderListActivity extends BaseSwipeActivity {

	File recordDir = new File(Environment.getExternalStorageDirectory()
			+ "/CyroRia/Rec");
	SwipeMenuListView recordList;
	List<RecordItem> records;
	InputEditDialog renameDialog;
	RecordItemAdapter adapter;
	private View emptyView;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The guard runs after super.onClick, so base-class click handling still happens on a
		// rapid second tap; only the launch below is skipped.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_add_entry:
			// A new recording shows up on return because onResume reloads the whole list when this
			// activity comes back to the front.
			launchActivityForResult(RecorderActivity.class, null, 100);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_list);
		initBackButton(true);
		setTitle("我的录音");
		findViewById(R.id.btn_add_entry).setOnClickListener(this);
		emptyView = findViewById(R.id.empty_view);
		adapter = new RecordItemAdapter(this, this, emptyView);
		recordList = (SwipeMenuListView) findViewById(R.id.record_list);
		recordList.setAdapter(adapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator(this);
		recordList.setMenuCreator(creator);

		// step 2. listener item click event
		recordList.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
		recordList.setOnItemClickListener(new RecordItemClickListener(this));
		recordList.setPullRefreshEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.unregisterPlaybackReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		// records is only assigned in onResume, and a pause always follows a resume, so it is set
		// here.
		RecordItem.saveRecords(this, records);
		adapter.stopPlayback();
	}

	@Override
	public void onResume() {
		super.onResume();
		records = new ArrayList<RecordItem>();
		for (RecordItem item : RecordItem.loadRecords(RecorderListActivity.this)) {
			// Entries whose file is gone are dropped, so the list that the next pause saves no
			// longer includes them.
			if (new File(item.getPath()).exists()) {
				records.add(item);
			}
		}
		adapter.setItems(records);
	}
}
