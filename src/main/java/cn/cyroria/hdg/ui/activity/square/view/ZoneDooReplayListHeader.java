package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class ZoneDooReplayListHeader extends LinearLayout {

    public ZoneDooReplayListHeader(final Context context) {
        // With only a Context constructor, this view can be built in code but not inflated from
        // XML.
        super(context);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130903190, this, true);
    }
}
