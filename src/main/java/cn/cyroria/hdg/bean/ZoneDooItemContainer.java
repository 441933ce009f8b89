/*
 * Holds one main item plus its list of detail items, built from one JSON object and cached as a
 * single Java object. parseJson reads "m" with type 4 and "d" as an array with type 5, so the main
 * item takes its type from its own "t" while every detail gets 5.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.ObjectCacheUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class ZoneDooItemContainer implements Serializable {

    private static final long serialVersionUID = 1826204010837252364L;

    private ZoneDooItem zoneDooTie;

    private List<ZoneDooItem> zoneDooDetails;

    /**
     * Both cache methods use one fixed key, so only one container is stored at a time and each
     * save replaces the last one; a stored object of another class fails the cast.
     */
    public static ZoneDooItemContainer getZoneDooItem(Context context) {
        return (ZoneDooItemContainer) ObjectCacheUtil.readObject(context, "ZONE_DOO_TIE_DETAIL");
    }

    public static void saveZoneDooTieList(Context context, ZoneDooItemContainer zoneDooItemContainer) {
        ObjectCacheUtil.saveObject(context, "ZONE_DOO_TIE_DETAIL", zoneDooItemContainer);
    }

    public static ZoneDooItemContainer parseJson(String jsonStr) {
        ZoneDooItemContainer container = new ZoneDooItemContainer();
        JSONObject object = JSON.parseObject(jsonStr);
        container.setZoneDooTie(ZoneDooItem.parseZoneItem(object.getString("m"), 4));
        container.setZoneDooDetails(ZoneDooItem.parseJson(object.getString("d"), 5));
        return container;
    }

    public List<ZoneDooItem> getZoneDooDetails() {
        return zoneDooDetails;
    }

    public ZoneDooItem getZoneDooTie() {
        return zoneDooTie;
    }

    public void setZoneDooDetails(List<ZoneDooItem> zoneDooDetails) {
        this.zoneDooDetails = zoneDooDetails;
    }

    public void setZoneDooTie(ZoneDooItem zoneDooTie) {
        this.zoneDooTie = zoneDooTie;
    }
}
