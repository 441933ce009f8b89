package cn.cyroria.hdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the backend stand-in (started by .ci/run) and the main looper. */
public final class JobSupport {

	private JobSupport() {
	}

	/** Empties the backend stand-in and its version record, and gives the app a new request queue. */
	public static void resetBackend() throws Exception {
		freshRequestQueue();
		forgetLastTap();
		Files.deleteIfExists(new File("target/server-version.txt").toPath());
		URL url = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort", "18080") + "/reset");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.getOutputStream().close();
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

	/**
	 * The app keeps its request queue in a static across tests: a reply left undelivered would hold back
	 * later requests to the same address, and one delivered late would reach the screens of a test gone.
	 * Its requests are cancelled (a cancelled one is not delivered) and the next call makes a new queue.
	 */
	public static void freshRequestQueue() throws Exception {
		Field field = RequestManager.class.getDeclaredField("instance");
		field.setAccessible(true);
		RequestManager manager = (RequestManager) field.get(null);
		if (manager != null) {
			manager.getRequestQueue().cancelAll(request -> true);
			manager.getRequestQueue().stop();
			field.set(null, null);
		}
	}

	/** The app's double-tap guard keeps the last tap's time in a static: forgotten, so a test's tap is not held back. */
	public static void forgetLastTap() {
		try {
			Field last = ClickGuard.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A tap as the user makes it. */
	public static void tap(View view) {
		forgetLastTap();
		assertTrue(view.performClick());
	}

	/** Sends one of the app's requests and waits for its answer: the result, or the VolleyError. */
	public static <T> Object await(Function<ListenerHolder<T>, ApiRequest<T>> make) {
		Object[] box = new Object[1];
		boolean[] done = new boolean[1];
		ApiRequest<T> request = make.apply(new ListenerHolder<T>(r -> {
			box[0] = r;
			done[0] = true;
		}, e -> {
			box[0] = e;
			done[0] = true;
		}));
		RequestManager.getInstance(RuntimeEnvironment.getApplication()).addRequest(request);
		waitUntil("the answer to " + request.getClass().getSimpleName(), () -> done[0]);
		return box[0];
	}

	/** Makes the backend's version record (command 1) the given one. */
	public static void serverVersion(int code, String explanation) throws IOException {
		Files.write(new File("target/server-version.txt").toPath(), (code + " " + explanation).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Runs the main looper until done holds, for up to 30 s, while the request threads work. A condition that
	 * throws (what it reads is not there yet) counts as not yet.
	 */
	public static void waitUntil(String what, BooleanSupplier done) {
		RuntimeException last = null;
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				if (done.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException e) {
				last = e;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		throw new AssertionError("timed out waiting for " + what, last);
	}

	/** The next activity the app starts, which must be of the given class, created and resumed. */
	public static <T extends Activity> T nextActivity(Class<T> expected) {
		Intent[] next = new Intent[1];
		waitUntil("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull(next[0].getComponent());
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}
}
