/*
 * Holder for one month header. getGroupView fills the fields once and toggles the expand and
 * collapse marks on each bind.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.widget.TextView;

class TimeLineGroupViewHolder {

    final TimeLineAdapter adapter;

    TextView yearText;
    TextView monthText;
    View expandMarkLeft;
    View expandMarkRight;
    View collapseMarkLeft;
    View collapseMarkRight;

    TimeLineGroupViewHolder(TimeLineAdapter adapter) {
        this.adapter = adapter;
    }
}
