/*
 * Integer ID constants naming the layouts of this package's screens, dialogs and list items. They
 * are separate from the view IDs in R$id but have the same plain int type.
 */
package in.landeria.android.sdk.plansheet;

/**
 * Class which holds ID values of LAYOUTS
 * <p>
 */
public final class R$layout {
    /**
     * Because both this class and R$id hold plain int values, the compiler accepts a layout
     * constant where a view ID is expected. Such a mix-up only shows when the lookup runs.
     */
    public static final int activity_invoice_list = 2131558473;
    public static final int activity_list_invoice_type = 2131558482;
    public static final int activity_list_operator = 2131558483;
    public static final int activity_pdf = 2131558502;
    public static final int activity_plan_sheet = 2131558505;
    public static final int activity_report_invoice = 2131558520;
    public static final int activity_selector = 2131558526;
    public static final int activity_services_invoice = 2131558527;
    public static final int activity_sheet_splash = 2131558529;
    public static final int activity_single_transaction = 2131558531;
    public static final int dialog_loading = 2131558570;
    public static final int dialog_message = 2131558572;
    public static final int layout_invoice_list_item = 2131558648;
    public static final int layout_invoice_type_list_item = 2131558649;
    public static final int layout_operator_item = 2131558651;
    public static final int layout_operator_type_item = 2131558652;
    public static final int layout_plan_sheet_image = 2131558655;
}
