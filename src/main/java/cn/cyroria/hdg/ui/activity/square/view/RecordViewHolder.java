/*
 * Caches a recording row's title and duration text views, so the adapter can rebind a recycled row
 * without looking the views up again.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class RecordViewHolder {
    final RecordListAdapter adapter;
    final TextView title;
    final TextView duration;

    RecordViewHolder(RecordListAdapter adapter, View view) {
        this.adapter = adapter;
        title = (TextView) view.findViewById(R.id.record_item_title);
        duration = (TextView) view.findViewById(R.id.record_item_duration);
    }
}
