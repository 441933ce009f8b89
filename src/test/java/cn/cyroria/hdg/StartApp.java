/*
 * Runs the app headless, from the launcher activity to the screen that activity opens next, for a
 * shell start command. main runs the single test through JUnitCore and turns the result into exit
 * status 0 or 1. start builds and sets up the launcher activity, then calls waitForNextActivity,
 * which polls for the next started intent. It builds that activity as well and renders its decor
 * view to a PNG.
 */
package cn.cyroria.hdg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (build/start.sh): the launcher activity from the manifest's launcher intent, run until it
 * opens its next screen; prints that screen's name and writes its screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		// Allows 20 s, which waitForNextActivity turns into 200 polling rounds.
		Intent next = waitForNextActivity(app, 20);
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// Runs pending layout and posted work so the captured screen is drawn in its settled
		// state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = screen.getWindow().getDecorView();
		// createBitmap rejects a width or height of zero, which a view that has not been laid out
		// reports. Clamping to 1 still yields a file.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start-screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Next screen: " + screen.getClass().getName() + " (screenshot " + out.getPath() + ")");
	}

	static Intent waitForNextActivity(Application app, int seconds) throws InterruptedException {
		// Each round advances the looper clock by 100 ms, so 10 rounds make one simulated second.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			// The real sleep gives background threads time to finish, since idleFor only moves the
			// simulated clock.
			Thread.sleep(10);
		}
		throw new AssertionError("no next screen within " + seconds + " s");
	}
}
