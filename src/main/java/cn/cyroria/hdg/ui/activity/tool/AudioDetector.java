/*
 * Detects the pitch of microphone input. create builds the FFT lookup tables, stores the callback
 * and opens an AudioRecord at the first sample rate the device accepts, which also rebuilds the
 * static band tables. startRecording runs RecordLoop on a new thread that keeps a half-overlapping
 * 32768-sample window and passes each window to detectPitch. detectPitch runs an in-place radix-2
 * FFT, averages power over 816 bands of 1/17 semitone each, corrects harmonics mistaken for the
 * fundamental, derives note name, octave and cents (measured against a guitar string when one is
 * set) and calls the listener. stopRecording clears the volatile running flag that ends the loop.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 声音检测器<br>
 * 通过create传入监听器（同时会初始化录音），然后就可以调startRecording开始录音了。<br>
 * 要结束录音就调stopRecording
 */
public class AudioDetector {

	/**
	 * Tried in ascending order by initRecorder; the first rate whose AudioRecord initializes is
	 * kept.
	 */
	private static final int[] SUPPORTED_SAMPLE_RATES = {8000, 9600, 11025, 12000, 16000, 22050, 24000, 44100};

	/**
	 * Band edge frequencies and their FFT bin indices; static, so every instance shares the tables
	 * built by the last initRecorder call.
	 */
	private static double[] noteFrequencies;
	private static int[] noteBinIndices;
	private static int sampleRate = 8000;

	// 总共分成多少份
	private static int BIN_COUNT = 817;
	private static String[] NOTE_NAMES = {"A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#"};
	/**
	 * Target band for strings 1 to 6, indexed by guitarString - 1; for example 127 gives 127/17 =
	 * 7 ("E"), octave (7+9)/12+1 = 2 and 127%17-8 = 0 cents, and 535 is E in octave 4.
	 */
	private static int[] STRING_BOUNDS = {535, 450, 382, 297, 212, 127};

	// 2的幂次
	private static final int POWER = 15;
	/**
	 * 32768 samples; at 8000 Hz one window spans 4.096 s, and with the half overlap in RecordLoop
	 * a new result arrives every 2.048 s.
	 */
	private static final int DFT_N = 1 << POWER;
	private float[] real = new float[DFT_N];
	private float[] imag = new float[DFT_N];
	private float[] sinTable = new float[DFT_N / 2];
	private float[] cosTable = new float[DFT_N / 2];
	/**
	 * bitReversed is the input permutation for the FFT; sinTable and cosTable hold half a turn of
	 * twiddle factors.
	 */
	private int[] bitReversed = new int[DFT_N];

	// 第几弦
	private int guitarString;

	AudioRecord recorder;
	volatile boolean running;
	private PitchCallback listener;

	private double frequency;
	private double peakPower;
	// 音符名称
	private String noteName;
	// 第几个8度
	private int octave;
	// 相对于音符的偏差，范围-8到8
	private int cents;

	// 私有构造，防止new
	private AudioDetector() {
		// Reverses the low POWER bits of i, so for example 1 maps to 16384 and 3 maps to 24576.
		for (int i = 0; i < DFT_N; i++) {
			int k = 0;
			for (int j = i, s = 0; s != POWER; s++, j >>>= 1) {
				k = (k << 1) | (j & 1);
			}
			bitReversed[i] = k;
		}
		for (int i = 0; i < DFT_N / 2; i++) {
			// M_PI / (double)(DFT_N/2)
			double t = 0.00019174759848570515 * i;
			cosTable[i] = (float) Math.cos(t);
			sinTable[i] = (float) Math.sin(t);
		}
	}

	/**
	 * The only way to build an instance; the recorder is opened here, so startRecording can be
	 * called straight after.
	 */
	public static AudioDetector create(PitchCallback callback) {
		AudioDetector detector = new AudioDetector();
		detector.listener = callback;
		detector.initRecorder();
		return detector;
	}

