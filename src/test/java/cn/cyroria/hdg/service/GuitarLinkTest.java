package cn.cyroria.hdg.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import cn.cyroria.hdg.JobSupport;
import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.TestDb;
import cn.cyroria.hdg.db.dao.CyroRiaDataDao;
import cn.cyroria.hdg.device.Guitar;
import cn.cyroria.hdg.service.scan.BleScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The GATT session with the guitar stand-in: the characteristic found at discovery is the one the commands are written to. */
@RunWith(RobolectricTestRunner.class)
public class GuitarLinkTest {

	private CyroRiaService service;
	private Guitar guitar;

	private void connect() throws Exception {
		TestDb.reset();
		UserInfoBean user = new UserInfoBean();
		user.setK("u1");
		user.setGt("a1b2c3");
		UserInfoBean.saveUser(RuntimeEnvironment.getApplication(), user);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// the host hands out BleScanService's binder as Android does on bindService
		android.os.IBinder scanBinder = Robolectric.buildService(BleScanService.class).create().get().onBind(null);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), BleScanService.class), scanBinder);
		service = Robolectric.buildService(CyroRiaService.class).create().startCommand(0, 1).get();
		JobSupport.waitUntil("the scan", () -> guitar.advertise() > 0);
	}

	@Test
	public void connectedGuitarGetsClockThenRequests() throws Exception {
		guitar = new Guitar("00:11:22:33:44:55", "a1b2c3");
		connect();
		// connect -> discovery -> notifications on -> clock set (A5 E3) -> records, realtime, battery
		JobSupport.waitUntil("the battery request", () -> guitar.commands.size() >= 4);
		assertEquals((byte) 0xE3, guitar.commands.get(0)[1]);
		assertEquals((byte) 0xE1, guitar.commands.get(1)[1]);
		assertArrayEquals(new byte[] {(byte) 0xA5, (byte) 0xEA}, guitar.commands.get(2));
		assertArrayEquals(new byte[] {(byte) 0xA5, (byte) 0xE8}, guitar.commands.get(3));
		assertEquals(guitar.device(), service.gatt.getDevice());
		assertEquals(Guitar.CHARACTERISTIC, service.writeCharacteristic.getUuid());
		List<Integer> states = new ArrayList<Integer>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("cn.cyroria.hdg.receiver.guitar_state_changed".equals(i.getAction())) {
				states.add(i.getIntExtra("cn.cyroria.hdg.receiver.guitar_state", -1));
			}
		}
		assertEquals(Integer.valueOf(1), states.get(0));
		assertTrue(states.toString(), states.contains(2));
	}

	@Test
	public void storedRecordsGoToTheTableThenSync() throws Exception {
		long now = System.currentTimeMillis() / 1000 * 1000;
		guitar = new Guitar("00:11:22:33:44:55", "a1b2c3");
		guitar.record(now - 3600000, 600);
		guitar.record(now - 1800000, 300);
		connect();
		JobSupport.waitUntil("the records", () -> CyroRiaDataDao.getInstance(service).getUnsyncedData("u1", "a1b2c3", 0).size() == 2);
		List<CyroRiaData> rows = CyroRiaDataDao.getInstance(service).getUnsyncedData("u1", "a1b2c3", 0);
		assertEquals(900, rows.get(0).getD() + rows.get(1).getD());
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(CyroRiaDataSyncService.class.getName()));
	}
}
