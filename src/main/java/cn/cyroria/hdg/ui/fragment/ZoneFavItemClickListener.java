/*
 * Opens the reply list for a tapped post in ZoneFavDooFragment, as ZoneDooItemClickListener does,
 * but also puts DOO_NEED_DEL_FOR_FAV set to true in the intent.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyroria.hdg.ui.activity.square.ZoneDooReplyListActivity;
import cn.cyroria.hdg.util.ClickGuard;

class ZoneFavItemClickListener implements AdapterView.OnItemClickListener {

    final ZoneFavDooFragment fragment;

    ZoneFavItemClickListener(ZoneFavDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        // Header rows are subtracted to get the adapter index; a negative result means a header
        // was tapped, so nothing opens.
        position = position - fragment.listView.getHeaderViewsCount();
        if (position >= 0) {
            Intent intent = new Intent(fragment.getActivity(), ZoneDooReplyListActivity.class);
            intent.putExtra("DOO_ITEM", fragment.adapter.getItemAt(position));
            intent.putExtra("DOO_NEED_DEL_FOR_FAV", true);
            fragment.getActivity().startActivityForResult(intent, 1);
        }

    }
}
