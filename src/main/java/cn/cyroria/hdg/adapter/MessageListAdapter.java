/*
 * Fills a list with MessageBean rows. obtainView inflates adapter_message_view only when no
 * recycled view is given, and tags it with a MessageViewHolder. getView then reads that tag back
 * and writes the title (getH), content (getB), a yyyy.MM.dd date and the divider state. Any
 * exception during binding is logged, and the view is returned with whatever it already showed.
 */
package cn.cyroria.hdg.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.MessageBean;
import cn.cyroria.hdg.util.DateFormatUtil;

public class MessageListAdapter extends BaseListAdapter<MessageBean> {

    public MessageListAdapter(Activity activity) {
        super(activity);
    }

    private View obtainView(int position, View view, ViewGroup parent) {
        View result;

        if (view == null) {
            // The view is inflated with no parent, so the holder is built once per new row and
            // reused whenever the view is recycled.
            result = LayoutInflater.from(getActivity())
                    .inflate(R.layout.adapter_message_view, null);
            result.setTag(new MessageViewHolder(result));
        } else {
            result = view;
        }

        return result;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = obtainView(i, view, viewGroup);

        // Binding errors, such as an index that is no longer valid after the data changes, are
        // logged and not rethrown.
        try {
            MessageViewHolder holder = (MessageViewHolder) v.getTag();
            MessageBean item = getItemAt(i);
            holder.titleView.setText(item.getH());
            holder.contentView.setText(item.getB());
            holder.dateView.setText(DateFormatUtil.formatDate(item.getDate(), "yyyy.MM.dd"));
            
            // Only getN() equal to 1 shows the divider. Setting GONE otherwise also resets a
            // recycled row that showed one before.
            if(item.getN() == 1){
            	holder.dividerView.setVisibility(View.VISIBLE);
            }else{
            	holder.dividerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("GuitarDatalistAdapter", "DataSetChanged When getView");
        }
        return v;
    }
}
