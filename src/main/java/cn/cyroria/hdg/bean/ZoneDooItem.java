/*
 * Models one zone post or reply and keeps lists of them in local caches. Server JSON with short
 * keys enters through parseJson or parseZoneItem, where the zoneDooType argument picks which keys
 * are read and what type the item gets. Cached lists live in ObjectCacheUtil under a caller-chosen
 * key. Remove, update and append each read the whole list, change it and save it back, finding
 * entries through equals, which compares key only. One sign-in item is kept separately as JSON in
 * preferences and is returned only while it is from today and belongs to the stored user.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.ObjectCacheUtil;
import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ZoneDooItem implements Serializable {

    private static final long serialVersionUID = 3057718217063526872L;

    private static final String SIGN_INFO = "sign_info";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_JF = 227;
    public static final int TYPE_XQ = 226;
    public static final int TYPE_QZD = 225;
    public static final int TYPE_GUITAR = 228;

    private String key;
    private String userAvatar;
    private int userLevel;
    private String userKey;
    private String userName;
    private long creTime;
    private int score;
    private String content;
    private String parentKey;
    private List<String> audioUrls;// 语音url
    private List<String> imgUrls;// 图片url
    private List<String> videoUrls;// 视频url
    private int replyCount;
    private int shareCount;
    private int praiseCount;
    private int favCount;
    private int dispraiseCount;
    private long updateTime;
    private int type;// 点子圈类型

    /**
     * Returns the saved sign-in item only when daysBetween gives 0 from its creTime to now and its
     * userKey equals the current user's token; otherwise returns null. A missing record, a parse
     * failure or a null userKey (which throws inside the try) all end in null.
     */
    public static ZoneDooItem getLocalSignInfo(Context context) {
        try {
            String rtnStr = PreferenceUtil.getString(context, SIGN_INFO, null);
            ZoneDooItem item = JSON.parseObject(rtnStr, ZoneDooItem.class);
            String userId = UserInfoBean.getUserToken(context);
            if (item != null && ScreenUtil.daysBetween(item.getCreTime(), System.currentTimeMillis()) == 0
                    && item.getUserKey().equals(userId)) {
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns whatever ObjectCacheUtil.readList gives for cacheKey; the mutating methods below
     * call indexOf and add on this result directly.
     */
    public static List<ZoneDooItem> getZoneDooTieList(Context context, String cacheKey) {
        return ObjectCacheUtil.readList(context, cacheKey);
    }

    /**
     * Finds the entry by equals, that is by matching non-null key, removes the first match and
     * saves; if nothing matches, nothing is written.
     */
    public static void removeZoneDooItem(Context context, String cacheKey, ZoneDooItem item) {
        List<ZoneDooItem> list = getZoneDooTieList(context, cacheKey);
        int index = list.indexOf(item);
        if (index != -1) {
            list.remove(index);
            saveZoneDooTieList(context, cacheKey, list);
        }
    }

    /**
     * Replaces the first entry with the same key by the given object at the same position, so list
     * order stays as it was. For example, a match at index 3 is removed and the new item is put
     * back at 3. No match means no save.
     */
    public static void updateZoneDooItem(Context context, String cacheKey, ZoneDooItem item) {
        List<ZoneDooItem> list = getZoneDooTieList(context, cacheKey);
        int index = list.indexOf(item);
        if (index != -1) {
            list.remove(index);
            list.add(index, item);
            saveZoneDooTieList(context, cacheKey, list);
        }
    }

    /**
     * Puts the item at index 0 so the newest entry comes first, then saves; a null item leaves the
     * cache unwritten. No duplicate check is made, so appending an item whose key is already
     * present gives two entries.
     */
    public static void appendZoneDooItem(Context context, String cacheKey, ZoneDooItem item) {
        List<ZoneDooItem> list = getZoneDooTieList(context, cacheKey);
        if (item != null) {
            list.add(0, item);
            saveZoneDooTieList(context, cacheKey, list);
        }
    }

    public static void saveZoneDooTieList(Context context, String cacheKey, List<ZoneDooItem> list) {
        ObjectCacheUtil.saveList(context, cacheKey, list);
    }

    /**
     * Overwrites the single sign-in record that getLocalSignInfo reads back.
     */
    public static void saveSignInfo(Context context, ZoneDooItem signInfo) {
        PreferenceUtil.putString(context, SIGN_INFO, JSON.toJSONString(signInfo));
    }

    /**
     * Parses a JSON array text and turns each element into an item with the same zoneDooType,
     * keeping array order.
     */
    public static List<ZoneDooItem> parseJson(String jsonObject, int zoneDooType) {
        List<ZoneDooItem> list = new ArrayList<ZoneDooItem>();
        JSONArray array = JSONArray.parseArray(jsonObject);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(parseZoneItem(object, zoneDooType));
        }
        return list;
    }

    public static ZoneDooItem parseZoneItem(String jsonStr, int zoneDooType) {
        JSONObject object = JSON.parseObject(jsonStr);
        return parseZoneItem(object, zoneDooType);
    }

    /**
     * Fills the fields shared by all types first; any missing int or long key becomes 0 and any
     * missing string becomes null.
     */
    public static ZoneDooItem parseZoneItem(JSONObject object, int zoneDooType) {
        ZoneDooItem item = new ZoneDooItem();
        item.setKey(object.getString("pk"));
        item.setUserAvatar(object.getString("uh"));
        item.setUserLevel(object.getIntValue("ul"));
        item.setUserKey(object.getString("uk"));
        item.setUserName(object.getString("un"));
        item.setCreTime(object.getLongValue("tm"));
        item.setScore(object.getIntValue("s"));
        // Only type 4 takes its type from the "t" value; every other zoneDooType is stored as the
        // type itself, e.g. parsing with 5 gives type 5 whatever "t" holds.
        if (zoneDooType == 4) {
            item.setType(object.getIntValue("t"));
        } else {
            item.setType(zoneDooType);
        }
        switch (zoneDooType) {
        // For type 2, "t" carries URL-encoded content rather than a type. "m" and "k" each become
        // a one-element list, holding null when the key is absent.
        case 2:
            String content = object.getString("t");
            if (content != null) {
                try {
                    // URLDecoder turns %XX escapes and '+' into characters, e.g. "a+b%21" becomes
                    // "a b!"; a malformed escape throws and is ignored, leaving content null.
                    item.setContent(URLDecoder.decode(content, "UTF-8"));
                } catch (Exception e) {
                }
            }
            List<String> images = new ArrayList<String>();
            images.add(object.getString("m"));
            item.setImgUrls(images);
            List<String> audios = new ArrayList<String>();
            audios.add(object.getString("k"));
            item.setAudioUrls(audios);
            item.setPraiseCount(object.getIntValue("g"));
            break;
        case 4:
        case 5:
            // Media lists arrive as JSON array text inside a string field and are parsed a second
            // time here: "vu" fills audioUrls, "pu" fills imgUrls and "fu" fills videoUrls.
            item.setAudioUrls(JSON.parseObject(object.getString("vu"), new TypeReference<List<String>>() {
            }.getType()));
            item.setFavCount(object.getIntValue("fc"));
            item.setImgUrls(JSON.parseObject(object.getString("pu"), new TypeReference<List<String>>() {
            }.getType()));
            item.setDispraiseCount(object.getIntValue("bc"));
            item.setParentKey(object.getString("tk"));
            item.setPraiseCount(object.getIntValue("gc"));
            item.setReplyCount(object.getIntValue("rc"));
            item.setShareCount(object.getIntValue("sc"));
            item.setVideoUrls(JSON.parseObject(object.getString("fu"), new TypeReference<List<String>>() {
            }.getType()));
            item.setUpdateTime(object.getLongValue("lr"));
            String encodedContent = object.getString("ct");
            if (encodedContent != null) {
                try {
                    item.setContent(URLDecoder.decode(encodedContent, "UTF-8"));
                } catch (Exception e) {
                }
            }
            break;
        // Any other zoneDooType keeps only the shared fields set above.
        default:
            break;
        }
        return item;
    }

    /**
     * Two items are equal only when they are the same instance or both keys are non-null and
     * equal; indexOf in the list methods above relies on this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || super.getClass() != obj.getClass()) {
            return false;
        }
        if (getKey() == null) {
            return false;
        }
        ZoneDooItem item = (ZoneDooItem) obj;
        if (item.getKey() == null) {
            return false;
        }
        return getKey().equals(item.getKey());
    }

    public List<String> getAudioUrls() {
        return audioUrls;
    }

    public String getContent() {
        return content;
    }

    public long getCreTime() {
        return creTime;
    }

    public int getDispraiseCount() {
        return dispraiseCount;
    }

    public int getFavCount() {
        return favCount;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getKey() {
        return key;
    }

    public String getParentKey() {
        return parentKey;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getScore() {
        return score;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserKey() {
        return userKey;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setAudioUrls(List<String> audioUrls) {
        this.audioUrls = audioUrls;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreTime(long creTime) {
        this.creTime = creTime;
    }

    public void setDispraiseCount(int dispraiseCount) {
        this.dispraiseCount = dispraiseCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }
}
