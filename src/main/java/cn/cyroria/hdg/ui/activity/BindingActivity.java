/*
 * Scans for Bluetooth LE guitars and binds the one the user picks to the signed-in account.
 * Scanning starts on create, stops after 5 s through stopScanTask, and the 20 s scanTimeoutTask is
 * armed both then and by the scan button; LE scan results and adapter state changes come through
 * helper callbacks that feed onGuitarsUpdated. Picking a guitar calls bindGuitar, which disables
 * the list and back button and sends a request. Its listeners end in onBindSuccess or
 * onBindFailure, each posting a follow-up task on the shared handler.
 */
package cn.cyroria.hdg.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.GuitarListAdapter;
import cn.cyroria.hdg.bean.GuitarItem;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.DelayedStringRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.service.scan.BluetoothUtils;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * @类说明: 扫描并绑定吉他
 */
public class BindingActivity extends BaseSwipeActivity {
	Handler handler;

	/**
	 * Stays -1 until the first row has been measured; onGuitarsUpdated uses it to size the list
	 * animation.
	 */
	int itemHeight = -1;
	
	View scanButton;
	View scanningView;
	TextView statusText;
	
	View tipView;
	
	ListView guitarList;
	GuitarListAdapter guitarAdapter;
	List<GuitarItem> guitarItems;

	BluetoothAdapter bluetoothAdapter;

	/**
	 * Cleared when a bind starts and on destroy.
	 */
	boolean autoScanEnabled = true;

	boolean isCyroriaPage;
	
	TextView hintView;

	Timer scanTimer;

	PopupWindow popupWindow;

	/**
	 * Holds the guid of the guitar being bound, or null when none is selected.
	 */
	String selectedGuid;

	private Runnable dismissTask = new BindingCountdownTask(this);
		
	Runnable scanTimeoutTask = new BindingNotFoundTask(this);

	Runnable stopScanTask = new BindingStopScanTask(this);

	BluetoothAdapter.LeScanCallback leScanCallback = new BindingLeScanCallback(this);

	void bindGuitar(GuitarItem guitar) {
		// A null pick only clears the selection; no request is sent.
		if (guitar == null) {
			selectedGuid = null;
			return;
		}

		resetScanState();
		String token = UserInfoBean.getUserToken(this);
		// Without a stored token the scan state is still reset, but nothing is bound and the UI
		// stays as it was.
		if (token != null) {
			autoScanEnabled = false;
			scanningView.setVisibility(View.GONE);
			statusText.setText("正在绑定 ...");
			selectedGuid = guitar.getGuid();

			// The list and back button fade out and are disabled; onBackPressed checks the back
			// button's enabled state, so back is blocked while binding.
			ObjectAnimator.ofFloat(guitarList, "alpha", 1f, 0f).setDuration(750).start();
			ObjectAnimator.ofFloat(findViewById(R.id.nav_back_button), "alpha", 1f, 0f).setDuration(750).start();

			guitarList.setEnabled(false);
			findViewById(R.id.nav_back_button).setEnabled(false);

			// The user token and the chosen guid go into one request whose result reaches
			// bindCallback.
			DelayedStringRequest bindRequest = new DelayedStringRequest(bindCallback);
			bindRequest.addUserGroupParams(token, selectedGuid);

			RequestManager.getInstance(this).addRequest(bindRequest);
		}
	}

	private ListenerHolder<String> bindCallback = new ListenerHolder<String>(
			new BindingBindResponseListener(this), new BindingErrorListener(this));

	private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

	void onGuitarsUpdated(GuitarItem perfect) {
		if (isFinishing()) {
			return;
		}
		guitarAdapter.setShowHeader(false);
		resetScanState();
		
		// The first row is measured once with unspecified size specs to learn a row height for the
		// animation.
		if (guitarItems.size() > 0 && itemHeight == -1) {
			View view = guitarAdapter.getView(0, null, guitarList);
			view.measure(0, 0);
			itemHeight = view.getMeasuredHeight();
		}
		
		if (itemHeight != -1) {
			int current = guitarAdapter.getCount();
			// The list grows by one row only while shorter than six rows; with 100 px rows and 2
			// items it animates from 200 to 300 px.
			if (guitarList.getMeasuredHeight() < itemHeight * 6) {
				ValueAnimator va = ValueAnimator.ofInt(itemHeight * current, itemHeight * (current + 1));
				va.setDuration(1000);
				va.addUpdateListener(new BindingHeightUpdateListener(this));
				va.start();
			}
		}
		guitarAdapter.setItems(guitarItems);

		// When exactly one guitar is found, the countdown task is rescheduled 1750 ms out,
		// replacing any earlier one.
		if (guitarItems.size() == 1) {
			handler.removeCallbacks(dismissTask);
			handler.postDelayed(dismissTask, 1750);
		}
	}
	
