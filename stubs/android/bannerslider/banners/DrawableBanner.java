package bannerslider.banners;

import android.widget.ImageView;

/**
 * Stand-in for the app's renamed copy of the Banner-Slider library: a banner from a drawable resource.
 */
public class DrawableBanner extends Banner {

    public int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void show(ImageView imageView) {
        imageView.setImageResource(drawable);
    }
}
