package cn.cyroria.hdg.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.service.scan.BleScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The GATT session: the characteristic found at discovery is the one the commands are written to. */
@RunWith(RobolectricTestRunner.class)
public class GuitarLinkTest {

	private CyroRiaService service;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic ch;

	@Test
	public void connectedGuitarGetsClockThenRequests() throws Exception {
		TestDb.reset();
		UserInfoBean user = new UserInfoBean();
		user.setK("u1");
		user.setGt("a1b2c3");
		UserInfoBean.saveUser(RuntimeEnvironment.getApplication(), user);
		// the host hands out BleScanService's binder as Android does on bindService
		android.os.IBinder scanBinder = Robolectric.buildService(BleScanService.class).create().get().onBind(null);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new android.content.ComponentName(RuntimeEnvironment.getApplication(), BleScanService.class), scanBinder);
		service = Robolectric.buildService(CyroRiaService.class).create().startCommand(0, 1).get();

		BluetoothGattService gattService = new BluetoothGattService(CyroRiaService.serviceUuid,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		ch = new BluetoothGattCharacteristic(CyroRiaService.notifyCharUuid,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		ch.addDescriptor(new BluetoothGattDescriptor(CyroRiaService.descriptorUuid, BluetoothGattDescriptor.PERMISSION_WRITE));
		gattService.addCharacteristic(ch);
		gatt = ShadowBluetoothGatt.newInstance(
				BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
		ShadowBluetoothGatt device = shadowOf(gatt);
		device.addDiscoverableService(gattService);
		device.setGattCallback(service.gattCallback);
		// as DeviceScanCallback does on a match
		service.gatt = gatt;
		device.notifyConnection("00:11:22:33:44:55");

		// connect -> discovery -> notifications on -> clock set (A5 E3) -> records, realtime, battery
		byte[] battery = {(byte) 0xA5, (byte) 0xE8};
		for (int i = 0; i < 100 && !java.util.Arrays.equals(battery, device.getLatestWrittenBytes()); i++) {
			Thread.sleep(50);
		}
		assertArrayEquals(battery, device.getLatestWrittenBytes());
		assertEquals(ch, service.writeCharacteristic);
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("cn.cyroria.hdg.receiver.guitar_state_changed", last.getAction());
		assertEquals(2, last.getIntExtra("cn.cyroria.hdg.receiver.guitar_state", -1));
	}

	private static byte[] record(int count, long at, int sensor) {
		long secs = (at - new GregorianCalendar(2000, 0, 1).getTimeInMillis()) / 1000;
		return new byte[] {(byte) count, (byte) (count >> 8), (byte) secs, (byte) (secs >> 8), (byte) (secs >> 16),
				(byte) (secs >> 24), (byte) sensor, (byte) (sensor >> 8)};
	}

	@Test
	public void storedRecordsGoToTheTableThenSync() throws Exception {
		connectedGuitarGetsClockThenRequests();
		long now = System.currentTimeMillis() / 1000 * 1000;
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(new byte[] {(byte) 0xA6, (byte) 0xE1});
		frame.write(record(2, now - 3600000, 600));
		frame.write(record(2, now - 1800000, 300));
		ch.setValue(frame.toByteArray());
		service.gattCallback.onCharacteristicChanged(gatt, ch);
		shadowOf(Looper.getMainLooper()).idle();
		List<CyroRiaData> rows = CyroRiaDataDao.getInstance(service).getUnsyncedData("u1", "a1b2c3", 0);
		assertEquals(2, rows.size());
		assertEquals(900, rows.get(0).getD() + rows.get(1).getD());
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(CyroRiaDataSyncService.class.getName()));
	}
}
