/*
 * Lists sign-ins, with a sign button in the title content view. Cached sign-ins fill the list on
 * start only when the first cached item is zero days old by ScreenUtil.daysBetween; fresh data
 * comes through signRequest and the listener pair in listCallback. The button opens
 * ZonePostActivity in sign-in mode for request 10001, whose result may carry a new list, and it is
 * hidden on resume once a local sign record exists.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.adapter.ZoneDooAdapter;
import cn.cyroria.hdg.bean.ZoneDooItem;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.ZoneDooSignListRequest;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.activity.square.view.ZoneDooNoDataView;
import cn.cyroria.hdg.ui.view.xlistview.XListView;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.List;

/**
 * describe:广场签到列表
 */

public class ZoneSignListActivity extends BaseSwipeActivity{

    XListView listView;
    private View signButton;

    ZoneDooAdapter adapter;
    ZoneDooNoDataView noDataView;
    /**
     * Non-null while a load is pending; loadSignList sends only when it is null.
     */
    ZoneDooSignListRequest signRequest;

    /**
     * Built once, so every sign-list request shares the same load and error listeners, both
     * holding this activity.
     */
    private ListenerHolder<List<ZoneDooItem>> listCallback = new ListenerHolder<List<ZoneDooItem>>(new SignListLoadListener(this), new SignListErrorListener(this));

    final void loadSignList() {
        if (signRequest == null) {
            signRequest = new ZoneDooSignListRequest(listCallback);
            RequestManager.getInstance(this).addRequest(signRequest);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler has already run; only this class's handling is skipped on a fast repeat
        // click.
        if(ClickGuard.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_sign: {
                Bundle bundle = new Bundle();
                // post_type 1 selects the sign-in mode of ZonePostActivity, and its result comes
                // back under request code 10001.
                bundle.putString("CLASS_NAME", ZoneSignListActivity.class.getName());
                bundle.putInt("post_type", 1);
                launchActivityForResult(ZonePostActivity.class, bundle, 10001);
                break;
            }
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001: {
                    // A result without ZONE_SIGN_LIST leaves the list unchanged; otherwise the
                    // returned list replaces the rows and the list moves back to position 0.
                    if(data.getSerializableExtra("ZONE_SIGN_LIST") !=null){
                        @SuppressWarnings("unchecked") List<ZoneDooItem> items
                                = (List<ZoneDooItem>) data.getSerializableExtra("ZONE_SIGN_LIST");
                        adapter.setItems(items);
                        listView.setSelection(0);
                        noDataView.hideEmpty();
                    }
                    break;
                }
                default:break;
            }
        }
    }

    @Override
    public View getContentView() {
        // Built once; signButton stays null until this first runs, which is why onResume checks
        // it.
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.btn_sign, null);
            signButton = contentView.findViewById(R.id.btn_sign);
            signButton.setOnClickListener(this);
        }
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_sign_list);

        initBackButton(true);
        setTitle("签到广场");
        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(new SignListRefreshListener(this));
        adapter = new ZoneDooAdapter(this, listView, 2);

        List<ZoneDooItem> doos = ZoneDooItem.getZoneDooTieList(this,
            "ZONE_DOO_SIGN_LIST");
        if (doos == null|| doos.size() == 0) {
            ZoneDooItem.saveZoneDooTieList(this, "ZONE_DOO_SIGN_LIST", null);
        } else {
            // Only the first cached item's creation time is checked: one created yesterday gives 1
            // day, and then the cache is not shown.
            long day = ScreenUtil.daysBetween(doos.get(0).getCreTime(), System.currentTimeMillis());
            if (day == 0) {
                adapter.setItems(doos);
            }
        }

        noDataView = new ZoneDooNoDataView(this);
        noDataView.setMessage("还没有签到记录~");
        // The empty view is added as a header before the adapter is set, and it starts hidden.
        listView.addHeaderView(noDataView);
        noDataView.hideEmpty();
        listView.setAdapter(adapter);
        listView.scheduleResetScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A locally saved sign record hides the button; the null check covers a content view that
        // has not been built yet.
        ZoneDooItem doo = ZoneDooItem.getLocalSignInfo(this);
        if (doo != null) {
            if(signButton != null){
                signButton.setVisibility(View.GONE);
            }
        }
    }
}
