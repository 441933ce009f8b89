package cn.cyroria.hdg.ui.activity;

import a.a.a.a.a.a_2;
import a.a.a.a.a.b;
import a.a.a.a.a.c;
import a.a.a.a.a.h;

/**
 * Carries a message string, a configuration and a content view id. Each run makes the same three
 * calls in order, passing 1250 to the builder.
 */
class BaseSwipeStringTask implements Runnable {
    final BaseSwipeActivity activity;
    private final String message1Res;
    private final h configuration;
    private final int contentView;

    BaseSwipeStringTask(final BaseSwipeActivity activity, final String message, final h configuration, final int contentView) {
        this.activity = activity;
        this.message1Res = message;
        this.configuration = configuration;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        c.a();
        final a_2 sysOverlay = new b().a(1250).a();
        c.a(activity, message1Res, configuration, contentView).a(sysOverlay).b();
    }
}
