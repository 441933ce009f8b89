/*
 * A callback that reports a position, a range, and the end of progress.
 */
package cn.cyroria.hdg.ui.activity.square.view;

public interface ProgressCallback {
    void onProgress(int pos);

    void onProgressRange(int max, int total);

    void onProgressEnd(int max);
}
