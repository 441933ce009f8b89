/*
 * A banner sized from the screen width that shows a count, its progress toward an expected count,
 * a title, a subtitle and a date. The constructor sets the banner to 90% of the screen width and
 * its height to a 358:699 ratio. It then places the inner parts as fractions of that size, so the
 * layout scales with any screen. bindData parses a comma-separated string into these fields.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.view.SimpleProgressView;
import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import java.math.BigDecimal;

/**
 * 描述： 挂保养数提醒区域
 */
public class ZoneGuitarDataView extends RelativeLayout {

    private TextView countText;
    private TextView titleText, subtitleText, dateText;
    private SimpleProgressView progressView;

    public ZoneGuitarDataView(Context context) {
        this(context, null);
    }

    public ZoneGuitarDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_breakdata, this, true);

        // 调节banner大小
        View root = findViewById(R.id.zone_breakdata_root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Example: a 1080 px wide screen gives a width of 972 and a height of (int)(972 * 358 /
        // 699) = 497.
        layoutParams.width = (int)(ScreenUtil.getScreenWidth(context) * 0.9f);
        layoutParams.height = (int)(layoutParams.width * 358f/699f);
        root.requestLayout();

        // 调节元素
        float density = ScreenUtil.getScreenDensity(getContext());
        View fetusRoot = findViewById(R.id.zone_breakdata_fetus_root);
        ((RelativeLayout.LayoutParams)fetusRoot.getLayoutParams()).topMargin = (int)(layoutParams.height * 0.337f);
        ((RelativeLayout.LayoutParams)fetusRoot.getLayoutParams()).leftMargin = (int)(layoutParams.width * 0.157f);
        View logoRoot = findViewById(R.id.zone_breakdata_logo);
        ((RelativeLayout.LayoutParams)logoRoot.getLayoutParams()).leftMargin = (int) (layoutParams.width * 0.056f);

        progressView = (SimpleProgressView) findViewById(R.id.zone_dooitem_progress);
        // The stroke is 1 dp, converted to pixels by the screen density.
        progressView.setStrokeWidth((int) (1 * density));
        progressView.setProgressColor(0xFF3FBE88);
        progressView.setTrackColor(0xFFD2D2D2);
        dateText = (TextView) findViewById(R.id.zone_breakdata_date);
        ((RelativeLayout.LayoutParams)dateText.getLayoutParams()).rightMargin = (int) (layoutParams.width * 0.0794f);
        ((RelativeLayout.LayoutParams)dateText.getLayoutParams()).bottomMargin = (int) (layoutParams.height * 0.135f);
        countText = (TextView) findViewById(R.id.zone_breakdata_number);
        titleText = (TextView) findViewById(R.id.zone_breakdata_title);
        subtitleText = (TextView) findViewById(R.id.zone_breakdata_subtitle);
    }

    /**
     * content holds "current,expected,title,subtitle,timestamp" and must not be null. A missing or
     * unparsable field falls back to 0 for the numbers and " ? " for the text, so "5" alone shows
     * 5 with 0% progress.
     */
    public void bindData(String content) {
        String[] parts = content.split(",");
        int currentCount = 0;
        try {
            currentCount = Integer.parseInt(parts[0]);
        } catch (Exception e) {
        }

        int expectCount = 0;
        try {
            expectCount = Integer.parseInt(parts[1]);
        } catch (Exception e) {
        }

        String title = " ? ";
        try {
            title = parts[2];
        } catch (Exception e) {
        }

        String subtitle = " ? ";
        try {
            subtitle = parts[3];
        } catch (Exception e) {
        }

        long createStamp = 0;
        try {
            createStamp = Long.parseLong(parts[4]);
        } catch (Exception e) {
        }

        titleText.setText(title);
        subtitleText.setText(subtitle);
        dateText.setText(DateFormatUtil.formatDate(createStamp, "yyyy.MM.dd HH:mm"));
        countText.setText(currentCount + "");

        // Guarding zero matters: a float divided by zero is infinite, and new BigDecimal would
        // throw on it. Example: 3 of 8 gives 37.5, rounded half up to 38. The value is not capped,
        // so a current count above the expected count gives more than 100.
        if (expectCount != 0) {
            int percent = new BigDecimal(currentCount * 1.0f / expectCount * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            progressView.setProgress(percent);
        } else {
            progressView.setProgress(0);
        }
    }

}
