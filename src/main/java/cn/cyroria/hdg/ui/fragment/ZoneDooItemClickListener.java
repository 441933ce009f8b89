/*
 * Opens the reply list for a tapped post in ZoneDooFragment, passing the post as DOO_ITEM and
 * starting it on the host activity with request code 1.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyroria.hdg.ui.activity.square.ZoneDooReplyListActivity;
import cn.cyroria.hdg.util.ClickGuard;

class ZoneDooItemClickListener implements AdapterView.OnItemClickListener {

    final ZoneDooFragment fragment;

    ZoneDooItemClickListener(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        // The list position counts header rows, so they are subtracted to get the adapter index; a
        // tap on a header gives a negative value and is ignored.
        position = position - fragment.listView.getHeaderViewsCount();
        if (position >= 0) {
            Intent intent = new Intent(fragment.getActivity(), ZoneDooReplyListActivity.class);
            intent.putExtra("DOO_ITEM", fragment.adapter.getItemAt(position));
            fragment.getActivity().startActivityForResult(intent, 1);
        }
    }

}
