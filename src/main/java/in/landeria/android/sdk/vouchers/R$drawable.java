/*
 * Resource identifiers for up and down arrow icons and a placeholder image.
 */
package in.landeria.android.sdk.vouchers;

public final class R$drawable {
    public static final int ic_down_arrow = 2131231268;
    public static final int ic_placeholder = 2131231356;
    public static final int ic_up_arrow = 2131231411;
}
