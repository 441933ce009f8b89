package cn.cyroria.hdg.ui.activity.tool;

/**
 * Pitch callback interface.
 */
public interface PitchCallback {

    /**
     * A pitch was detected.
     *
     * @param pitch
     *            The note and octave pitch.
     */
    public abstract void onPitchDetected(AudioDetector pitch);
}
