/*
 * Empty-state view for a Doo list, built from its own layout. showEmpty and hideEmpty switch the
 * linear_empty block between visible and gone, looking it up by id on each call. setMessage sets
 * the text of text_empty.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;

/**
 * DooFragment空的View
 */
public class ZoneDooNoDataView extends LinearLayout {

    private TextView messageView;

    public ZoneDooNoDataView(final Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_doo_no_data_list_layout, this, true);
        this.messageView = (TextView) this.findViewById(R.id.text_empty);
    }

    public void showEmpty() {
        findViewById(R.id.linear_empty).setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        // GONE also removes the block's layout space, unlike INVISIBLE.
        findViewById(R.id.linear_empty).setVisibility(View.GONE);
    }

    public void setMessage(final String message) {
        messageView.setText(message);
    }

}
