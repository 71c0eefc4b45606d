/*
 * Resource identifier for the item spacing dimension, which ItemOffsetDecoration can resolve to
 * pixels.
 */
package in.landeria.android.sdk.vouchers;

public final class R$dimen {
    public static final int item_offset = 2131166062;
}
