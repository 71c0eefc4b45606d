/*
 * Holds the resource identifier of the selector screen's layout.
 */
package in.landeria.android.sdk.selector;

public final class R$layout {
    public static final int selector_activity_selector = 2131558759;
}