	/**
	 * 对一帧音频做FFT，找出最强的音符并通知监听器
	 */
	void detectPitch(short[] audio) {
		int i, j, k;
		// 按位反转的顺序填入实部，虚部清零
		for (i = 0; i != DFT_N; i++) {
			real[i] = audio[bitReversed[i]];
			imag[i] = 0f;
		}

		// j is the half-span of the current butterfly stage (1, 2, 4 and so on); the twiddle index
		// l << k steps through the table in strides of DFT_N/(2j), so the last stage uses every
		// entry.
		for (i = POWER, j = 1, k = POWER - 1; i != 0; i--, j <<= 1, k--) {
			for (int l = 0; l != j; l++) {
				float w_re = cosTable[l << k];
				float w_im = sinTable[l << k];
				for (int m = l; m < DFT_N; m += j << 1) {
					float t_re = w_re * real[m + j] - w_im * imag[m + j];
					float t_im = w_re * imag[m + j] + w_im * real[m + j];
					real[m + j] = real[m] - t_re;
					imag[m + j] = imag[m] - t_im;
					real[m] += t_re;
					imag[m] += t_im;
				}
			}
		}// ** 这个方法是"fft蝶形变换" **//
		// 817 boundaries give 816 bands; band i lies between noteBinIndices[i] and
		// noteBinIndices[i+1].
		double[] power = new double[BIN_COUNT - 1];
		double maxPower = -1d;
		int strongestBand = -1;
		double totalPower = 0;
		for (i = 0; i < BIN_COUNT - 1; i++) {
			// 针对每一频段，求各点复数模的平方，
			// 然后取这一频段所有模平方的平均值 **//
			double v = 0;
			int c = 0;
			// Both ends are inclusive, so a boundary bin counts toward both neighbouring bands;
			// boundaries never decrease, so c is at least 1.
			for (j = noteBinIndices[i]; j <= noteBinIndices[i + 1]; j++) {
				float re = real[j];
				float im = imag[j];
				v += re * re + im * im;
				c++;
			}
			power[i] = v / c;
			if (power[i] > maxPower) {
				maxPower = power[i];
				strongestBand = i;
			}
			totalPower += power[i];
		}// ** 这个循环找出了能量最强的频段 **//
		// 能量最强的频段，过滤后不变
		int peakBand = strongestBand;
		// ** 最强音符的过滤 **//
		if (strongestBand >= 204) {
			// 次强分量的阀值系数
			double threshold = 0.0625f * strongestBand / BIN_COUNT * strongestBand / BIN_COUNT;
			// Candidates t[i] and n[i] are the power and band index of 1/2 down to 1/7 of the peak
			// frequency; a candidate counts as strong when it reaches maxPower times threshold,
			// for example about 0.0156 for a peak at band 408.
			double[] t = new double[]{
					0,
					0,
					0,
					0,
					0,
					0};
			int[] n = new int[]{-1, -1, -1, -1, -1, -1};
			int strongBands = 0;// 超过阀值的次强以上分量个数
			int nextBand = -1;// 标识最强音符之后强音符的频段
			double nextBanddb = 0;// 最强音符之后强音符的分贝值
			// 检查最强频段的1/2到1/7倍频处的频段
			for (i = 0; i < 6; i++) {
				// Band offsets of 204*log2(k) rounded: 204, 323, 408, 474, 527 and 573 for k = 2
				// to 7; the loop stops at the first offset that falls below band 0.
				j = strongestBand - (int) (204 * Math.log(i + 2) / Math.log(2) + 0.5);// +0.5四舍五入
				if (j < 0) {
					break;
				}
				n[i] = j;
				t[i] = power[j];
				if (power[j] >= nextBanddb) {
					nextBanddb = power[j];
					nextBand = i;
				}
				if (t[i] >= maxPower * threshold) {
					strongBands++;// 更新超过阀值的次强以上分量个数
				}
			}
			// The peak is at least 204 here, so the first candidate is always valid and i ends
			// between 0 and 5; nextBand, the strongest candidate (later ones win ties), is
			// therefore set.
			i--;// i为最后一个有效分量的下标,注意i不等于strongBands
			if (i == 0) {
				if (strongBands > 0) {
					strongestBand = n[nextBand];
				}
			} else if (strongBands == 0) {
			} else if (i == 1) {
				// Only two candidates: one strong one wins outright, and with both strong the
				// stronger wins only if either is at most 2.5% of it.
				if (strongBands == 1) {
					strongestBand = n[nextBand];
					// 对于单音频，强谐波分量被误认为基波分量时，基波分量总是弱谐波分量
				} else if (t[0] / nextBanddb <= 0.025 || t[1] / nextBanddb <= 0.025) {
					strongestBand = n[nextBand];
					// ** 谐波与基波分量的频率存在整数倍数关系 **//
				}
			} else if (i <= 3) {
				// 2个弱谐波存在时，强谐波作为基频分量的可信度更高
				if (strongBands > 0) {
					// With three or four candidates the strongest wins, unless it is the
					// half-frequency one and the quarter-frequency band is at least 1% of it and
					// above both neighbours, in which case the quarter wins.
					if (nextBand != 0 || !(t[2] / nextBanddb >= 0.01) || t[2] <= t[1]
							|| t[2] <= t[3]) {
						strongestBand = n[nextBand];
					} else {
						strongestBand = n[2];
					}
				}
				// ** 基频分量的频率为多个谐波分量最大整数备 **//
			} else if (i <= 5) {
				//遛2强分量时，最大的谐波分量（不含基波）作为基频的可信度更高
				if (strongBands <= 0 || nextBand < 2) {
					// With five or six candidates and the winner at 1/2 or 1/3, the 1/6 band is
					// preferred when it is a local peak or when 1/2 and 1/3 are both at least 5%
					// strong, provided it reaches 1% of the winner.
					if (nextBand == 0 || nextBand == 1) {
						if (t[4] > t[3] && t[4] > t[5]
								&& t[4] / nextBanddb >= 0.01) {
							strongestBand = n[4];
						} else if (t[0] / nextBanddb >= 0.05
								&& t[1] / nextBanddb >= 0.05
								&& t[4] / nextBanddb >= 0.01) {
							strongestBand = n[4];
						} else {
							strongestBand = n[nextBand];
						}
					} else if (strongBands > 0) {
						strongestBand = n[nextBand];
					}
				} else {
					strongestBand = n[nextBand];
				}
			}
		}
		// ** 最强音符的过滤 **//
		frequency = (double) ((noteBinIndices[strongestBand] + noteBinIndices[strongestBand + 1]) / 2) * sampleRate / DFT_N;
		// frequency above comes from the integer midpoint of the chosen band's bin range;
		// peakPower keeps the unfiltered maximum even when filtering moved strongestBand.
		peakPower = maxPower;
		// Band 8 is centered on 55 Hz (A1), so names start at A and the octave rises at C. For
		// example, band 60 is C, octave 2, cents +1.
		noteName = NOTE_NAMES[(int) ((strongestBand / 17) % 12)];
		// For example band 127 gives 127/17 = 7 and (7+9)/12+1 = 2; octaves change at note index 3
		// ("C"), nine steps after A.
		octave = (strongestBand / 17 + 9) / 12 + 1;

		// guitarString 0 gives plain note mode; 1 to 6 measure cents as band distance from that
		// string's target.
		if (guitarString > 0) {
			if (guitarString == 6 && strongestBand > STRING_BOUNDS[guitarString - 1]) {
				// On string 6, a filtered result above the target from band 204 (A2) up, with a
				// raw peak below 416, reads as -8.
				if (strongestBand >= 204 && peakBand < 416) {
					cents = -8;
				} else {
					cents = strongestBand - STRING_BOUNDS[guitarString - 1];
				}
			} else {
				cents = strongestBand - STRING_BOUNDS[guitarString - 1];
			}
		} else {
			// Each note spans 17 bands, so the 9th band of a note (remainder 8) reads as 0 cents.
			cents = (strongestBand % 17) - 8;
		}
		// Keeps both modes inside the -8 to 8 range; a string-mode result 20 bands off reads as 8.
		if (cents > 8) {
			cents = 8;
		} else if (cents < -8) {
			cents = -8;
		}
		// Runs on the RecordLoop thread, not the UI thread, so the callback must move any view
		// updates itself.
		if (listener != null) {
			// 在这里调用回调
			listener.onPitchDetected(this);
		}
	}

