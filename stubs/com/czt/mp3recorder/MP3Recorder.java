package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the recorder of AndroidMP3Recorder (com.czt.mp3recorder.MP3Recorder, a fork with
 * pause and resume). No MP3 encoder (LAME) is served, so this records 16-bit mono PCM at 44100 Hz
 * from AudioRecord into the given file as a plain WAV (RIFF header written on pause and on stop), not
 * as MP3.
 */
public class MP3Recorder {
	private static final int SAMPLE_RATE = 44100;

	private final File file;
	private AudioRecord audioRecord;
	private RandomAccessFile out;
	private Thread thread;
	private volatile boolean recording;
	private volatile boolean paused;

	public MP3Recorder(File file) {
		this.file = file;
	}

	/** Starts recording into the file, replacing what it held. */
	public void start() throws IOException {
		if (recording) {
			return;
		}
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		final int bufferSize = Math.max(minSize, 4096);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		final RandomAccessFile out = new RandomAccessFile(file, "rw");
		this.out = out;
		out.setLength(0);
		out.write(new byte[44]);
		audioRecord.startRecording();
		recording = true;
		paused = false;
		thread = new Thread("MP3Recorder") {
			@Override
			public void run() {
				byte[] buffer = new byte[bufferSize];
				try {
					while (recording) {
						int n = audioRecord.read(buffer, 0, buffer.length);
						if (n > 0 && !paused) {
							synchronized (out) {
								if (!paused) {
									out.write(buffer, 0, n);
								}
							}
						} else if (n <= 0) {
							Thread.sleep(10);
						}
					}
					writeWavHeader(out);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		};
		thread.start();
	}

	/** Stops recording and closes the file; does nothing when not recording. */
	public void stop() {
		if (!recording) {
			return;
		}
		recording = false;
		paused = false;
		try {
			thread.join(2000);
		} catch (InterruptedException e) {
		}
		try {
			audioRecord.stop();
		} catch (IllegalStateException e) {
		}
		audioRecord.release();
		audioRecord = null;
		thread = null;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Keeps the microphone open but writes nothing until resume(); the file is then a complete WAV of
	 * what was recorded so far.
	 */
	public void pause() {
		if (recording) {
			paused = true;
			synchronized (out) {
				try {
					writeWavHeader(out);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void resume() {
		paused = false;
	}

	private static void writeWavHeader(RandomAccessFile out) throws IOException {
		long dataLen = out.length() - 44;
		out.seek(0);
		out.writeBytes("RIFF");
		out.writeInt(Integer.reverseBytes((int) (dataLen + 36)));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes((int) dataLen));
		out.seek(out.length());
	}
}
