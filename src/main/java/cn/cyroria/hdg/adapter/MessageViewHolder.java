/*
 * Caches the title, content, date and divider views of one message row, found once by id so each
 * getView skips the lookups.
 */
package cn.cyroria.hdg.adapter;

import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class MessageViewHolder {
    final TextView titleView;
    final TextView contentView;
    final TextView dateView;
    final View dividerView;

    MessageViewHolder(View root) {
    	titleView = (TextView) root.findViewById(R.id.message_title);
        contentView = (TextView) root.findViewById(R.id.message_content);
        dividerView = root.findViewById(R.id.divider);
        dateView = (TextView) root.findViewById(R.id.date);
    }
}
