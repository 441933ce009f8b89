package cn.cyroria.hdg.ui.activity.tool;

class RecordLoop implements Runnable {
	final AudioDetector owner;

	RecordLoop(AudioDetector detector) {
		this.owner = detector;
	}

	@Override
	public void run() {
		// running is set before recording. Clearing it ends the loop after the current block.
		owner.running = true;
		owner.recorder.startRecording();

		// Each pass writes only indices 0 to 2047.
		short[] buffer = new short[32768];
		while (owner.running) {
			int bufferReadResult, sampleRead = 0;

			// Fill a block of 2048 samples, or hand on what was read once a read fails
			do {
				bufferReadResult = owner.recorder.read(buffer, sampleRead,
						2048 - sampleRead);
				if (bufferReadResult > 0) {
					sampleRead += bufferReadResult;
				}
			} while (bufferReadResult > 0 && sampleRead < 2048);

			owner.detectPitch(buffer);
		}
	}
}