	/**
	 * 初始化录音类
	 */
	public void initRecorder() {
		// A recorder opened at an earlier rate is released before a new one is tried.
		releaseRecorder();// 先释放之前的录音对象
		for (int value : SUPPORTED_SAMPLE_RATES) {
			sampleRate = value;
			try {
				// The buffer is twice the reported minimum; any exception from this block is
				// logged and the next rate is tried.
				int size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				// 初始化音频录制接口
				recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size << 1);
				// If no rate initializes, recorder ends null and startRecording does nothing.
				if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
					Log.e("AudioDetector", "未能初始化AudioRecord");
					releaseRecorder();
					continue;
				}
				// 2^(1/408)，即半格
				double center = 55d / Math.pow(2, 0.0024509803921568627);
				// FFT bins per Hz, 4.096 at 8000 Hz, so 55 Hz lands near bin 225.
				double bin = (double) DFT_N / (double) sampleRate;
				noteFrequencies = new double[BIN_COUNT];
				noteBinIndices = new int[BIN_COUNT];
				// Band 8 starts half a band below 55 Hz, so band 8 is centred on 55 Hz; bands 0 to
				// 7 are filled downward from it.
				noteFrequencies[8] = center;
				noteBinIndices[8] = (int) (noteFrequencies[8] * bin + 0.5);
				for (int i = 8; i >= 1; i--) {
					// 2^(1/204)，即一格
					noteFrequencies[i - 1] = noteFrequencies[i] / (Math.pow(2, 0.004901960784313725));
					noteBinIndices[i - 1] = (int) (noteFrequencies[i - 1] * bin + 0.5);
				}
				for (int i = 9; i < BIN_COUNT; i++) {
					// For example band 212 gives center * 2^(204/204), twice the band 8 edge, one
					// octave up.
					noteFrequencies[i] = center * Math.pow(2, ((i - 8) / 12d) / 17);
					noteBinIndices[i] = (int) (noteFrequencies[i] * bin + 0.5);
				}
				break;
			} catch (Exception e) {
				Log.e("AudioDetector", e.getMessage());
			}
		}
	}

	public void setGuitarString(int string) {
		guitarString = string;
	}

	/**
	 * 释放
	 */
	public void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 录音线程
	 */
	private class RecordLoop implements Runnable {

		@Override
		public void run() {
			// The buffer outlives each iteration because its second half becomes the next frame's
			// first half; the first frame starts with a zeroed first half.
			short[] audio = new short[DFT_N];
			// running is set by startRecording before this thread starts.
			recorder.startRecording();
			// Stops at once if stopRecording already cleared the flag before this thread got to
			// start recording.
			if (!running) {
				recorder.stop();
			}
			while (running) {
				// 保留上一帧的后半段作为本帧的前半段
				for (int i = 0; i != DFT_N / 2; i++) {
					audio[i] = audio[i + DFT_N / 2];
				}
				// 读满后半段
				for (int i = 0; running && i != DFT_N / 2; ) {
					// Reads until the half is full; a negative result ends the loop, though the
					// partly filled frame still goes to detectPitch once.
					int value = recorder.read(audio, i + DFT_N / 2, DFT_N / 2 - i);
					if (value >= 0) {
						i += value;
					} else {
						running = false;
						break;
					}
				}
				AudioDetector.this.detectPitch(audio);
			}
		}
	}

	/**
	 * 开始录音
	 */
	public void startRecording() {
		// A second call while running, or a call with no initialized recorder, is ignored.
		if (running == true || recorder == null) {
			return;
		}
		running = true;
		Thread t = new Thread(new RecordLoop());
		t.start();
	}

	/**
	 * 停止录音
	 */
	public void stopRecording() {
		if (running == false) {
			return;
		}
		running = false;
		// Called from the caller's thread while RecordLoop may still be inside read.
		recorder.stop();
	}

	public String getNoteName() {
		return noteName;
	}

	public int getOctave() {
		return octave;
	}

	/**
	 * cents is always an integer from -8 to 8; the float only changes the type.
	 */
	public float getCents() {
		return (float) cents;
	}


	public int getGuitarString() {
		return guitarString;
	}

	public String getStringName() {
		// Index 0 is string 1, so string 6 and string 1 both read "E".
		String[] strings = {"E", "B", "G", "D", "A", "E"};
		if (guitarString > 0 && guitarString <= strings.length) {
			return strings[guitarString - 1];
		}
		return "";
	}

}
