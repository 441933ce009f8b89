/*
 * Button handler for the message dialog: the primary button opens getL in WebViewActivity under
 * the "url" bundle key, and only when getL is non-null and non-empty; the secondary button does
 * nothing.
 */
package cn.cyroria.hdg.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.ui.view.AlertButtonListener;

class MessageDialogListener implements AlertButtonListener{
	final MessageAlertReceiver receiver;
    private final MessageBean message;

    MessageDialogListener(MessageAlertReceiver receiver, MessageBean msg)
    {
    	this.receiver = receiver;
        message = msg;
    }

	@Override
	public void onPrimaryClick(View v) {
		if(message.getL()!=null && message.getL().length()!=0){
            Bundle bundle = new Bundle();
            bundle.putString("url", message.getL());
            receiver.activity.launchActivityWithBundle(WebViewActivity.class, bundle);
        }
	}

	@Override
	public void onSecondaryClick(View v) {
		
	}
}
