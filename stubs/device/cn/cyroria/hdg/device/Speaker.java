/*
 * Stand-in for the phone's speaker and audio decoder. Under Robolectric an AudioTrack hands what
 * is written to it to ShadowAudioTrack's listeners: this one keeps the first bytes written (up to
 * a limit) and takes as long to accept them as a speaker takes to play them (16-bit mono at the
 * track's rate, divided by speed). MediaPlayer learns a file's length from ShadowMediaPlayer's
 * media info provider: this one reads it from the WAV header the recorder writes (44 bytes,
 * 16-bit mono at the header's rate).
 */
package cn.cyroria.hdg.device;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URI;

import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Speaker {

	private static final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private static volatile int limit;
	private static volatile double speed = 1;
	private static final ShadowAudioTrack.OnAudioDataWrittenListener listener = Speaker::written;

	private Speaker() {
	}

	/** Plays every AudioTrack and keeps up to limit bytes of what was written. */
	public static void install(int keepBytes, double timesRealTime) {
		synchronized (played) {
			played.reset();
		}
		limit = keepBytes;
		speed = timesRealTime;
		ShadowAudioTrack.addAudioDataListener(listener);
		ShadowMediaPlayer.setMediaInfoProvider(Speaker::mediaInfo);
	}

	public static void remove() {
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	/** What was written so far (up to the limit). */
	public static byte[] played() {
		synchronized (played) {
			return played.toByteArray();
		}
	}

	private static void written(AudioTrack track, byte[] audioData, AudioFormat format) {
		synchronized (played) {
			int room = limit - played.size();
			if (room > 0) {
				played.write(audioData, 0, Math.min(room, audioData.length));
			}
		}
		int rate = format.getSampleRate() > 0 ? format.getSampleRate() : 44100;
		try {
			Thread.sleep((long) (audioData.length / 2 * 1000.0 / rate / speed));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		try {
			Field f = DataSource.class.getDeclaredField("dataSource");
			f.setAccessible(true);
			File file = new File(URI.create((String) f.get(source)));
			try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
				in.seek(24);
				int rate = Integer.reverseBytes(in.readInt());
				long millis = (file.length() - 44) * 1000 / 2 / rate;
				return new ShadowMediaPlayer.MediaInfo((int) millis, 0);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("no such recording: " + source, e);
		}
	}
}
