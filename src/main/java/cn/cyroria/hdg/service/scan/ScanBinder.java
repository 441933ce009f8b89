package cn.cyroria.hdg.service.scan;

import android.os.Binder;

/**
 * Service Bind to Public API
 *
 */
public class ScanBinder extends Binder {
	final BleScanService service;

	public ScanBinder(BleScanService service) {
		this.service = service;
	}
	
	
	
	/**
	 * Resume Scan
	 */
	public void resumeScan() {
		service.resumeScan();
	}

	/**
	 * Add LeScan Listener
	 */
	public void addListener(LeScanListener listener) {
		if (listener != null){
			// Keyed by class name: a second listener of the same class replaces the first.
			service.scanListeners.put(listener.getClass().getName(), listener);
		}
	}

	/**
	 * Pause Scan
	 */
	public void pauseScan() {
		service.pauseScan();
	}

	/**
	 * Remove LeScan Listener
	 */
	public void removeListener(LeScanListener listener) {
		if(listener != null){
			// Removes whichever listener of this class is registered, not necessarily this
			// instance.
			service.scanListeners.remove(listener.getClass().getName());
		}
	}
}
