/*
 * Shows the progress dialog when run, unless it is already marked dismissed.
 */
package cn.cyroria.hdg.ui.view;

class DelayedDialogShowTask implements Runnable {
	
	final IProgressDialog dialog;

	DelayedDialogShowTask(IProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (!this.dialog.dismissed) {
			this.dialog.show();
		}
	}

}
