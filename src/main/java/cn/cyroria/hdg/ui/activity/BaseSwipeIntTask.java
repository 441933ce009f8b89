package cn.cyroria.hdg.ui.activity;

import a.a.a.a.a.a_2;
import a.a.a.a.a.b;
import a.a.a.a.a.c;
import a.a.a.a.a.h;

/**
 * Same as BaseSwipeStringTask but takes a message resource id; the last constructor argument is
 * stored as contentView.
 */
class BaseSwipeIntTask implements Runnable {
    final BaseSwipeActivity activity;

    private final int messageResId;
    private final h configuration;
    private final int contentView;

    BaseSwipeIntTask(final BaseSwipeActivity activity, final int messageId, final h configuration, final int positionInContent) {
        this.activity = activity;
        this.messageResId = messageId;
        this.configuration = configuration;
        this.contentView = positionInContent;
    }

    @Override
    public void run() {
        c.a();
        final a_2 sysOverlay = new b().a(1250).a();
        c.a(activity, messageResId, configuration, contentView).a(sysOverlay).b();
    }
}
