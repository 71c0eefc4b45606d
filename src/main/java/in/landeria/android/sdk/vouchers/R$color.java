/*
 * Resource identifiers for two colors used by the vouchers module.
 */
package in.landeria.android.sdk.vouchers;

public final class R$color {
    public static final int colorPrimaryDark = 2131099712;
    public static final int color_green = 2131099715;
}
