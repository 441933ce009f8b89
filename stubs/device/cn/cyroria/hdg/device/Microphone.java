/*
 * Stand-in for the phone's microphone. Under Robolectric an AudioRecord reads from the source
 * that ShadowAudioRecord's provider hands it; this one plays a tone into every AudioRecord (a
 * plucked-string-like tone: the fundamental with two weaker harmonics) or silence, as 16-bit mono
 * samples at the record's own rate. Reads are paced like a real microphone: a read of n samples
 * takes n / rate seconds, divided by speed (speed 8 delivers eight seconds of sound a second).
 */
package cn.cyroria.hdg.device;

import android.media.AudioRecord;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.shadows.ShadowAudioRecord;

public final class Microphone {

	private static volatile double frequency;
	private static volatile double speed = 1;
	private static final Map<AudioRecord, Tone> tones = new WeakHashMap<AudioRecord, Tone>();

	private Microphone() {
	}

	/** Puts the microphone in front of the host's AudioRecord, silent until play. */
	public static void install(double timesRealTime) {
		frequency = 0;
		speed = timesRealTime;
		ShadowAudioRecord.setSourceProvider(Microphone::toneFor);
	}

	/** A tone of the given pitch from now on; 0 is silence. */
	public static void play(double hz) {
		frequency = hz;
	}

	public static void remove() {
		frequency = 0;
		ShadowAudioRecord.clearSource();
		synchronized (tones) {
			tones.clear();
		}
	}

	private static ShadowAudioRecord.AudioRecordSource toneFor(AudioRecord record) {
		synchronized (tones) {
			Tone tone = tones.get(record);
			if (tone == null) {
				tone = new Tone(record.getSampleRate());
				tones.put(record, tone);
			}
			return tone;
		}
	}

	private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
		private final int rate;
		private long sample;

		Tone(int rate) {
			this.rate = rate;
		}

		private short next() {
			double f = frequency;
			double t = sample++ / (double) rate;
			double v = 0;
			if (f > 0) {
				v = Math.sin(2 * Math.PI * f * t) + 0.4 * Math.sin(4 * Math.PI * f * t) + 0.2 * Math.sin(6 * Math.PI * f * t);
			}
			return (short) (v * 12000);
		}

		private void pace(int samples) {
			try {
				Thread.sleep((long) (samples * 1000.0 / rate / speed));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
			pace(sizeInShorts);
			synchronized (this) {
				for (int i = 0; i < sizeInShorts; i++) {
					audioData[offsetInShorts + i] = next();
				}
			}
			return sizeInShorts;
		}

		@Override
		public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
			int samples = sizeInBytes / 2;
			pace(samples);
			synchronized (this) {
				for (int i = 0; i < samples; i++) {
					short s = next();
					audioData[offsetInBytes + 2 * i] = (byte) s;
					audioData[offsetInBytes + 2 * i + 1] = (byte) (s >> 8);
				}
			}
			return samples * 2;
		}
	}
}
