/*
 * A like or dislike action item. bindZan or bindCai sets its key, type and mode, and marks it
 * selected when ZoneOperateUtil already records that action for the key. A click with no such
 * record raises the count, selects the item, notifies the callback and sends an IntCodeRequest.
 * That request's error and response listeners receive this item and the request.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneOperateUtil;
import cn.cyroria.hdg.request.IntCodeRequest;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.HashMap;

/**
 * 描述： 点点底部操作区域项
 */
public class ZoneOperatePraiseItem extends ZoneOperateItem {
	public int type;
	public String key, ownerId;
	/**
	 * false means like (zan) and true means dislike (cai); it chooses both the lookup and the
	 * request code.
	 */
	boolean isDislike = false;

	public ZoneOperatePraiseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIconResource(R.drawable.icon_zan);
		setCountAndText(0, "赞");

		setOnClickListener(new PraiseClickListener(this));

		// These attributes are applied after the zan icon and label above, so they replace them
		// with the layout's values or the ZoneOperateItem defaults.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoneOperateItem);
		int iconRes = a.getResourceId(0, R.drawable.icon_arrow);
		int color = a.getColor(2, getResources().getColor(R.color.zone_text_content));
		int margin = (int)a.getDimension(3, 5 * ScreenUtil.getScreenDensity(context));
		String defaultCountText = a.getString(1);
		setCountPadding(margin);
		setIconResource(iconRes);
		setCountColor(color);
		setCountAndText(0, defaultCountText);
		a.recycle();
	}

	public void bindZan(int actionType, String key, String ownerId, int type) {
		this.isDislike = false;
		this.key = key;
		this.ownerId = ownerId;
		this.type = type;
		setActionType(actionType);
		// The selected state comes from the stored record for this key, not from the server count.
		setSelected(ZoneOperateUtil.hasZan(getContext(), key));
	}

	public void bindCai(int actionType, String key, String ownerId, int type) {
		this.isDislike = true;
		this.key = key;
		this.ownerId = ownerId;
		this.type = type;
		setSelected(ZoneOperateUtil.hasCai(getContext(), key));
		setActionType(actionType);
	}

	public void onPraiseClick() {
		pulseIcon();

		// && binds tighter than ||, so this reads "(like and not yet liked) or (dislike and not
		// yet disliked)". Clicking an item that is already recorded only pulses the icon.
		if(!isDislike && !ZoneOperateUtil.hasZan(getContext(), key) ||
			isDislike && !ZoneOperateUtil.hasCai(getContext(), key)) {
			// The count goes up before the request is sent, so the screen changes at once.
			setCount(getCount() + 1);
			setSelected(true);

			// notify
			if (callback != null) {
				callback.onProgress(actionType);
			}

			// The request code depends on the mode: 37 for dislike and 36 for like. The tag is
			// actionType, which PraiseErrorListener passes to onProgressEnd.
			IntCodeRequest req = new IntCodeRequest(isDislike ? 37 : 36);
			req.setTag(actionType);
			req.setErrorListener(new PraiseErrorListener(this, req));
			req.setListener(new PraiseResponseListener(this, req));

			HashMap<String,Object> body = new HashMap<>();
			body.put("uk", UserInfoBean.getUserToken(getContext()));
			body.put("t", type);
			body.put("k", key);
			req.setBody(body);

			RequestManager.getInstance(getContext()).addRequest(req);
		}
	}
}
