package in.landeria.android.sdk.plansheet;

/**
 * Class which holds ID values of MENU
 * <p>
 */
public final class R$menu {
    public static final int toolbar_menu = 2131623939;
}
