/*
 * Handles the sync response: a non-null UserDynamicInfo is saved with saveUserDyInfo, any
 * exception from saving is ignored, and syncRequest is cleared in every case.
 */
package cn.cyroria.hdg.ui.activity;

import cn.cyroria.hdg.bean.UserDynamicInfo;

import com.android.volley.Response.Listener;

class UserDynamicListener implements Listener<UserDynamicInfo> {
    final MainTabActivity activity;

    UserDynamicListener(MainTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(UserDynamicInfo info)
    {
    	if (info != null)
        {
            try
            {
                UserDynamicInfo.saveUserDyInfo(activity, info);
            }
            catch (Exception e)
            {
            }
        }
        activity.syncRequest = null;
    }
}
