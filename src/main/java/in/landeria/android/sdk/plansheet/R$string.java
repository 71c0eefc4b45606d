package in.landeria.android.sdk.plansheet;

/**
 * Class which holds ID values of Resource STRINGS
 * <p>
 */
public final class R$string {
    public static final int rupee_unicode = 2131952280;
}
