/*
 * Resource identifier for the toolbar menu of the voucher screens.
 */
package in.landeria.android.sdk.vouchers;

public final class R$menu {
    public static final int voucher_toolbar_menu = 2131623940;
}
