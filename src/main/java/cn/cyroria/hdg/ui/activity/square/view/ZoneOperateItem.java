/*
 * A bottom-bar action item made of an icon and a count label, configured from the ZoneOperateItem
 * styled attributes. setCount shows blank for zero, while setCountAndText shows a text label for
 * zero. pulseIcon briefly scales the icon up and back. The callback and actionType fields are
 * protected so that subclasses such as ZoneOperatePraiseItem can report progress with them.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * 描述： 点点底部操作区域项
 */
public class ZoneOperateItem extends LinearLayout {

	protected ProgressCallback callback;
	protected int actionType;
	private ImageView iconView;
	private TextView countView;

	/**
	 * Kept in step with the label so that subclasses can increase it by reading getCount.
	 */
	private int count;

	public ZoneOperateItem(Context context) {
		this(context, null);
	}

	public ZoneOperateItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.zone_dooitem_operate_item, this, true);

		this.iconView = (ImageView) findViewById(R.id.zone_dooitem_operate_item_icon);
		this.countView = (TextView) findViewById(R.id.zone_dooitem_operate_item_count);
		countView.setVisibility(View.VISIBLE);

		// Attribute indexes: 0 is the icon, 1 the zero-count text, 2 the color and 3 the left
		// padding. Their defaults are icon_arrow, no text, zone_text_content and 5 dp.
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;

		// Zero clears the label, unlike setCountAndText, which shows a text label for zero.
		if (count == 0) {
			countView.setText("");
		} else {
			String text = count + "";
			countView.setText(text);
		}
	}

	public void setCountAndText(int count, String text) {
		this.count = count;

		// Example: (0, "赞") shows 赞, while (12, "赞") shows "12".
		if (count == 0) {
			countView.setText(text);
		} else {
			String _text = count + "";
			countView.setText(_text);
		}
	}

	public void setCallback(ProgressCallback callback) {
		this.callback = callback;
	}

	/**
	 * The first set scales up over 200 ms. The second set is delayed by that same 200 ms, so it
	 * shrinks the icon back only after the first set finishes. It has no duration of its own.
	 */
	public void pulseIcon() {
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f, 1.25f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(iconView, "scaleY",  1.0f, 1.25f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(200);
		animatorSet.play(animatorX).with(animatorY);

		ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(iconView, "scaleX", 1.25f, 1.0f);
		ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(iconView, "scaleY", 1.25f, 1.0f);
		AnimatorSet animatorSet2 = new AnimatorSet();
		animatorSet2.setStartDelay(animatorSet.getDuration());
		animatorSet2.play(animatorX2).with(animatorY2);

		animatorSet.start();
		animatorSet2.start();
	}

    public void setCountColor(int color) {
        countView.setTextColor(color);
    }

    public void setCountSize() {
        countView.setTextSize(11.5f);
    }

	public void setCountPadding(int px) {
		// Only the left padding is set; it is the gap between the icon and the count.
		countView.setPadding(px, 0, 0, 0);
	}

	protected void setActionType(int actionType) {
		this.actionType = actionType;
	}

    public void setIconResource(int ressourceId) {
        iconView.setImageResource(ressourceId);
    }
}
