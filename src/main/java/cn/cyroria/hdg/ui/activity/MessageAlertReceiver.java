/*
 * Turns a MessageAlert broadcast into a new dialog on MainTabActivity built from the MessageBean
 * in the MESSAGE_INFO extra.
 */
package cn.cyroria.hdg.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.ui.view.IAlertDialog;

class MessageAlertReceiver extends BroadcastReceiver {
    final MainTabActivity activity;

    MessageAlertReceiver(MainTabActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("cn.cyroria.hdg.receiver.MessageAlert".equals(intent.getAction())) {
            MessageBean messageBean = (MessageBean) intent.getSerializableExtra("MESSAGE_INFO");
            IAlertDialog alertDialog = new IAlertDialog(activity);
            alertDialog.setTitle(messageBean.getH());
            // The final title is getH and getB joined by a newline, e.g. "Hi" and "Body" give two
            // lines.
            alertDialog.setTitle(messageBean.getH() + "\n" + messageBean.getB());
            // Button texts are set only when getOk or getCc is non-null and non-empty; otherwise
            // that button's text is left as IAlertDialog sets it.
            if(messageBean.getOk()!=null && !messageBean.getOk().equals("")){
            	alertDialog.setPositiveText(messageBean.getOk());
            }
            if(messageBean.getCc()!=null && !messageBean.getCc().equals("")){
            	alertDialog.setNegativeText(messageBean.getCc());
            }
            // Each broadcast gets its own dialog and listener.
            alertDialog.setListener(new MessageDialogListener(this,messageBean));
            alertDialog.show();
        }
    }
}
