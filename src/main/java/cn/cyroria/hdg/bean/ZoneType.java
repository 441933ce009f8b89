/*
 * Integer codes 1 through 12 for zone list kinds, each explained by its trailing note. The numbers
 * 2, 4 and 5 are also the zoneDooType values that ZoneDooItem.parseZoneItem branches on.
 */
package cn.cyroria.hdg.bean;

public class ZoneType {

    public static final int TYPE_USER = 1;// 自己的点子

    public static final int TYPE_SIGN = 2;// 签到

    public static final int TYPE_SHAKE = 3;// 摇个点子

    public static final int TYPE_TOPIC = 4;// 专题

    public static final int TYPE_TOPIC_FOLLOW = 5;// 关注的专题

    public static final int TYPE_LISTEN = 6;// 声音库

    public static final int TYPE_LISTEN_FOLLOW = 7;// 关注的声音库

    public static final int TYPE_POSE = 8;// 姿势库

    public static final int TYPE_ALBUMN = 9;// 相册点子

    public static final int TYPE_ALBUMN_AUDIO = 10;// 相册声音

    public static final int TYPE_FOCUS = 11;// 焦点图片

    public static final int TYPE_FAV = 12;// 我的收藏

}
