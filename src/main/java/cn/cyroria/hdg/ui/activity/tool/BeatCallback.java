/*
 * Actions a beat tool callback offers: reset, set tempo and start.
 */
package cn.cyroria.hdg.ui.activity.tool;

public interface BeatCallback {
	public void reset();

	public void setBeat(int bpm);

	public void start();
}
