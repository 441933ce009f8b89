/*
 * Tracks three string lists, each recording which strings have been marked one way, plus two
 * sign-time values kept in preferences. Each list is loaded lazily from ObjectCacheUtil into a
 * static field on first use and is then shared by every later call. The append, remove and has
 * methods therefore all work on the same in-memory list and write the whole list back after each
 * change. clearCache drops the in-memory lists and writes null for each stored list, so the next
 * access reloads from the cache.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.ObjectCacheUtil;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ZoneOperateUtil {

    /**
     * Null means not loaded yet. Once loaded, the same list object is handed out by the getters
     * and append methods, so a caller that changes it changes the cache.
     */
    private static List<String> S_CAI_LIST, S_ZAN_LIST, S_FAV_LIST;

    /**
     * Adds the string only once, e.g. appending "x" twice leaves one "x", yet saves on every call
     * and returns the shared list itself.
     */
    public static List<String> appendCai(Context context, String userId) {
        if (S_CAI_LIST == null) {
            S_CAI_LIST = ObjectCacheUtil.readList(context, "CAI_LIST");
        }
        if (!S_CAI_LIST.contains(userId)) {
            S_CAI_LIST.add(userId);
        }
        ObjectCacheUtil.saveList(context, "CAI_LIST", S_CAI_LIST);
        return S_CAI_LIST;
    }

    public static List<String> appendFav(Context context, String userId) {
        if (S_FAV_LIST == null) {
            S_FAV_LIST = ObjectCacheUtil.readList(context, "FAV_LIST");
        }
        if (!S_FAV_LIST.contains(userId)) {
            S_FAV_LIST.add(userId);
        }
        ObjectCacheUtil.saveList(context, "FAV_LIST", S_FAV_LIST);
        return S_FAV_LIST;
    }

    public static List<String> appendZan(Context context, String userId) {
        if (S_ZAN_LIST == null) {
            S_ZAN_LIST = ObjectCacheUtil.readList(context, "ZAN_LIST");
        }
        if (!S_ZAN_LIST.contains(userId)) {
            S_ZAN_LIST.add(userId);
        }
        ObjectCacheUtil.saveList(context, "ZAN_LIST", S_ZAN_LIST);
        return S_ZAN_LIST;
    }

    /**
     * Also resets both sign-time values to -1, so hasTodaySignTiped compares -1 with now until
     * updateSignTipedTime runs again.
     */
    public static void clearCache(Context context) {
        S_ZAN_LIST = S_CAI_LIST = S_FAV_LIST = null;
        ObjectCacheUtil.saveList(context, "ZAN_LIST", null);
        ObjectCacheUtil.saveList(context, "CAI_LIST", null);
        ObjectCacheUtil.saveList(context, "FAV_LIST", null);
        PreferenceUtil.putLong(context, "SIGN_TIPED_TIME", -1L);
        PreferenceUtil.putLong(context, "LAST_SIGN_TIME", -1L);
    }

    public static List<String> getCaiList(Context context) {
        if (S_CAI_LIST == null) {
            S_CAI_LIST = ObjectCacheUtil.readList(context, "CAI_LIST");
        }
        return S_CAI_LIST;
    }

    public static List<String> getFavList(Context context) {
        if (S_FAV_LIST == null) {
            S_FAV_LIST = ObjectCacheUtil.readList(context, "FAV_LIST");
        }
        return S_FAV_LIST;
    }

    public static List<String> getZanList(Context context) {
        if (S_ZAN_LIST == null) {
            S_ZAN_LIST = ObjectCacheUtil.readList(context, "ZAN_LIST");
        }
        return S_ZAN_LIST;
    }

    public static boolean hasCai(Context context, String userId) {
        return getCaiList(context).contains(userId);
    }

    public static boolean hasFav(Context context, String userId) {
        return getFavList(context).contains(userId);
    }

    /**
     * True only when the stored tip time is on the same day as now, as counted by daysBetween.
     */
    public static boolean hasTodaySignTiped(Context context) {
        long time = PreferenceUtil.getLong(context, "SIGN_TIPED_TIME", -1L);
        return ScreenUtil.daysBetween(time, System.currentTimeMillis()) == 0;
    }

    public static boolean hasZan(Context context, String userId) {
        return getZanList(context).contains(userId);
    }

    public static void removeFav(Context context, String userId) {
        if (S_FAV_LIST == null) {
            S_FAV_LIST = ObjectCacheUtil.readList(context, "FAV_LIST");
        }
        // Removes only the first occurrence; a string that is not present still triggers a save.
        S_FAV_LIST.remove(userId);
        ObjectCacheUtil.saveList(context, "FAV_LIST", S_FAV_LIST);
    }

    public static void saveFavList(Context context, List<String> list) {
        if (S_FAV_LIST == null) {
            S_FAV_LIST = new ArrayList<String>();
        }
        // The copy is taken before clear so that passing the shared list itself, such as the
        // result of getFavList, does not empty it before addAll.
        List<String> copy = new ArrayList<String>(list);
        S_FAV_LIST.clear();
        if (S_FAV_LIST != null) {
            S_FAV_LIST.addAll(copy);
        }
        ObjectCacheUtil.saveList(context, "FAV_LIST", S_FAV_LIST);
    }

    public static void updateSignTipedTime(Context context) {
        PreferenceUtil.putLong(context, "SIGN_TIPED_TIME", System.currentTimeMillis());
    }
    
}
