package bannerslider.events;

/**
 * Stand-in for the app's renamed copy of the Banner-Slider library: told the position of a clicked banner.
 */
public interface OnBannerClickListener {

    void onClick(int position);
}
