package cn.cyroria.hdg.ui.activity.square.view;

import android.graphics.Bitmap;

import cn.cyroria.hdg.R;

import com.nostra13.universalimageloader.core.assist.c;
import com.nostra13.universalimageloader.core.b.b;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;

/**
 * Both option sets are built on first request and then reused.
 */
public class ImageLoaderOptions {

    private static d_2 roundedOptions;

    private static d_2 defaultOptions;

    public static d_2 getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new e_2().a(R.drawable.bg_zone_no_image)
                    .b(R.drawable.bg_zone_no_image).c(R.drawable.bg_zone_no_image)
                    .a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
        }
        return defaultOptions;

    }

    // 宽高中较小者超过 360 时改用带 "_s" 后缀的缩略图地址
    public static String getThumbnailUrl(String imgUrl) {
        try {
            c size = parseImageSize(imgUrl);
            int min = Math.min(size.a(), size.b());
            if (min > 360) {
                // For example, "a_800_600.jpg" has a smaller side of 600, which is above 360, so
                // it becomes "a_800_600_s.jpg".
                int lastIndexOf = imgUrl.lastIndexOf(".");
                String shortUrl = imgUrl.substring(0, lastIndexOf);
                imgUrl = shortUrl + "_s" + imgUrl.substring(lastIndexOf);
            }
        } catch (Exception e) {
        }
        // Any parse or substring failure returns the URL unchanged.
        return imgUrl;
    }

    // 从 "xxx_宽_高.ext" 形式的地址中解析图片尺寸，失败时返回 0x0
    public static c parseImageSize(String imageUrl) {
        try {
            int lastIndexOf = imageUrl.lastIndexOf(".");
            String params = imageUrl.substring(0, lastIndexOf);
            // Width and height are the second and third underscore fields. "img_800_600.jpg"
            // splits into [img, 800, 600]. Underscores earlier in the path shift these fields.
            String[] array = params.split("_");
            return new c(Integer.parseInt(array[1]), Integer.parseInt(array[2]));
        } catch (Exception e) {
        }
        return new c(0, 0);
    }

    public static d_2 getRoundedOptions() {
        // Built on first call and reused afterwards.
        if (roundedOptions == null) {
            roundedOptions = new e_2()
                    .a(2131230732)
                    .b(2131230732)
                    .c(2131230732)
                    .a(new b(500, true, false, false))
                    .a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
        }
        return roundedOptions;
    }
}
