/*
 * Integer ID constants, one per named view, used to refer to views from code. Each is a
 * compile-time constant, so Java copies its value into any class that uses it when that class is
 * compiled.
 */
package in.landeria.android.sdk.plansheet;

/**
 * Class which holds ID values of components
 * <p>
 */
public final class R$id {
    /**
     * Because these values are inlined into callers, changing one here does not change classes
     * that were compiled earlier against the old value. Every value must stay distinct from every
     * other ID in this class, or two names would refer to the same view.
     */
    public static final int action_date = 2131361973;
    public static final int changeDateButton = 2131362171;
    public static final int cvInvoiceRecharge = 2131362252;
    public static final int cvInvoiceService = 2131362253;
    public static final int cvInvoiceType = 2131362254;
    public static final int cvPlanSheet = 2131362255;
    public static final int downArrowImageView = 2131362330;
    public static final int ivBack = 2131362650;
    public static final int ivDownload = 2131362659;
    public static final int ivTransaction = 2131362691;
    public static final int loadingTextView = 2131362827;
    public static final int operatorImageView = 2131362992;
    public static final int operatorNameTextView = 2131362993;
    public static final int operatorRecyclerView = 2131362994;
    public static final int operatorTypeNameTextView = 2131362995;
    public static final int planRecyclerView = 2131363030;
    public static final int planSheetImage = 2131363031;
    public static final int rvInvoice = 2131363140;
    public static final int rvServiceType = 2131363149;
    public static final int submitButton = 2131363392;
    public static final int textView = 2131363431;
    public static final int toolbar = 2131363470;
    public static final int tvDate = 2131363521;
    public static final int tvFromMode = 2131363530;
    public static final int tvInfo = 2131363537;
    public static final int tvStatus = 2131363568;
    public static final int tvTitle = 2131363572;
    public static final int tvTransactionAmount = 2131363581;
    public static final int tvTransactionDate = 2131363582;
    public static final int tvTransactionDateInfo = 2131363583;
    public static final int tvTransactionId = 2131363584;
    public static final int tvTransactionTitle = 2131363585;
    public static final int tvTypeName = 2131363590;
}
