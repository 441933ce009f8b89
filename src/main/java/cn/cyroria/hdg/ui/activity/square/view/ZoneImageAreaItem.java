/*
 * Shows a post's images, either as one sized image or as up to nine cells of a nine-cell grid.
 * layoutImages reads the view's measured width and sizes every cell to a third of it. showImages
 * picks the layout from the number of URLs and loads thumbnails through ImageLoader with
 * ImageLoaderOptions. Each image gets a click listener that carries its URL or its index in the
 * list. squareMode and the width stored by layoutImages change how showSingleImage sizes the
 * single image.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 空间、广场中的 ？张图片区域
 */
public class ZoneImageAreaItem extends LinearLayout {

    private ImageView singleImage;
    private View gridArea;
    private ImageView gridImage1, gridImage2, gridImage3;
    private ImageView gridImage4, gridImage5, gridImage6;
    private ImageView gridImage7, gridImage8, gridImage9;
    /**
     * The nine cells in id order; in the general case, index i shows URL i.
     */
    private List<ImageView> gridImages;

    /**
     * The single image's last computed size. showSingleImage sets it and layoutImages reuses it,
     * so a later layout pass keeps that size instead of the default.
     */
    private ImageSize imageSize;
    private List<String> imageUrls;

    /**
     * Stays 0 until layoutImages runs; while it is 0, showSingleImage skips scaling the image down
     * to fit.
     */
    private int containerWidth;
    private boolean squareMode;

