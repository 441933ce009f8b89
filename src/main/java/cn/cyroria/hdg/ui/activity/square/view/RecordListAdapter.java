/*
 * A list adapter that shows each RecordItem as a row with its name and its duration in
 * parentheses. It reuses row views through a RecordViewHolder kept in the view's tag.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.BaseListAdapter;
import cn.cyroria.hdg.ui.activity.tool.RecordItem;
import cn.cyroria.hdg.util.DateFormatUtil;

class RecordListAdapter extends BaseListAdapter<RecordItem> {
    final ZoneAudioRecFragment fragment;

    public RecordListAdapter(ZoneAudioRecFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    private View inflateItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The row is inflated with a null parent, so layout params from the XML root are not
            // applied.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.hdg_recording_item, null);
            // A holder is created only for new views. Recycled views keep the holder already
            // stored in their tag.
            RecordViewHolder holder = new RecordViewHolder(this, view);
            view.setTag(holder);

        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflateItemView(position, convertView, parent);
        try {
            RecordViewHolder holder = (RecordViewHolder) view.getTag();
            RecordItem item = getItemAt(position);
            holder.title.setText(item.getName());
            // getDuration is treated as seconds and multiplied by 1000 for the minutes-and-seconds
            // formatter.
            holder.duration.setText("( " + DateFormatUtil.formatMinutesAndSeconds(item.getDuration() * 1000) + " )");
        } catch (Exception e) {
            // If the lookup or binding fails, for example when the data changes while rows are
            // being drawn, the error is logged and the view is returned as it is.
            Log.e("GuitarDatalistAdapter", "DataSetChanged When getView");
        }
        return view;

    }
}