	final void startScan() {
		statusText.setText("搜 索 中 ...");
		scanningView.setVisibility(View.VISIBLE);
		scanButton.setVisibility(View.GONE);
		// Each start pushes the 5 s stop back, so only the latest scan's stop runs.
		handler.removeCallbacks(stopScanTask);
		handler.postDelayed(stopScanTask, 5000);
		
		// The adapter is null on devices without Bluetooth; the scanning UI still shows, but no
		// scan runs.
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.startLeScan(leScanCallback);
		}
	}
	
	/**
	 * Cancels the pending countdown, closes any popup and stops the timer; safe to call when none
	 * of them exist.
	 */
	final void resetScanState() {
		handler.removeCallbacks(dismissTask);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		
		if (scanTimer != null) {
			scanTimer.cancel();
		}
	}

	final void onBindSuccess() {
		guitarAdapter.setShowHeader(false);
		statusText.setText("绑定成功！练琴加油哦！");
		// The success message stays visible for 1250 ms before the finishing task runs.
		handler.postDelayed(new BindingFinishTask(this), 1250);
	}

	final void onBindFailure() {
		guitarAdapter.setShowHeader(false);
		statusText.setText("绑定失败！");
		handler.postDelayed(new BindingShowTask(this), 1000);
	}
	
	@Override
	public void onBackPressed() {
		// Ignored entirely while the back button is disabled during binding.
		if (findViewById(R.id.nav_back_button).isEnabled()) {
			super.onBackPressed();
			resetScanState();
			
			if (isCyroriaPage) {
				overridePendingTransition(-1, -1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.enable_now_button:
			if (!BluetoothUtils.isBluetoothEnabled(this)) {
				BluetoothUtils.requestEnable(this);
			} else {
				tipView.setVisibility(View.GONE);
			}
			break;

		case R.id.scan_button:
			// A manual scan restarts the 20 s timeout so it counts from this tap.
			handler.removeCallbacks(scanTimeoutTask);
			handler.postDelayed(scanTimeoutTask, 20 * 1000);
			startScan();
			break;

		case R.id.goto_cyroria_button:
			Uri uri = Uri.parse("http://www.company.example"); 
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it); 
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		
		isCyroriaPage = getIntent().getBooleanExtra("IS_CYRORIA_PAGE", false);
		// When IS_CYRORIA_PAGE is set, swipe-back is off and the screen can be left only by back.
		setSwipeBackEnable(!isCyroriaPage);
		
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter returns null on devices without Bluetooth, which startScan checks for.
		bluetoothAdapter = bluetoothManager.getAdapter();

		tipView = findViewById(R.id.bluetooth_tip);
		scanButton = findViewById(R.id.scan_button);
		scanningView = findViewById(R.id.scanning_view);

		findViewById(R.id.enable_now_button).setOnClickListener(this);
		findViewById(R.id.scan_button).setOnClickListener(this);
		findViewById(R.id.goto_cyroria_button).setOnClickListener(this);
		
		setTitle("绑定青柠吉他");
		
		statusText = (TextView) findViewById(R.id.status_text);

		guitarItems = new ArrayList<GuitarItem>();
		guitarList = (ListView) findViewById(R.id.guitar_list);
		guitarAdapter = new GuitarListAdapter(this);
		guitarList.setAdapter(guitarAdapter);
		handler = new Handler();
		guitarAdapter.setListener(new BindingAdapterListener(this));

		// Registered here and unregistered in onDestroy, so the two must stay paired.
		registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	
		// Scanning begins at once, with the 5 s stop and the 20 s timeout both armed.
		startScan();
		
		handler.removeCallbacks(scanTimeoutTask);
		handler.postDelayed(scanTimeoutTask, 20 * 1000);
		
		findViewById(R.id.nav_back_button).setOnClickListener(new BindingBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
		handler.removeCallbacks(scanTimeoutTask);
		autoScanEnabled = false;
		
		// Running the stop task directly ends any scan still active when the screen goes away.
		stopScanTask.run();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so coming back from the enable prompt hides the tip when
		// Bluetooth is now on.
		if (!BluetoothUtils.isBluetoothEnabled(this)) {
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.setVisibility(View.GONE);
		}
	}

}