    public ZoneImageAreaItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_dooitem_image, this, true);

        // initialize
        singleImage = (ImageView) findViewById(R.id.zone_dooitem_image_single_img);
        gridArea = findViewById(R.id.zone_dooitem_image_grid_area);
        gridImage1 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_1);
        gridImage2 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_2);
        gridImage3 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_3);
        gridImage4 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_4);
        gridImage5 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_5);
        gridImage6 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_6);
        gridImage7 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_7);
        gridImage8 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_8);
        gridImage9 = (ImageView) findViewById(R.id.zone_dooitem_image_grid_img_9);
        gridImages = new ArrayList<>();
        gridImages.add(gridImage1); gridImages.add(gridImage2); gridImages.add(gridImage3);
        gridImages.add(gridImage4); gridImages.add(gridImage5); gridImages.add(gridImage6);
        gridImages.add(gridImage7); gridImages.add(gridImage8); gridImages.add(gridImage9);

        // The listener gets this view so that it can act on it before drawing.
        getViewTreeObserver().addOnPreDrawListener(new ImageAreaPreDrawListener(this));
    }

    public void layoutImages() {
        this.containerWidth = getMeasuredWidth();    // get width
        // Example: a 720 px width gives (int)(240 - 8) = 232 px per cell, which leaves room for
        // the 4 px margin on each side.
        int imageWidthAt3Columns = (int)(containerWidth / 3.0 - 8);  // 设定3列大小

        // 设置单图大小
        LinearLayout.LayoutParams opt = (LinearLayout.LayoutParams) singleImage.getLayoutParams();
        if(imageSize != null) {
            opt.width = imageSize.getWidth();
            opt.height = imageSize.getHeight();
        } else {
            // With no stored size, the single image is 1.35 cells square, so 313 px for a 232 px
            // cell.
            opt.width = (int)(imageWidthAt3Columns * 1.35);
            opt.height = (int)(imageWidthAt3Columns * 1.35);
        }

        // Square mode runs last, so it overrides both the stored size and the default.
        if(squareMode) {
            opt.width = imageWidthAt3Columns;
            opt.height = imageWidthAt3Columns;
        }

        // These margins are raw pixels and do not scale with density.
        opt.topMargin = 4;
        opt.bottomMargin = 4;
        opt.leftMargin = 4;
        opt.rightMargin = 4;
        singleImage.requestLayout();

        // 设置九宫格大小
        for(ImageView iv : gridImages) {
            opt = (LinearLayout.LayoutParams) iv.getLayoutParams();
            opt.width = imageWidthAt3Columns;
            opt.height = imageWidthAt3Columns;
            opt.topMargin = 4;
            opt.bottomMargin = 4;
            opt.leftMargin = 4;
            opt.rightMargin = 4;
            iv.requestLayout();
        }
    }

    public void showSingleImage(String url) {
        if(url == null || url.length() == 0) {
            gridArea.setVisibility(View.GONE);
            singleImage.setVisibility(View.GONE);
            return;
        }

        gridArea.setVisibility(View.GONE);
        singleImage.setVisibility(View.VISIBLE);

        // In square mode this sizing is skipped, and the single image keeps the cell size that
        // layoutImages gave it.
        if(!squareMode) {
            // 解析尺寸
            ImageSize sizeInfo = ImageLoaderOptions.parseImageSize(url);
            LinearLayout.LayoutParams opt = (LinearLayout.LayoutParams) singleImage.getLayoutParams();
            int targetWidth = sizeInfo.getWidth();
            int targetHeight = sizeInfo.getHeight();

            // Example: in a 600 px container a 1200x900 image has ratio 0.5 and becomes 600x450. A
            // 1200x1800 image becomes 600x900, which the limit below cuts to 810.
            if (containerWidth != 0 && containerWidth < targetWidth) {
                double ratio = 1.0 * containerWidth / targetWidth;
                targetWidth = containerWidth;
                targetHeight = (int) (ratio * targetHeight);
            }

            // Each side is at least 100 px, and the height is at most 1.35 times the width.
            if (targetWidth < 100) targetWidth = 100;
            if (targetHeight < 100) targetHeight = 100;
            if (targetHeight > targetWidth * 1.35) targetHeight = (int) (targetWidth * 1.35);

            imageSize = new ImageSize(targetWidth, targetHeight);
            opt.width = targetWidth;
            opt.height = targetHeight;
            singleImage.requestLayout();
        }

        // 加载图片
        ImageLoader.getInstance().displayImage(
                ImageLoaderOptions.getThumbnailUrl(url), singleImage,
                ImageLoaderOptions.getRoundedOptions());

        singleImage.setOnClickListener(new SingleImageClickListener(this, url));
    }

    /**
     * The URLs are stored even when the list is empty. All grid cells are hidden first, so a
     * reused view does not keep cells from an earlier, longer list.
     */
    public void showImages(List<String> urls) {
        this.imageUrls = urls;
        
        if(urls == null || urls.size() == 0) {
            gridArea.setVisibility(View.GONE);
            singleImage.setVisibility(View.GONE);
            return;
        }

        gridArea.setVisibility(View.VISIBLE);
        singleImage.setVisibility(View.GONE);
        for(ImageView iv : gridImages) {
            iv.setVisibility(View.GONE);
        }

        // 单张及4张图片时的处理
        if(urls.size() == 1) {
            showSingleImage(urls.get(0));
            return;
        } else if(urls.size() == 4) {
            // Four images use ImageListClickListener with the URL's index; other counts use
            // ImageIndexClickListener.
            for(int idx = 0; idx < gridImages.size(); idx++) {
                // Cells 0, 1, 3 and 4 form a 2x2 block; viewIndex is the url shown in cell idx.
                int viewIndex;
                switch(idx) {
                    case 0:
                    case 1: viewIndex = idx; break;
                    case 3:
                    case 4: viewIndex = idx - 1; break;
                    default: continue;
                }
                ImageView iv = gridImages.get(idx);
                iv.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(
                        ImageLoaderOptions.getThumbnailUrl(urls.get(viewIndex)), iv,
                        ImageLoaderOptions.getRoundedOptions());
                iv.setOnClickListener(new ImageListClickListener(this, urls, viewIndex));
            }
            
            return;
        }

        // URLs beyond the ninth are not shown; for example, 11 URLs fill all nine cells and drop
        // the last two.
        for(int i = 0; i < urls.size(); i++) {
            if(i >= gridImages.size()) break;

            ImageView iv = gridImages.get(i);
            iv.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(
                    ImageLoaderOptions.getThumbnailUrl(urls.get(i)), iv,
                    ImageLoaderOptions.getRoundedOptions());
            iv.setOnClickListener(new ImageIndexClickListener(this, urls, i));
        }
    }
    
    /**
     * Only read during layout and by showSingleImage, so it must be set before images are bound
     * for it to apply.
     */
    public void setSquareMode(boolean squareMode) {
        this.squareMode = squareMode;
    }
}
