/*
 * Header view for a Doo list item, holding the avatar, name, level icon, relative time, a source
 * label with an icon and a praise control. bind fills it from a ZoneDooItem. When the item belongs
 * to the signed-in user, the local name and avatar are used instead, and the source label is
 * chosen by item type. showPraise and showComment both hide the label and show the praise control.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.util.DateFormatUtil;

/**
 * Doo列表的item头部
 */
public class ZoneDooHeaderView extends LinearLayout {

    private ImageView avatarView;

    private TextView nameView;

    private ImageView levelView;

    private TextView timeView;

    private ZoneOperatePraiseItem praiseItem;

    private TextView typeView;

    private UserInfoBean user;

    public ZoneDooHeaderView(final Context context) {
        this(context, null);
    }

    public ZoneDooHeaderView(final Context context, final AttributeSet attr) {
        super(context, attr);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_doo_header_layout, this, true);
        this.nameView = (TextView) this.findViewById(R.id.text_name);
        this.avatarView = (ImageView) this.findViewById(R.id.image_avatar);
        this.timeView = (TextView) this.findViewById(R.id.text_time);
        this.typeView = (TextView) this.findViewById(R.id.text_type_op);
        this.praiseItem = (ZoneOperatePraiseItem) this.findViewById(R.id.image_praise);
        // Stays hidden until showPraise or showComment runs.
        this.praiseItem.setVisibility(View.GONE);
        this.levelView = (ImageView) this.findViewById(R.id.image_level);
    }

    public void showPraise() {
        typeView.setVisibility(View.GONE);
        praiseItem.setVisibility(View.VISIBLE);
    }

    public void showComment() {
        praiseItem.setVisibility(View.VISIBLE);
        typeView.setVisibility(View.GONE);
    }

    public void bind(final int position, final ZoneDooItem dooItem, final String doorUrl) {
        timeView.setText(DateFormatUtil.formatRelative(dooItem.getCreTime()));
        levelView.setImageLevel(dooItem.getUserLevel());
        // The stored user is read again on each bind, so a changed local name or avatar appears on
        // the next bind.
        user = UserInfoBean.getUser(getContext());
        String userName = dooItem.getUserName();
        String userAvatar = dooItem.getUserAvatar();
        // 当前用户自己的条目显示本地的名字和头像
        if (user.getK().equals(dooItem.getUserKey())) {
            userName = user.getN();
            userAvatar = user.getU();
        }
        nameView.setText(userName);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userAvatar, avatarView, ImageLoaderOptions.getDefaultOptions());
        Drawable drawableTop;
        // Types 225, 227 and 228 get their own icon and label; every other type is shown as 来自心情
        // with the feel icon.
        switch (dooItem.getType()) {
            case 225:
                drawableTop = getResources().getDrawable(R.drawable.zone_doo_guide);
                typeView.setText("来自提问");
                break;
            case 227:
                drawableTop = getResources().getDrawable(R.drawable.zone_doo_skill);
                typeView.setText("来自技法");
                break;
            case 228:
                drawableTop = getResources().getDrawable(R.drawable.zone_type_guitar_data);
                typeView.setText("来自成绩单");
                break;
            default:
                drawableTop = getResources().getDrawable(R.drawable.zone_doo_feel);
                typeView.setText("来自心情");
                break;
        }
        // The chosen drawable goes above the label text.
        typeView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        // A new listener is set on each bind, so it holds the item that is bound now.
        typeView.setOnClickListener(new ZoneDooHeaderClickListener(this, dooItem));
        praiseItem.setCountAndText(dooItem.getPraiseCount(), "赞");
        // Passes the list position, item key, user token and item type on to the praise control.
        praiseItem.bindZan(position, dooItem.getKey(), UserInfoBean.getUserToken(getContext()), dooItem.getType());
    }

    public void setPraiseListener(ProgressCallback callback) {
        // Forwards the callback to the praise control, which reports progress through it.
        praiseItem.setCallback(callback);
    }

}
