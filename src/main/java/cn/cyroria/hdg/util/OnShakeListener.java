/*
 * Callback that ShakeListener invokes when its computed movement speed reaches the threshold.
 */
package cn.cyroria.hdg.util;

/**
 * 
 * 摇一摇监听事件.
 * 
 */
public interface OnShakeListener {
	void onShake();
}
