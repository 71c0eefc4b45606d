/*
 * Attribute indexes for the BannerLayout custom view: each index constant is a position in the
 * BannerLayout array below, so both must stay in matching order.
 */
package in.landeria.android.sdk.vouchers;

public final class R$styleable {
    public static final int BannerLayout_autoPlaying = 0;
    public static final int BannerLayout_centerScale = 1;
    public static final int BannerLayout_interval = 2;
    public static final int BannerLayout_itemSpace = 3;
    public static final int BannerLayout_moveSpeed = 4;
    public static final int BannerLayout_orientation = 5;
    public static final int BannerLayout_showIndicator = 6;
    /**
     * Seven attribute identifiers, one for each index 0 to 6 above.
     */
    public static final int[] BannerLayout = {2130968645, 2130968765, 2130969153, 2130969175, 2130969364, 2130969390, 2130969496};
}
