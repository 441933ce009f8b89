/*
 * Runs when a message acknowledgement succeeds and marks the acknowledged keys as deleted in
 * MessageDao, ignoring the Boolean value delivered.
 */
package cn.cyroria.hdg.request;

import android.content.Context;

import cn.cyroria.hdg.db.dao.MessageDao;

import com.android.volley.Response.Listener;

import java.util.List;

class AckSuccessListener implements Listener<Boolean> {
	private final Context appContext;
	/**
	 * The same key list that MessageAckRequest sent as its JSON body.
	 */
	private final List keys;
	
	AckSuccessListener(Context appContext, List keys) {
		this.appContext = appContext;
		this.keys = keys;
	}
	@Override
	public void onResponse(Boolean response) {
		MessageDao.getInstance(appContext).markDeleted(keys);
	}
}
