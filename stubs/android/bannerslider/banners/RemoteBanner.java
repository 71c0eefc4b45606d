package bannerslider.banners;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the app's renamed copy of the Banner-Slider library: a banner loaded from a URL (by the
 * Universal Image Loader, which the app initialises before it shows banners).
 */
public class RemoteBanner extends Banner {

    public String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
