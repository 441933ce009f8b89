/*
 * Plays one audio clip at a time through one shared MediaPlayer and reports its state as
 * broadcasts. play uses a cached copy named from the url, or starts a DownloadThread that fills a
 * shared temp file and plays it if the url is still current. The playing flag marks the preparing
 * or downloading phase, so isBusy covers that phase as well as actual playback. The listener
 * classes and PositionTask use the package-private fields directly, and broadcastState sends url,
 * tag, duration and position with each state.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import cn.cyroria.hdg.util.FileNameUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Timer;

public class AudioPlayer {
	/**
	 * Created on the first getInstance call and never cleared, so the context passed then is the
	 * one used for all later broadcasts, toasts and data sources.
	 */
	private static AudioPlayer instance;
	private Context context;
	private String currentTag;
	int position;
	int duration;
	String currentUrl;
	Timer progressTimer;
	MediaPlayer player;
	int seekPosition;
	private File cacheDir = new File(Environment.getExternalStorageDirectory() + "/CyroRia/Ado");
	File tempFile = new File(Environment.getExternalStorageDirectory() + "/CyroRia/Ado", "ado.tmp");
	/**
	 * True from a play request until PreparedListener starts the player or stop clears it;
	 * downloadTo's loop and DownloadThread stop early once it goes false.
	 */
	boolean playing = false;

	private AudioPlayer(Context context) {
		this.context = context;
		initPlayer();
	}

	/**
	 * Once the instance exists, the context argument of later calls is ignored.
	 */
	public static synchronized AudioPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayer(context);
		}
		return instance;
	}

	public static synchronized void stopIfCurrentIn(Context context, List<String> urls) {
		if (urls != null && urls.contains(getInstance(context).getCurrentUrl())) {
			stopAll(context);
		}
	}

	void playFile(File file) {
		position = 0;
		try {
			playing = true;
			player.reset();
			player.setDataSource(context, Uri.fromFile(file));
			player.prepareAsync();
		} catch (Exception e) {
			// Broadcast before the fields are cleared so receivers get the failing url and tag.
			broadcastState("cn.cyroria.hdg.ui.audio_play_error");
			currentUrl = null;
			currentTag = null;
			Toast.makeText(context, "无法播放，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	public static synchronized void stopAll(Context context) {
		getInstance(context).stop();
	}

	public static IntentFilter buildStateFilter() {
		IntentFilter filter = new IntentFilter("cn.cyroria.hdg.ui.audio_play_pos_changed");
		filter.addAction("cn.cyroria.hdg.ui.audio_play_loading");
		filter.addAction("cn.cyroria.hdg.ui.audio_play_stop");
		filter.addAction("cn.cyroria.hdg.ui.audio_play_complete");
		filter.addAction("cn.cyroria.hdg.ui.audio_play_error");
		filter.addAction("cn.cyroria.hdg.ui.audio_play_switch");
		return filter;
	}

	private void initPlayer() {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(new PreparedListener(this));
			player.setOnErrorListener(new ErrorListener(this));
			player.setOnCompletionListener(new CompletionListener(this));
		}
	}

	public synchronized String getCurrentUrl() {
		return currentUrl;
	}

	/**
	 * Applied at once only while the player is running; otherwise the value waits in seekPosition
	 * until PreparedListener seeks to it and resets it to 0 when the next prepare finishes.
	 */
	public void seekTo(int pos) {
		this.seekPosition = pos;
		if (player != null && player.isPlaying()) {
			player.seekTo(seekPosition);
		}
	}

	public void broadcastState(String state) {
		Intent intent = new Intent(state);
		intent.putExtra("audio_url", currentUrl);
		intent.putExtra("tag", currentTag);
		intent.putExtra("audio_duration", duration);
		intent.putExtra("audio_pos", position);
		context.sendBroadcast(intent);
	}

	/**
	 * Copies the response body to the file in 1 KB reads and closes both streams in every case;
	 * exceptions are printed, not thrown.
	 */
	public void downloadTo(String urlString, File file) {
		InputStream is = null;
		OutputStream output = null;
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			int size = conn.getContentLength();
			System.out.println("长度 :" + size);
			is = conn.getInputStream();
			byte[] buf = new byte[1024];
			output = new FileOutputStream(file);
			// stops early once playback was stopped or switched to another url
			while (playing && urlString.equals(currentUrl)) {
				int numRead = is.read(buf);
				if (numRead == -1) {
					break;
				}
				output.write(buf, 0, numRead);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(output);
			closeQuietly(is);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	public void play(final String url, String tag) {
		// A request made while preparing, downloading or playing is ignored; switchTo calls stop
		// first to get past this check.
		if (isBusy()) {
			return;
		}

		currentUrl = url;
		currentTag = tag;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		playing = true;
		final File file = new File(cacheDir.getAbsolutePath(), FileNameUtil.toFileName(url));
		if (file.exists()) {
			playFile(file);
		} else {
			broadcastState("cn.cyroria.hdg.ui.audio_play_loading");
			new DownloadThread(this, url, file).start();

		}

	}

	public int getPosition() {
		return position;
	}

	public void playLocal(String path, String tag) {
		position = 0;
		try {
			// A call while busy only stops playback, so pressing play again acts as stop.
			if (isBusy()) {
				stop();
			} else {
				currentTag = tag;
				playing = true;
				player.reset();
				player.setDataSource(context, Uri.fromFile(new File(path)));
				player.prepareAsync();
			}
		} catch (Exception e) {
			broadcastState("cn.cyroria.hdg.ui.audio_play_error");
			currentUrl = null;
			currentTag = null;
			Toast.makeText(context, "无法播放，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	public void switchTo(String url, String tag) {
		position = 0;
		// The same url as the current one toggles playback off; a different url stops the current
		// clip and starts the new one.
		if (!url.equals(currentUrl)) {
			stop();
			currentUrl = url;
			currentTag = tag;
			play(url, tag);
		} else {
			stop();
		}
	}

	public boolean isBusy() {
		return playing || player != null && player.isPlaying();
	}

	public boolean isPreparing() {
		return playing;
	}

	public void stop() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
				if (progressTimer != null) {
					progressTimer.cancel();
				}
			} else if (playing) {
				playing = false;
			}
			// Sent before currentUrl and currentTag are cleared so receivers can tell which clip
			// stopped.
			broadcastState("cn.cyroria.hdg.ui.audio_play_stop");
		}
		currentUrl = null;
		currentTag = null;
	}
}
