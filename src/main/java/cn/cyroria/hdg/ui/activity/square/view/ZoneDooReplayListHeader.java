/*
 * Fixed header for a Doo reply list: it only inflates zone_dooreply_data_list_header_layout into
 * itself and holds no state or binding.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;

public class ZoneDooReplayListHeader extends LinearLayout {

    public ZoneDooReplayListHeader(final Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_dooreply_data_list_header_layout, this, true);
    }
}
