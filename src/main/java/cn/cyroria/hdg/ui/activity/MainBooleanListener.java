/*
 * Handles the unread-message check: clears unreadMessageRequest, then refreshes the message badge
 * unless MainTabActivity is finishing.
 */
package cn.cyroria.hdg.ui.activity;

import com.android.volley.Response.Listener;

class MainBooleanListener implements Listener<Boolean> {
    final MainTabActivity activity;

    MainBooleanListener(MainTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Boolean data)
    {
        activity.unreadMessageRequest = null;
        if (!activity.isFinishing())
        {
            activity.updateMessageBadge();
        }
    }
}
