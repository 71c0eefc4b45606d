/*
 * Resource identifiers for the vouchers module's layouts, covering activity screens, dialogs and
 * item rows for lists and banners.
 */
package in.landeria.android.sdk.vouchers;

public final class R$layout {
    public static final int activity_voucher_home = 2131558540;
    /**
     * Dialog layouts for loading, low balance and voucher selection; the success dialog sits under
     * the vouchers_ prefix below.
     */
    public static final int dialog_loading = 2131558570;
    public static final int dialog_low_bal_vouchers = 2131558571;
    public static final int dialog_select_vouchers = 2131558574;
    /**
     * Row layouts for list items such as banners, brands, categories, catalog entries and history
     * entries.
     */
    public static final int layout_banner_item = 2131558637;
    public static final int layout_brand_catlog_item = 2131558639;
    public static final int layout_brand_item = 2131558640;
    public static final int layout_category_brand_item = 2131558641;
    public static final int layout_category_item = 2131558642;
    public static final int layout_history_item = 2131558645;
    public static final int layout_history_voucher_adapter = 2131558646;
    public static final int vouchers_activity_brand = 2131558785;
    public static final int vouchers_activity_history = 2131558786;
    public static final int vouchers_activity_offer = 2131558787;
    public static final int vouchers_activity_splash = 2131558788;
    public static final int vouchers_activity_voucher = 2131558789;
    public static final int vouchers_dialog_success = 2131558790;
}
