/*
 * Keeps ZoneDooFragment's list in step with post changes broadcast elsewhere: the ZONE_ITEM extra
 * carries the post, and the intent action chooses insert, update or removal in the adapter.
 */
package cn.cyroria.hdg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyroria.hdg.bean.ZoneDooItem;

class ZoneDooBroadcastReceiver extends BroadcastReceiver {

    final ZoneDooFragment fragment;

    ZoneDooBroadcastReceiver(ZoneDooFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without a ZONE_ITEM extra are ignored, whatever their action.
        if (intent.getSerializableExtra("ZONE_ITEM") != null) {
            ZoneDooItem doo = (ZoneDooItem) intent.getSerializableExtra("ZONE_ITEM");
            if (action.equals("zone_doo_new_item")) {
                // A new post goes to the top and the list scrolls there, so the empty placeholder
                // is hidden.
                fragment.adapter.insertItem(doo, 0);
                fragment.listView.setSelection(0);
                fragment.emptyView.hideEmpty();
            } else if (action.equals("zone_doo_update_item")) {
                fragment.adapter.updateItem(doo);
            } else if (action.equals("zone_doo_delete_item")) {
                fragment.adapter.removeItem(doo);
            }

        }
    }
}
