/*
 * The bar under a post that holds share, reply, praise and more items. bindItem stores the post,
 * position and owner, and fills the counts with fallback labels. Praise is delegated to
 * ZoneOperatePraiseItem, with the list position used as its action type. The more and share items
 * get listeners that receive this view. The package-private fields below are set through the
 * setters and bindItem.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZoneDooItem;

/**
 * 描述： 点点操作区域
 */
public class ZoneTieOperateView extends LinearLayout{

	private ZoneOperateItem shareItem, replyItem;
	private ZoneOperatePraiseItem praiseItem;
	private ZoneOperateItem moreItem;

	/**
	 * These are package-private, so classes in this package such as MoreClickListener and
	 * ShareClickListener, which get this view, can reach them.
	 */
	ZoneDooItem item;
	int position;
	String ownerId;
	OnClickListener favoriteListener;
	ProgressCallback callback;
	OnClickListener reportListener, deleteListener;
	ZoneSelectionDialog shareDialog, moreDialog;

	public ZoneTieOperateView(Context context) {
		this(context, null);
	}

	public ZoneTieOperateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.zone_tie_operate, this, true);

		shareItem = (ZoneOperateItem) findViewById(R.id.zone_dooitem_operate_share);
		replyItem = (ZoneOperateItem) findViewById(R.id.zone_dooitem_operate_reply);
		praiseItem = (ZoneOperatePraiseItem) findViewById(R.id.zone_dooitem_operate_praise);
		moreItem = (ZoneOperateItem) findViewById(R.id.zone_dooitem_operate_more);
		moreItem.setOnClickListener(new MoreClickListener(this));
		shareItem.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Switches all four items to the comment-list icons and the smaller 11.5 sp count text.
	 */
	public void refreshIcons() {
		shareItem.setIconResource(R.drawable.icon_comment_item_share);
		replyItem.setIconResource(R.drawable.icon_comment_item_reply);
		praiseItem.setIconResource(R.drawable.icon_comment_item_praise);
		moreItem.setIconResource(R.drawable.icon_comment_item_more);
        shareItem.setCountSize();
        replyItem.setCountSize();
        praiseItem.setCountSize();
        moreItem.setCountSize();
	}

	public void bindItem(int position, ZoneDooItem item, String ownerId) {
		this.position = position;
		this.item = item;
		this.ownerId = ownerId;

		shareItem.setCountAndText(item.getShareCount(), "分享");
		replyItem.setCountAndText(item.getReplyCount(), "评论");
		praiseItem.setCountAndText(item.getPraiseCount(), "赞");
		// position is passed as actionType, so the praise callback's onProgress and onProgressEnd
		// receive the list position of the post.
		praiseItem.bindZan(position, this.item.getKey(), ownerId, item.getType());
	}

	public void setFavoriteListener(OnClickListener favoriteListener) {
		this.favoriteListener = favoriteListener;
	}

	/**
	 * Goes directly to the praise item, unlike setCallback, which only stores the callback in this
	 * view.
	 */
	public void setPraiseCallback(ProgressCallback callback) {
		praiseItem.setCallback(callback);
	}

	public void setReplyListener(OnClickListener onClickListener) {
		this.replyItem.setOnClickListener(onClickListener);
	}

	public void setCallback(ProgressCallback callback) {
		this.callback = callback;
	}

	public void setDeleteListener(OnClickListener deleteListener) {
		this.deleteListener =deleteListener;
	}
}
