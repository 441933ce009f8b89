/*
 * Buttons of MainTabActivity's update dialog, matching the login screen's: both save the
 * VersionInfo with hasRemind set as JSON under VER_INFO, and the primary one also opens the update
 * page with a VIEW intent.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.ui.view.AlertButtonListener;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

class MainVersionDialogListener implements AlertButtonListener {
    final MainVersionListener listener;
    private final VersionInfo info;

    MainVersionDialogListener(MainVersionListener listener, VersionInfo ver)
    {
        this.listener = listener;
        info = ver;
    }

    @Override
    public void onPrimaryClick(View v)
    {
        // ClickGuard drops a quick second tap, so the browser is not launched twice from one
        // burst.
        if(!ClickGuard.isFastDoubleClick()){  
        	info.setHasRemind(true);  
            PreferenceUtil.putString(listener.activity, "VER_INFO" ,JSON.toJSONString(info));
            Intent intent = new Intent();        
            intent.setAction("android.intent.action.VIEW");    
            Uri content_url = Uri.parse("http://www.guitarapp.example");   
            intent.setData(content_url);
            listener.activity.startActivity(intent);
        } 
    }

    @Override
    public void onSecondaryClick(View v)
    {
    	// Only the flag is saved; no page is opened.
    	info.setHasRemind(true);
    	PreferenceUtil.putString(listener.activity, "VER_INFO" ,JSON.toJSONString(info));
    }
}
