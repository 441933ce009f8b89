/*
 * Streams mono 16-bit PCM to the music stream: start builds and plays a track at the given sample
 * rate, writeSamples pushes bytes, and stop ends and releases it; start must run first.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class PcmPlayer {
	private AudioTrack track;
	private int sampleRate;

	public PcmPlayer(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void start() {
		// Buffer size is the platform's minimum for this format.
		int size = AudioTrack.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);

		track.play();
	}

	public void writeSamples(byte[] data, int length) {
		track.write(data, 0 /* offset in bytes */, length);
	}

	public void stop() {
		track.stop();
		track.release();
	}
}
