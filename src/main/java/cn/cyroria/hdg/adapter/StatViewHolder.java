/*
 * Holds the root, label and value views of one statistics row, looked up once by id when the
 * holder is created.
 */
package cn.cyroria.hdg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyroria.hdg.R;

class StatViewHolder extends RecyclerView.ViewHolder {
	
    final View rootView;
    final TextView labelView;
    final TextView valueView;

    public StatViewHolder( View itemView) {
    	super(itemView);
        this.rootView = itemView;
        labelView = (TextView) this.rootView.findViewById(R.id.label);
        valueView = (TextView) this.rootView.findViewById(R.id.value);
    }
}
