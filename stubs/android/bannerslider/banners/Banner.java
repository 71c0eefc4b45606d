package bannerslider.banners;

import android.widget.ImageView;

/**
 * Stand-in for the app's renamed copy of the Banner-Slider library (package bannerslider, which no registry
 * serves): one banner of a BannerSlider, shown in an ImageView.
 */
public abstract class Banner {

    public abstract void show(ImageView imageView);
}
