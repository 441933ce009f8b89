/*
 * Shows a short Crouton message from a literal string inside the given activity. Each run first
 * cancels all pending Croutons, so only the newest message is on screen. It then shows the text
 * with the caller's Style in the view group whose id is passed last.
 */
package cn.cyroria.hdg.ui.activity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

class BaseSwipeStringTask implements Runnable {
    final BaseSwipeActivity activity;
    private final String message1Res;
    private final Style configuration;
    private final int contentView;

    BaseSwipeStringTask(final BaseSwipeActivity activity, final String message, final Style configuration, final int contentView) {
        this.activity = activity;
        this.message1Res = message;
        this.configuration = configuration;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        Crouton.cancelAllCroutons();
        // The 1250 ms duration is set through setConfiguration and applies to this message only.
        final Configuration sysOverlay = new Configuration.Builder().setDuration(1250).build();
        Crouton.makeText(activity, message1Res, configuration, contentView).setConfiguration(sysOverlay).show();
    }
}
