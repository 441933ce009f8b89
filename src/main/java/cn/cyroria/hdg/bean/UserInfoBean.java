/*
 * Stores the current user as one JSON string in preferences under a single fixed key, and rebuilds
 * it on demand. saveUser writes the whole bean through fastjson, getUser parses it back, and
 * getUserToken is getUser followed by reading k. No copy is kept in memory, so each read parses
 * the stored text again.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private static final long serialVersionUID = -4162711857500056238L;
    private static final String USER_INFO_TAG = "user_info_tag";

    public static final int THIRD_PAHT_LOGIN = 1;

    /**
     * Returns null when nothing is stored or the stored text fails to parse; any exception is
     * printed and swallowed rather than passed to the caller.
     */
    public static UserInfoBean getUser(Context context) {
        UserInfoBean userInfoBean = null;
        try {
            String info = PreferenceUtil.getString(context, USER_INFO_TAG, null);
            userInfoBean = JSON.parseObject(info, UserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }

    /**
     * Null when getUser yields null; otherwise k exactly as stored, which may itself be null.
     */
    public static String getUserToken(Context context) {
        UserInfoBean user = getUser(context);
        if (user != null) {
            return user.getK();
        }
        return null;
    }

    /**
     * Overwrites any earlier record under the same key; fastjson builds the JSON from the bean's
     * getters.
     */
    public static void saveUser(Context context, UserInfoBean userInfo) {
        PreferenceUtil.putString(context, USER_INFO_TAG, JSON.toJSONString(userInfo));
    }

    private String e;

    private int g;

    private String gt;

    private String k;

    private int lv;

    private String n;

    private int q;

    private String s;

    private int sc;

    private String u;

    public String getE() {
        return e;
    }

    public int getG() {
        return g;
    }

    /**
     * A null, empty or whitespace-only gt is reported as null, e.g. "  " gives null while " a " is
     * returned untrimmed.
     */
    public String getGt() {
        if (gt == null || gt.trim().length() == 0) {
            return null;
        }
        return gt;
    }

    public String getK() {
        return k;
    }

    public int getLv() {
        return lv;
    }

    public String getN() {
        return n;
    }

    public int getQ() {
        return q;
    }

    public String getS() {
        return s;
    }

    public int getSc() {
        return sc;
    }

    public String getU() {
        return u;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setQ(int q) {
        this.q = q;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSc(int sc) {
        this.sc = sc;
    }

    public void setU(String u) {
        this.u = u;
    }

}
