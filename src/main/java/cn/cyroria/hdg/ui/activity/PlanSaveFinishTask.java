/*
 * Delayed task from PlanSaveListener that finishes the edit screen after a successful save and
 * then clears saveRequest.
 */
package cn.cyroria.hdg.ui.activity;

class PlanSaveFinishTask implements Runnable {
	final PlanSaveListener listener;

	PlanSaveFinishTask(PlanSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.finish();
		listener.activity.saveRequest = null;
	}
}
