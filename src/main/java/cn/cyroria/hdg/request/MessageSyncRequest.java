/*
 * Downloads messages for a user, stores them and starts acknowledgement of stored messages.
 * parseNetworkResponse inserts each received MessageBean into MessageDao and broadcasts every
 * newly inserted message whose u flag is 1. It then collects the keys of stored messages whose
 * svr_del is 0 and queues a MessageAckRequest for them.
 */
package cn.cyroria.hdg.request;

import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.db.dao.MessageDao;
import cn.cyroria.hdg.util.RequestManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.List;

public class MessageSyncRequest extends ApiRequest<Boolean> {
	
	private Context appContext;
	private String userToken;
	
	public MessageSyncRequest(Context appContext, String userToken, ListenerHolder<Boolean> holder) {
		super(23, holder.getListener(),
				holder.getErrorListener());
		
		this.appContext = appContext;
		this.userToken = userToken;
	}
	
	@Override
	protected Response<Boolean> parseNetworkResponse(
			NetworkResponse response) {
		try {
			// Parsing is held back one second on the worker thread. An interrupt during the wait
			// lands in the catch and is reported as a ParseError.
			Thread.sleep(1000);
			
			// A body of one byte or less skips storage, broadcasts and acknowledgement, but still
			// reports true.
			if(response.data.length > 1){
				String content = new String(response.data, "UTF-8");
				List<MessageBean> results = JSON.parseObject(content, new MessageListTypeReference(this).getType());
				
				for (MessageBean msg : results) {
					long insertNo = MessageDao.getInstance(appContext).insertMessage(msg, userToken);
					// An insert result of -1 counts as not inserted, so no alert is broadcast for
					// that message.
					if(insertNo != -1 && msg.getU() == 1){
						Intent messageIntent = new Intent("cn.cyroria.hdg.receiver.MessageAlert");
						messageIntent.putExtra("MESSAGE_INFO", msg);
						appContext.sendBroadcast( messageIntent );
						
					}
				}
				
				// The stored list is read with the token held by UserInfoBean, not the userToken
				// field. It therefore covers stored messages, not only the ones in this response.
				List<MessageBean> allMessages = MessageDao.getInstance(IApplication.getInstance()).getMessages(UserInfoBean.getUserToken(appContext));
				ArrayList<String> unAckList = new ArrayList<String>();
				for (MessageBean msg : allMessages) {
					// Duplicate keys are skipped, so each key appears once in the acknowledgement
					// body.
					if(msg.getSvr_del() == 0 && !unAckList.contains(msg.getK())){
						unAckList.add(msg.getK());
					}
				}
				
				// No acknowledgement request is queued when no stored message has svr_del 0.
				if(unAckList.size() != 0){
					RequestManager.getInstance(IApplication.getInstance()).addRequest(
							new MessageAckRequest(IApplication.getInstance(), unAckList));
				}
			}
			
			return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		} 
	}
}
