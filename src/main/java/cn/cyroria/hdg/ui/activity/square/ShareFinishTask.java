/*
 * ShareImageLoadingListener posts this to the UI thread to dismiss the pose detail activity's
 * progress dialog after a load completes or fails.
 */
package cn.cyroria.hdg.ui.activity.square;

class ShareFinishTask implements Runnable {

    final ShareImageLoadingListener listener;

    ShareFinishTask(ShareImageLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.dismissProgress();
    }

}
