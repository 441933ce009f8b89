/*
 * A feed entry view that inflates a layout holding a text line, an image area and an audio area,
 * then fills them from a ZoneDooItem in bindItem. applyCompactLayout indents the header, narrows
 * the images, shrinks the text and turns on square image mode. It must run before bindItem for
 * square mode to affect the images that bindItem shows.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * 描述： 点点项
 */
public class ZoneDooView extends LinearLayout {

    private TextView contentText;
    private ZoneAudioAreaItem audioArea;
    private ZoneImageAreaItem imageArea;
    private View headerSpace;

    public ZoneDooView(Context context) {
        this(context, null);
    }

    public ZoneDooView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so the findViewById calls below search its
        // children.
        inflater.inflate(R.layout.zone_dooitem, this, true);

        contentText = (TextView) findViewById(R.id.zone_dooitem_text);
        imageArea = (ZoneImageAreaItem) findViewById(R.id.zone_dooitem_image);
        audioArea = (ZoneAudioAreaItem) findViewById(R.id.zone_dooitem_audio);
        headerSpace = findViewById(R.id.tie_item_header_space);
    }

    public void setUnlimitedLines() {
        contentText.setMaxLines(Integer.MAX_VALUE);
    }

    public void setTextStyle(float textSizeSp, int textColorResId) {
        contentText.setTextSize(textSizeSp);
        contentText.setTextColor(getResources().getColor(textColorResId));
    }

    /**
     * position is not read here. An empty or null content string hides the text view completely
     * instead of leaving a blank line.
     */
    public void bindItem(int position, ZoneDooItem item, String audioTag) {
        imageArea.showImages(item.getImgUrls());
        audioArea.bindAudioList(item.getAudioUrls(), audioTag);

        String text = item.getContent();
        if(text != null && text.length() > 0) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(text);
        }
        else {
            contentText.setVisibility(View.GONE);
        }
    }

    /**
     * Only the audio area gets the callback; the image and text parts have no listener here.
     */
    public void setAudioCallback(UrlCallback callback) {
        this.audioArea.setListener(callback);
    }

    /**
     * The 52 is in dp: at density 2 the header space gets a 104 px left margin.
     */
    public void applyCompactLayout() {
        // adjust left
        ((LinearLayout.LayoutParams)headerSpace.getLayoutParams()).leftMargin = (int)(52 * ScreenUtil.getScreenDensity(getContext()));
        headerSpace.requestLayout();

        applyImageMargin();

        setTextStyle(12.5f, R.color.zone_text_content);
        imageArea.setSquareMode(true);
    }

    public void applyImageMargin() {
        ((LinearLayout.LayoutParams)imageArea.getLayoutParams()).rightMargin = (int)(72 * ScreenUtil.getScreenDensity(getContext()));
        imageArea.requestLayout();
    }
}
