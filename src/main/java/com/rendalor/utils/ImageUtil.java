/*
 * Builds the display options for the image loader singleton and provides entry points that start
 * loading an image into an ImageView. A static block builds the default options from a shared
 * builder. It then switches that builder's displayer to rounding and builds a second, circular set
 * of options. Each entry point catches OutOfMemoryError thrown by the load call and then clears
 * the loader's memory cache.
 */
package com.rendalor.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rendalor.R;

public class ImageUtil {

    public final static DisplayImageOptions DEFAULT_DISPLAY_IMAGE_OPTIONS;
    /**
     * The empty-URI, loading and failure placeholders all use the same transparent drawable.
     * Images are decoded with power-of-two downsampling and cached both on disk and in memory.
     */
    public static final DisplayImageOptions.Builder DEFAULT_DISPLAY_IMAGE_OPTIONS_BUIDLER = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new FadeInBitmapDisplayer(300, true, false, false))
            .showImageForEmptyUri(R.drawable.ic_transparent)
            .showImageOnLoading(R.drawable.ic_transparent)
            .showImageOnFail(R.drawable.ic_transparent).cacheOnDisk(true)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888);

    private final static DisplayImageOptions CIRCUAR_IMAGE_OPTIONS;

    static {

        // Order matters here: the default options must be built before the displayer is swapped.
        // The builder is changed in place, so building later would give the default set the
        // rounded displayer too.
        DEFAULT_DISPLAY_IMAGE_OPTIONS = DEFAULT_DISPLAY_IMAGE_OPTIONS_BUIDLER
                .build();
        // Rounded Image Loader
        DEFAULT_DISPLAY_IMAGE_OPTIONS_BUIDLER
                .displayer(new RoundedBitmapDisplayer(500));
        CIRCUAR_IMAGE_OPTIONS = DEFAULT_DISPLAY_IMAGE_OPTIONS_BUIDLER.build();

    }

    public static void displayImageKYC(ImageView imageView, String imagePath, ImageLoadingListener loadingListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            // Clears the whole disk cache before every load, so a disk copy saved by an earlier
            // load is not reused for this path.
            imageLoader.clearDiskCache();
            imageLoader.displayImage(imagePath, imageView, DEFAULT_DISPLAY_IMAGE_OPTIONS, loadingListener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }

    /**
     * <p>Displays image by {@link ImageView} instance.</p>
     *
     * @param imageView   {@link ImageView} instance
     * @param imagePath   Image path
     * @param loadingListener Image Loading Listener
     */
    public static void displayImage(ImageView imageView, String imagePath, ImageLoadingListener loadingListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            imageLoader.displayImage(imagePath, imageView, DEFAULT_DISPLAY_IMAGE_OPTIONS, loadingListener);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            imageLoader.clearMemoryCache();
        }
    }

}
