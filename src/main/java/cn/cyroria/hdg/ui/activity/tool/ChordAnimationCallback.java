/*
 * Callback for the start and the end of a chord animation.
 */
package cn.cyroria.hdg.ui.activity.tool;

public interface ChordAnimationCallback {

	public abstract void onAnimationEnd();

	public abstract void onAnimationStart();

}
