/*
 * Shows a short Crouton message from a string resource inside the given activity. Each run first
 * cancels all pending Croutons, so only the newest message is on screen. It then shows the text
 * with the caller's Style in the view group whose id is passed last.
 */
package cn.cyroria.hdg.ui.activity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

class BaseSwipeIntTask implements Runnable {
    final BaseSwipeActivity activity;

    private final int messageResId;
    private final Style configuration;
    private final int contentView;

    BaseSwipeIntTask(final BaseSwipeActivity activity, final int messageId, final Style configuration, final int positionInContent) {
        this.activity = activity;
        this.messageResId = messageId;
        this.configuration = configuration;
        this.contentView = positionInContent;
    }

    @Override
    public void run() {
        Crouton.cancelAllCroutons();
        // The 1250 ms duration is set through setConfiguration and applies to this message only.
        final Configuration sysOverlay = new Configuration.Builder().setDuration(1250).build();
        Crouton.makeText(activity, messageResId, configuration, contentView).setConfiguration(sysOverlay).show();
    }
}
