/*
 * Plain holder for one timeline child row. TimeLineAdapter fills every field right after inflating
 * and stores the holder as the row tag. detailList keeps its detail adapter across rebinds.
 */
package cn.cyroria.hdg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroria.hdg.ui.view.SimpleProgressView;

class TimeLineChildViewHolder {

    final TimeLineAdapter adapter;
    RecyclerView detailList;

    ImageView avatar;
    TextView dateText;
    SimpleProgressView progressView;
    TextView percentText;
    
    TextView durationText;
    TextView integralText;
    View durationLayout;
    View integralLayout;
    View percentLayout;
    
    ImageView rankBadge;

    TimeLineChildViewHolder(TimeLineAdapter adapter) {
        this.adapter = adapter;
    }
}
