/*
 * Resource identifier constants for the toolbar and the cards on the selector screen, referenced
 * by name from code.
 */
package in.landeria.android.sdk.selector;

public final class R$id {
    public static final int cvBusTicket = 2131362248;
    public static final int cvGiftVouchers = 2131362250;
    public static final int cvInvoice = 2131362251;
    public static final int cvUserInfo = 2131362256;
    public static final int toolbar = 2131363470;
}
