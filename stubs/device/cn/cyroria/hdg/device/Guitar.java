/*
 * Stands in for the Bluetooth-LE guitar: its advertisement (name 黑豆吉他, service data = its id) and
 * its side of the GATT protocol (service fff0, characteristic fff6 with its 2902 descriptor): it
 * takes the app's A5 commands (E3 set clock, E1 read stored records from a time, EA realtime value,
 * E8 battery) and answers with A6 notifications, through Robolectric's Bluetooth shadows.
 */
package cn.cyroria.hdg.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class Guitar {

	public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public static final String NAME = "黑豆吉他";

	private final String address;
	private final byte[] id;
	private final BluetoothDevice device;
	/** Stored sessions: start, seconds since 2000-01-01 local, and length in seconds. */
	private final List<int[]> records = new ArrayList<int[]>();
	/** Every command the app wrote, in order. */
	public final List<byte[]> commands = new CopyOnWriteArrayList<byte[]>();
	private volatile int battery = 80;
	private volatile int sensor = 0;
	private volatile long clock = -1;
	private volatile BluetoothGatt gatt;
	private volatile BluetoothGattCallback app;
	private volatile BluetoothGattCharacteristic characteristic;

	/** A guitar with its radio address and its id (hex, as the app stores it in UserInfoBean.gt). */
	public Guitar(String address, String idHex) {
		this.address = address;
		this.id = new byte[idHex.length() / 2];
		for (int i = 0; i < id.length; i++) {
			id[i] = (byte) Integer.parseInt(idHex.substring(2 * i, 2 * i + 2), 16);
		}
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	/** Seconds since 2000-01-01 00:00 local, the guitar's time base. */
	public static int seconds(long epochMs) {
		return (int) ((epochMs - new GregorianCalendar(2000, 0, 1).getTimeInMillis()) / 1000);
	}

	/** A practice session the guitar recorded: start time (epoch ms) and length in seconds. */
	public synchronized void record(long startMs, int lengthSeconds) {
		records.add(new int[] {seconds(startMs), lengthSeconds});
	}

	public void setBattery(int percent) {
		battery = percent;
	}

	/** The sensor value the guitar reports in realtime (seconds played in the current session). */
	public void setSensor(int value) {
		sensor = value;
	}

	/** The clock the app set (seconds since 2000), -1 before. */
	public long clock() {
		return clock;
	}

	public BluetoothDevice device() {
		return device;
	}

	/** The advertising data: flags, complete local name, 16-bit service data carrying the id. */
	public byte[] advertisement() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2);
		out.write(0x01);
		out.write(0x06);
		byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
		out.write(name.length + 1);
		out.write(0x09);
		out.write(name, 0, name.length);
		out.write(id.length + 1);
		out.write(0x16);
		out.write(id, 0, id.length);
		return out.toByteArray();
	}

	/** Sends one advertisement to every LE scan running on the adapter; returns how many heard it. */
	public int advertise() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		int heard = 0;
		for (BluetoothAdapter.LeScanCallback scan : new ArrayList<BluetoothAdapter.LeScanCallback>(
				shadowOf(adapter).getLeScanCallbacks())) {
			scan.onLeScan(device, -60, advertisement());
			heard++;
		}
		return heard;
	}

	public boolean connected() {
		return gatt != null && shadowOf(gatt).isConnected();
	}

	/** The guitar goes out of range or is switched off. */
	public void powerOff() {
		BluetoothGatt g = gatt;
		if (g != null) {
			shadowOf(g).notifyDisconnection(address);
		}
	}

	private void accept(BluetoothGatt g) {
		ShadowBluetoothGatt radio = shadowOf(g);
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
		c.addDescriptor(new BluetoothGattDescriptor(CCCD,
				BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
		service.addCharacteristic(c);
		radio.addDiscoverableService(service);
		radio.allowCharacteristicNotification(c);
		characteristic = c;
		app = radio.getGattCallback();
		gatt = g;
		radio.setGattCallback(new Side());
		// the link comes up a moment later, on the radio's own thread
		Thread link = new Thread(() -> {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			radio.notifyConnection(address);
		}, "guitar-link");
		link.setDaemon(true);
		link.start();
	}

	private boolean notifying() {
		BluetoothGattDescriptor d = characteristic.getDescriptor(CCCD);
		return d != null && Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue());
	}

	private void notifyApp(byte[] frame) {
		if (notifying()) {
			characteristic.setValue(frame);
			app.onCharacteristicChanged(gatt, characteristic);
		}
	}

	private static int u32(byte[] b, int at) {
		return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
	}

	private static void put(byte[] b, int at, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			b[at + i] = (byte) (value >> (8 * i));
		}
	}

	private void answer(byte[] command) {
		if (command == null || command.length < 2 || command[0] != (byte) 0xA5) {
			return;
		}
		switch (command[1] & 0xff) {
		case 0xE3:
			clock = u32(command, 2) & 0xffffffffL;
			break;
		case 0xE1: {
			int from = command.length >= 6 ? u32(command, 2) : 0;
			List<int[]> send = new ArrayList<int[]>();
			synchronized (this) {
				for (int[] r : records) {
					if (r[0] >= from) {
						send.add(r);
					}
				}
			}
			if (send.isEmpty()) {
				// nothing stored: one frame of empty records
				notifyApp(new byte[] {(byte) 0xA6, (byte) 0xE1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
			}
			// two 8-byte records a frame: u16 count of records sent, u32 start, u16 length
			for (int i = 0; i < send.size(); i += 2) {
				byte[] frame = new byte[18];
				frame[0] = (byte) 0xA6;
				frame[1] = (byte) 0xE1;
				for (int j = 0; j < 2 && i + j < send.size(); j++) {
					put(frame, 2 + 8 * j, send.size(), 2);
					put(frame, 4 + 8 * j, send.get(i + j)[0], 4);
					put(frame, 8 + 8 * j, send.get(i + j)[1], 2);
				}
				notifyApp(frame);
			}
			break;
		}
		case 0xEA: {
			byte[] frame = new byte[8];
			frame[0] = (byte) 0xA6;
			frame[1] = (byte) 0xEA;
			put(frame, 2, seconds(System.currentTimeMillis()), 4);
			put(frame, 6, sensor, 2);
			notifyApp(frame);
			break;
		}
		case 0xE8:
			notifyApp(new byte[] {(byte) 0xA6, (byte) 0xE8, (byte) battery});
			break;
		default:
			break;
		}
	}

	/** The guitar's end of the link: the app's callbacks pass through, written commands are answered. */
	private class Side extends BluetoothGattCallback {

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			app.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			app.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			app.onCharacteristicRead(g, c, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			byte[] command = c.getValue() == null ? null : c.getValue().clone();
			commands.add(command);
			app.onCharacteristicWrite(g, c, status);
			answer(command);
		}
	}
}
