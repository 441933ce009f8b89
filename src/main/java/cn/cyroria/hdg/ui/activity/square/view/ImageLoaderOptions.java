/*
 * Supplies shared Universal Image Loader display options, each built lazily on first request and
 * then reused. It also has helpers that read an image's size from its URL and choose a thumbnail
 * URL from that size. getThumbnailUrl relies on parseImageSize, which expects the width and height
 * as the second and third underscore-separated fields before the extension.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.graphics.Bitmap;

import cn.cyroria.hdg.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderOptions {

    /**
     * Created on the first call to getRoundedOptions and then shared by every caller.
     */
    private static DisplayImageOptions roundedOptions;

    private static DisplayImageOptions defaultOptions;

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            // The loading, empty-URI and failure states all show the same placeholder drawable.
            // RGB_565 uses two bytes per pixel and drops alpha.
            defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_zone_no_image)
                    .showImageForEmptyUri(R.drawable.bg_zone_no_image).showImageOnFail(R.drawable.bg_zone_no_image)
                    .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return defaultOptions;

    }

    // 宽高中较小者超过 360 时改用带 "_s" 后缀的缩略图地址
    public static String getThumbnailUrl(String imgUrl) {
        try {
            ImageSize size = parseImageSize(imgUrl);
            // A URL that does not parse yields 0x0, so min is 0 and the URL is returned unchanged.
            int min = Math.min(size.getWidth(), size.getHeight());
            if (min > 360) {
                int lastIndexOf = imgUrl.lastIndexOf(".");
                String shortUrl = imgUrl.substring(0, lastIndexOf);
                // For example, "p_800_600.jpg" has a min of 600, which is over 360, so it becomes
                // "p_800_600_s.jpg".
                imgUrl = shortUrl + "_s" + imgUrl.substring(lastIndexOf);
            }
        } catch (Exception e) {
        }
        // Any exception while building the suffixed URL leaves the original URL to be returned.
        return imgUrl;
    }

    // 从 "xxx_宽_高.ext" 形式的地址中解析图片尺寸，失败时返回 0x0
    public static ImageSize parseImageSize(String imageUrl) {
        try {
            int lastIndexOf = imageUrl.lastIndexOf(".");
            String params = imageUrl.substring(0, lastIndexOf);
            String[] array = params.split("_");
            // For example, "a_640_480.png" is cut to "a_640_480" and split into ["a","640","480"],
            // giving 640x480. Because the whole URL is split, any earlier underscore shifts these
            // indexes.
            return new ImageSize(Integer.parseInt(array[1]), Integer.parseInt(array[2]));
        } catch (Exception e) {
        }
        // A URL with no dot, missing fields or non-numeric values all end up here.
        return new ImageSize(0, 0);
    }

    public static DisplayImageOptions getRoundedOptions() {
        if (roundedOptions == null) {
            // Placeholders are a flat grey colour. The displayer fades in over 500 ms, and only
            // for images loaded from the network, not from disk or memory.
            roundedOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.color_light_grey)
                    .showImageForEmptyUri(R.color.color_light_grey)
                    .showImageOnFail(R.color.color_light_grey)
                    .displayer(new FadeInBitmapDisplayer(500, true, false, false))
                    .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return roundedOptions;
    }
}
