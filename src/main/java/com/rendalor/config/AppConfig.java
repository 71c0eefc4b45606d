/*
 * Gathers the app's shared configuration in static fields: server endpoint URLs built by string
 * concatenation from a few base strings, request and Intent parameter keys, on-screen labels,
 * status colors and messages, plus listener and Context slots that screens fill in so other code
 * can reach them. Every member is static, so all readers share one copy, and nearly all are
 * non-final, so a write made anywhere is seen everywhere. Derived URLs are computed once, in
 * declaration order, when the class is first initialized.
 */
package com.rendalor.config;

import android.content.Context;

import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.DeleteListener;
import com.rendalor.listener.TransactionsListener;
import com.rendalor.plan.planlistener.SelectListener;
import com.rendalor.rbldmr.listener.TabRefershListener;

/**
 * Holds only static members, so no field here needs an instance to be read or written.
 */
public class AppConfig {

    /**
     * Ends in a space so that concatenating VERSION_NAME gives "Version 3.0" rather than
     * "Version3.0".
     */
    public static String VERSION = "Version ";
    /**
     * The trailing newline means anything appended to this text, such as a store link, starts on
     * its own line.
     */
    public static  String SHARE = "I love using PayHub App. India's Emerging B2B Digital Market Place. It's Simple and Incredible. You should try it here:\n";
    public static String BR = "<br/>";
    public static String VERSION_NAME = "3.0";
    /**
     * Ends in "details?id=", so the application id must be appended to get a complete listing
     * link; MARKET_PLAY_STORE ends the same way but uses the market scheme instead of https.
     */
    public static  String PLAY_STORE = "https://play.google.com/store/apps/details?id=";
    public static String MARKET_PLAY_STORE = "market://details?id=";
    public static String USER_LOGOUT = "logout";
    public static String USER_TOKEN = "00";
    public static String PLEASEWAIT = "please wait...";



    /**
     * Color strings in the forms Android's Color.parseColor accepts: the first three are #AARRGGBB
     * with full alpha, while REFUND is #RRGGBB, which parses as fully opaque as well.
     */
    public static String PENDING = "#ff33b5e5";
    public static String SUCCESS = "#ff43ba02";
    public static String FAILED = "#ffff4444";
    public static String REFUND = "#9C27B0";
    /**
     * Status words that pair one to one with the colors above, except RECHARGECOM_TEXT, which has
     * no color of its own.
     */
    public static String PENDING_TEXT = "PENDING";
    public static String SUCCESS_TEXT = "SUCCESS";
    public static String REFUND_TEXT = "REFUND";
    public static String FAILED_TEXT = "FAILED";
    public static String RECHARGECOM_TEXT = "RECHARGECOM";


    /**
     * One Context reference shared by the whole process; it stays null until some code assigns it,
     * so any read before that yields null.
     */
    public static Context CONTEXTDATA;
    /**
     * Static initializers run top to bottom, so each derived URL must stay below the base it
     * concatenates; GETPLANS_URL, for example, is DTH_URL followed by "/getplans". Reassigning
     * DTH_URL at run time does not change GETPLANS_URL, which was fixed when the class was
     * initialized.
     */
    public static String DTH_URL = "https://www.payhub.example/ws/dthcon";
    public static String GETPLANS_URL = DTH_URL+"/getplans";
    /**
     * Root of most endpoints below; each is this string plus a slash-led path, e.g. USER_LOGIN_URL
     * is BASE_URL followed by "/login". The slash belongs to the suffix, so BASE_URL must not end
     * with one or the result would contain a double slash.
     */
    public static String BASE_URL = "https://www.payhub.example/ws/mobile/v5";
    public static String VER = "version";
    public static String Bill = "https://www.payhub.example/ws/viewbill";
    public static String USER_LOGIN_URL = BASE_URL+"/login";
    public static String USER_LOGIN_OTP_URL = BASE_URL+"/loginOTP";
    public static String USER_PASSWORD_FORGOT_URL = BASE_URL+"/forgot";
    public static String USER_REGISTER_URL = BASE_URL+"/register";
    public static String OPERATORS_LIST_URL = BASE_URL+"/operators";
    public static String AUTO_LOAD_OPERATORS_URL = BASE_URL+"/getoperator";
    public static String HISTORY_URL = BASE_URL+"/transactions";
    public static String DMRHISTORY_URL = BASE_URL+"/transactionsdmr";
    public static String RECHARGE_URL = BASE_URL+"/recharge";
    public static String TRANSACTION_URL = BASE_URL+"/tranSearch";
    public static String COMPLAINT_URL = BASE_URL+"/complaint";
    public static String CHANGEPASSWORD_URL = BASE_URL+"/change";
    public static String COMMISSION_URL = BASE_URL+"/commission";
    public static String BANK_URL = BASE_URL+"/banks";
    public static String SETTINGS_URL = BASE_URL+"/getsettings";
    public static String FEEDBACK_URL = BASE_URL+"/feedback";
    public static String LASTTEN_URL = BASE_URL+"/getlasttentxns";
    public static String CREATE_URL = BASE_URL+"/createuser";
    public static String PACKAGES_URL = BASE_URL+"/packages";
    public static String OFFERDATA_URL = BASE_URL+"/getofferdata";
    public static String PAYMENTMODES_URL = BASE_URL+"/paymentmodes";
    public static String ADDBALANCE_URL = BASE_URL+"/addbalance";
    public static String REVERSEBALANCE_URL = BASE_URL+"/reversebalance";
    public static String USERLIST_URL = BASE_URL+"/users";
    public static String SEARCHUSERLIST_URL = BASE_URL+"/searchuser";
    public static String PAYMENTREQUEST_URL = BASE_URL+"/paymentrequest";
    public static String MYPAYMENTREQUEST_LIST_URL = BASE_URL+"/mypaymentrequests";
    public static String MYPAYMENTREQUEST_LISTDELETE_URL = BASE_URL+"/paymentrequestdelete";
    public static String PAYMENTREQUEST_LIST_URL = BASE_URL+"/paymentrequests";
    public static String UPDATEPAYMENTREQUESTSTATUS_URL = BASE_URL+"/updatepaymentrequeststatus";
    public static String MYSTATEMENTNEW_LIST_URL = BASE_URL+"/mystatementnew";
    public static String USER_UPDATE_URL = BASE_URL+"/updateprofile";
    public static String DOWNLINE_USERS_URL = BASE_URL+"/getdownlineusers";
    public static String DOWNLINE_URL = BASE_URL+"/getdownlinetransactions";
    public static String MYSTATEMENTNEW_DMR_LIST_URL = BASE_URL+"/mystatementnewdmr";
    public static String NOTIFICATIONS_URL = BASE_URL+"/notifications";
    public static String CLEARNOTIFICATIONS_URL = BASE_URL+"/clearnotifications";
    public static String TODAYSREPORT_URL = BASE_URL+"/todaysreport";
    public static String TODAYSREPORT_DMR_URL = BASE_URL+"/todaysreportdmr";
    public static String FUND_TRANSFER_STATEMENT_URL = BASE_URL+"/fundtransferstatement";
    public static String DMRFUND_TRANSFER_STATEMENT_URL = BASE_URL+"/fundtransferstatementdmr";
    public static String FUND_RECEIVED_STATEMENT_URL = BASE_URL+"/fundreceivedstatement";
    public static String DMRFUND_RECEIVED_STATEMENT_URL = BASE_URL+"/fundreceivedstatementdmr";
    public static String USER_UPDATEKYC_URL = BASE_URL+"/updatekyc";
    public static String USER_LOGOUT_URL = BASE_URL+"/logout";
    public static String OUTSTANDINGS_URL = BASE_URL+"/getoutstandings";
    /**
     * OUTSTANDINGSDOWNLINE_URL and OUTSTANDINGDETAIL_URL both end in "/getoutstandingdetail" and
     * so hold equal strings; the path with "downline" appended is OUTSTANDINGDETAILDOWNLINE_URL.
     */
    public static String OUTSTANDINGSDOWNLINE_URL = BASE_URL+"/getoutstandingdetail";
    public static String OUTSTANDINGDETAIL_URL = BASE_URL+"/getoutstandingdetail";
    public static String OUTSTANDINGDETAILDOWNLINE_URL = BASE_URL+"/getoutstandingdetaildownline";
    public static String COLLECTAMOUNT_URL = BASE_URL+"/collectamount";
    public static String USER_GETSLIDER_URL = BASE_URL+"/getsliderimages";
    /**
     * TERMS and IMG_URL are absolute strings, not derived from BASE_URL, so changing BASE_URL
     * leaves them untouched.
     */
    public static String TERMS  = "https://www.payhub.example/terms-conditions";
    public static String IMG_URL = "https://www.payhub.example";
    public static String RAZORPAY_URL = BASE_URL+"/generatororderrazorpay";
    public static String GET_CALLBACKPGAPP = "https://www.payhub.example/integrations/Razorpay/razorpay.ashx";
    public static String GENERATE_ORORDER_UPI_URL = BASE_URL+"/generatororderupinative_v3";
    /**
     * Holds the same text as DTH_URL but is a separate field, so reassigning either one leaves the
     * other, and GETPLANS_URL, as they were.
     */
    public static String DTHCONN_URL = "https://www.payhub.example/ws/dthcon";
    /**
     * Second base for the block below; each of the next eleven URLs is this string plus a
     * slash-led path such as "/remit".
     */
    public static String DMRBASE_URL = "https://www.payhub.example/ws/dmrSPaisa";
    public static String REGISTER_URL = DMRBASE_URL+"/registerCustomer";
    public static String ADDBENEFICIARY_URL = DMRBASE_URL+"/addBeneficiary";
    public static String ADDBENEFICIARYOTC_URL = DMRBASE_URL+"/addBeneficiaryOTC";
    public static String ADDBENEFICIARYOTCRESEND_URL = DMRBASE_URL+"/addBeneficiaryOTCResend";
    public static String GETBENEFICIARIES_URL = DMRBASE_URL+"/getBeneficiaries";
    public static String REMIT_URL = DMRBASE_URL+"/remit";
    public static String DELETEBENEFICIARY_URL = DMRBASE_URL+"/deleteBeneficiary";
    public static String REINITIALIZE_URL = DMRBASE_URL+"/reInitialize";
    public static String GETBANK_IFSC_URL = DMRBASE_URL+"/getbanks";
    public static String GET_TRANS_URL = DMRBASE_URL+"/getTransactionHistory";
    public static String VALIDATE_BENE__URL = DMRBASE_URL+"/validateBeneficiary";
    /**
     * Absolute URLs on another host, unaffected by any base field here; RAY_HOTELS already ends
     * with "?", so query parameters are appended directly after it with no separator.
     */
    public static String RAY_SHOP = "https://shop-backend.payhub-services.example/retailer/v1/signin";
    public static String RAY_HOTELS = "https://hotel.payhub-services.example/index.php?";
    /**
     * Built from IMG_URL, which must stay declared above it; the result is IMG_URL followed by
     * "/ws".
     */
    public static String PAYU_URL = IMG_URL+"/ws";
    /**
     * Home-grid labels split over two lines by "\n"; those ending in "\n", such as RAY_SHOP_HOME
     * and FASTAG_HOME, render their text followed by an empty second line.
     */
    public static String INSURANCE_HOME = "Insurance\nPayments";
    public static String DTH_CONN_HOME = "New DTH\nConnection";
    public static String MOBILE_RECHARGE_HOME = "Mobile\nRecharge";
    public static String DTH_RECHARGE_HOME = "DTH\nRecharge";
    public static String POSTPAID_BILL_HOME = "Postpaid\nBill Pay";
    public static String LANDLINE_BILL_HOME = "Landline\nBill Pay";
    public static String BROADBAND_BILL_HOME = "Broadband\nBill Pay";
    public static String ELECTRICITY_BILL_HOME = "Electricity\nBill Pay";
    public static String GAS_BILL_HOME = "Gas\nBill Pay";
    public static String WATER_BILL_HOME = "Water\nBill Pay";
    public static String RAY_SHOP_HOME = "Shop\n";
    public static String BUS_BOOKING_HOME = "Bus\nTickets";
    public static String HOTEL_BOOKING_HOME = "Hotel\nBookings";
    public static String GIFT_VOUCHERS_HOME = "Gift\nVouchers";
    public static String FASTAG_HOME = "Toll & FASTag\n";
    public static String ADD_USERS = "Add\nUsers";
    /**
     * Starts with "\n", so appending it to a label puts "List" on a new line.
     */
    public static String LIST = "\nList";
    public static String TITLE = "title";
    public static String MESSAGE = "message";
    /**
     * Holds the four-letter text "null", not a null reference; comparing a String to it with
     * equals matches only that literal text.
     */
    public static String NULL = "null";
    public static String JSON = "json";
    /**
     * Request parameter names; the text of each is what goes out as the key, so editing one
     * changes the key sent by any code that uses it.
     */
    public static String UID = "uid";
    public static String PWD = "pwd";
    public static String IP = "ip";
    public static String LOC = "location";
    public static String REG = "regid";
    public static String RAZORPAY_PAYMENT_ID = "razorpay_payment_id";
    public static String RAZORPAY_ORDER_ID = "razorpay_order_id";
    public static String RAZORPAY_SIGNATURE = "razorpay_signature";
    public static String OTP = "otp";
    public static String MOBILE = "mobile";
    public static String EMAIL = "email";
    public static String NAME = "name";
    public static String FNAME = "fname";
    public static String LNAME = "lname";
    public static String DOB = "dob";
    public static String AADHAAR_NUMBER = "aadhaarnumber";
    public static String PANCARD_NO = "pancard";
    public static String GSTIN = "gstin";
    public static String AADHAARCOPY = "aadhaarcopy";
    public static String PANCOPY = "pancopy";
    /**
     * Category names whose text does not always match the field name: Insurance holds "Insurance
     * Payment API" and Water holds "Water Bill".
     */
    public static String FASTAG = "FASTag";
    public static String Electricity = "Electricity";
    public static String Landline = "Landline";
    public static String Water = "Water Bill";
    public static String Postpaid = "Postpaid";
    public static String Data_Card = "Data Card";
    public static String Broadband = "Broadband";
    public static String Insurance = "Insurance Payment API";
    public static String Hospital = "Hospital";
    public static String Education_Fees = "Education Fees";
    public static String Cable_TV = "Cable TV";
    public static String Municipal_Taxes = "Municipal Taxes";
    public static String Credit_Card = "Credit Card";
    public static String LOAN = "Loan";
    public static String Prepaid = "Prepaid";
    public static String DTH = "DTH";
    public static String Housing_Society = "Housing Society";
    public static String Gas = "Gas";
    public static String DTHCONNS = "DTH CONNECTION";


    /**
     * Paging and date-range keys; ROWS_NO and OFFSET_NO hold their defaults as Strings, ready to
     * pair with ROWS and OFFSET in a parameter map, unlike the int *_COMPARE fields below.
     */
    public static String API_TOKEN = "apiToken";
    public static String OFFSET = "offset";
    public static String ROWS = "rows";
    public static String DATE1 = "dt1";
    public static String DATE2 = "dt2";
    public static String ROWS_NO = "50";
    public static String OFFSET_NO = "0";
    /**
     * These ints and booleans are mutable shared state: any class can change them, and the change
     * is visible to every later reader in the process.
     */
    public static int HISTORY_SIZE_COMPARE = 0;
    public static boolean SHOW_DIALOG = true;
    public static boolean SHOW_DIALOG_FALSE = false;
    public static int OFFSET_COMPARE = 20;
    public static int USER_SIZE_COMPARE = 0;
    /**
     * Recharge request keys; FIELD1 to FIELD10 are ten generic keys whose text differs only by the
     * trailing number.
     */
    public static String MN = "mn";
    public static String FORMAT = "format";
    public static String OP = "op";
    public static String AMT = "amt";
    public static String CUSTMN = "custmn";
    public static String FIELD1 = "field1";
    public static String FIELD2 = "field2";
    public static String FIELD3 = "field3";
    public static String FIELD4 = "field4";
    public static String FIELD5 = "field5";
    public static String FIELD6 = "field6";
    public static String FIELD7 = "field7";
    public static String FIELD8 = "field8";
    public static String FIELD9 = "field9";
    public static String FIELD10 = "field10";
    public static String REQID = "reqid";
    public static String REASON = "reason";
    public static String OLDPASSWORD = "oldpassword";
    public static String NEWPASSWORD = "newpassword";
    public static int TIME_SEC = 5000;



    /**
     * More-menu labels; as with the home labels, a trailing "\n" gives an empty second line, while
     * the two-word labels split at "\n".
     */
    public static String TODAY_REPORT = "Reports\n";
    public static String MORE_RECHARGE_HISTORY = "Recharge\nHistory";
    public static String MORE_DMR_HISTORY = "Service History\n";
    public static String MORE_DOWNLINE_HISTORY = "DownLine\nReports";
    public static String MORE_TRANSACTION_SEARCH = "Transaction\nSearch";
    public static String MORE_RECHARGE_COMMISSION = "Recharge BAL\nCommission";
    public static String MORE_SERVICES_COMMISSION = "Services BAL\nCommission";
    public static String MORE_BANK = "Bank Details\n";
    public static String MORE_PAYMENT_REQUEST = "Payment\nRequest";
    public static String MORE_ACCOUNT_FILLS = "Recharge Funds\n";
    public static String MORE_DMR_ACCOUNT_FILLS = "Service Funds\n";
    public static String MORE_USER_PAYMENT_REQUEST = "User Payment\nRequest";
    public static String MORE_KYC = "KYC Update";
    public static String MORE_PROFILE = "Profile";
    public static String MORE_CHANGE_PASSWORD = "Change Password";
    public static String MORE_NOTIFICATION = "Notifications";
    public static String MORE_CONTACT_US = "Contact Us";
    public static String MORE_ABOUT_US = "About Us";
    public static String MORE_SHARE = "Share Your Feedback";
    public static String MORE_SHARE_APP = "Share App";
    public static String MORE_ADD_MONEY = "Add Money\n";
    public static String MORE_ICICI_UPI = "ICICI UPI\n";
    public static String MORE_FUND_TRANSFER_STATEMENT = "Fund Transfer Statement";
    public static String MORE_DMR_FUND_TRANSFER_STATEMENT = "DMR Fund Transfer Statement";
    public static String MORE_OUTSTANDINGS_DETAILS = "Outstanding Details";
    public static String MORE_OUTSTANDINGS = "My  Outstandings";
    public static String MORE_DOWNLINEOUTSTANDINGS = "Downline Outstandings";
    /**
     * Same words as MORE_OUTSTANDINGS and MORE_DOWNLINEOUTSTANDINGS, but split across two lines by
     * "\n".
     */
    public static String M_OUTSTANDINGS = "My\nOutstandings";
    public static String M_DOWNLINEOUTSTANDINGS = "Downline\nOutstandings";


    public static String VENDOR = "Retailer Panel";
    public static String DEALER = "Distributor Panel";
    public static String MDEALER = "Master Distributor Panel";
    public static String SDEALER = "Super Distributor Panel";
    /**
     * Both end in a space so a following amount or word is separated, e.g. RUPEE_SIGN + "100"
     * gives "₹ 100".
     */
    public static String RUPEE_SIGN = "₹ ";
    public static String DMR = "Service ";
    /**
     * Both end in "₹ ", so a balance or limit figure is appended directly after them.
     */
    public static String CARD = "\uF0D6 Card Balance ₹ ";
    public static String LIMIT = "\uF283 Transfer Limit Available ₹ ";


    /**
     * RBL_VALID_TEXT further down holds identical text, while VALID_TEXT_EkO quotes a different
     * deducted amount.
     */
    public static String VALID_TEXT = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Money-transfer request keys; their casing is part of the key, e.g. BENACCOUNTNUMBER is
     * "benAccountNumber" while BENECODE is "benecode".
     */
    public static String NUMBER = "number";
    public static String PIN = "pin";
    public static String FIRSTNAME = "firstname";
    public static String LASTNAME = "lastname";
    public static String OUTLETNAME = "outletname";
    public static String ADDRESS = "address";
    public static String BENACCOUNTNUMBER = "benAccountNumber";
    public static String BENNICK = "benNick";
    public static String BENIFSC = "benIFSC";
    public static String BENNAME = "benName";
    public static String BENMOBILE = "benMobile";
    public static String OTC = "otc";
    public static String OTCREFCODE = "otcrefcode";
    public static String BENECODE = "benecode";
    public static String BENEIFSC = "beneifsc";
    /**
     * Holds "tranid", the same text as RBL_INTENT_TRANSID, so both fields name the same key.
     */
    public static String TRANSID = "tranid";
    public static String AMOUNT = "amount";
    public static String TRANSREFID = "transRefId";
    public static String IMPSTYPE = "impstype";
    public static String SESSION = "session";
    /**
     * Upper-case values distinct from the lower-case keys OTC and BENEIFSC above; an equals check
     * against one will not match the other.
     */
    public static String OTC_CODE = "OTC";
    public static String CUST = "CUST";
    public static String IFSC = "IFSC";



    /**
     * ROLE_* values differ in case ("user" versus "Vendor"), so a case-sensitive equals check must
     * use them exactly as written.
     */
    public static String ROLE = "role";
    public static String PACKAGEID = "packageid";
    public static String USERNAME = "username";
    public static String ADDRESSADD = "Address";
    public static String ROLE_USER = "user";
    public static String ROLE_VENDOR = "Vendor";
    public static String ROLE_MEMBER = "Member";
    public static String ROLE_DEALER = "Dealer";
    public static String ROLE_MDEALER = "MDealer";
    /**
     * Two shared flags that start true; a value set by one screen persists for the rest of the
     * process until some code sets it again.
     */
    public static boolean PAYMENT_MODE = true;
    public static boolean BANK_ID_MODE = true;
    public static String PAYMENTMODEID = "paymentmodeid";
    public static String PAYMENTINFO = "paymentinfo";
    /**
     * TYPE holds "type", the same text as RBL_INTENT_TYPE and SELECTTYPE, and ID holds "id", the
     * same as INTENT_ID, so these fields are interchangeable as keys.
     */
    public static String COM = "com";
    public static String BANKID = "bankid";
    public static String INPUT = "input";
    public static String TYPE = "type";
    public static String PRID = "prid";
    public static String STATUS = "status";
    public static String ID = "id";




    /**
     * Listener slots that code fills so other code can notify it; each starts null (DELETELISTENER
     * by default, having no initializer), so a caller must check for null before invoking one, and
     * a slot keeps its last value until overwritten.
     */
    public static BalUpdateListener BALUPDATELISTENER = null;
    public static BalUpdateListener BALUPDATELISTENER_CUSTOMTAB = null;
    public static BalUpdateListener BALUPDATELISTENER_MONEY = null;
    public static DeleteListener DELETELISTENER;
    public static TabRefershListener TAB_REFERSH_LISTENER = null;




    /**
     * Intent extra keys for this group; several match INTENT_* and IPAY_INTENT_* values exactly
     * ("bencode", "acname", "acno", "ifsc"), so an extra put under one of them can be read back
     * under another.
     */
    public static String RBL_VALID_TEXT = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String RBL_INTENT_BENCODE = "bencode";
    public static String RBL_INTENT_ORGACNO = "orgackno";
    public static String RBL_INTENT_NAME = "acname";
    public static String RBL_INTENT_BANK = "bank";
    public static String RBL_INTENT_IFSC = "ifsc";
    public static String RBL_INTENT_NO = "acno";
    public static String RBL_INTENT_TYPE = "type";
    public static String RBL_INTENT_AMT = "amount";
    public static String RBL_INTENT_TRANSID = "tranid";
    /**
     * Shared int index starting at 0; like the other mutable statics it carries its value over
     * between screens.
     */
    public static int POSITION = 0;




    /**
     * The final URLs below join non-final pieces, so they are not compile-time constants: each sum
     * is worked out once when the class initializes. RBL_BASE_URL ends with "/" and RBL_DMR_URL is
     * "ws/rbldmr/", so the KeepAlive URL is the base, then "ws/rbldmr/", then "KeepAlive"; each
     * piece must keep its trailing slash because no separator is added.
     */
    public static String RBL_BASE_URL = "https://www.payhub.example/";
    public static String RBL_MEIN_URL = "ws/mobile/v5/";
    public static String RBL_DMR_URL = "ws/rbldmr/";
    public static final String RBL_KEEPALIVE_URL = RBL_BASE_URL+RBL_DMR_URL+"KeepAlive";
    public static final String RBL_QUERYREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"QueryRegistration";
    public static final String RBL_SENDERREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"SenderRegistration";
    public static final String RBL_QUERYBENEFICIARYLIST_URL = RBL_BASE_URL+RBL_DMR_URL+"QueryBeneficiaryList";
    public static final String RBL_BENEFICIARYREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"BeneficiaryRegistration";
    public static final String RBL_RESENDBENEFICIARYREGISTRATIONOTP_URL = RBL_BASE_URL+RBL_DMR_URL+"ReSendBeneficiaryRegistrationOTP";
    public static final String RBL_VALIDATEBENEFICIARYREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateBeneficiaryRegistration";
    public static final String RBL_DEACTIVATEBENEFICIARY_URL = RBL_BASE_URL+RBL_DMR_URL+"DeactivateBeneficiary";
    public static final String RBL_VALIDATEDEACTIVATEBENEFICIARY_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateDeactivateBeneficiary";
    public static final String RBL_GETHISTORY_URL = RBL_BASE_URL+RBL_DMR_URL+"gethistory";
    public static final String RBL_VALIDATEREFUNDTRANSACTIONACVERIFY_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateRefundTransactionAcVerify";
    public static final String RBL_REFUNDTRANSACTION_URL = RBL_BASE_URL+RBL_DMR_URL+"RefundTransaction";
    public static final String RBL_VALIDATEREFUNDTRANSACTION_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateRefundTransaction";
    /**
     * These two use RBL_MEIN_URL ("ws/mobile/v5/") instead of the transfer path, so they resolve
     * under the same path as BASE_URL; RBL_TRANSFER_URL yields exactly the same string as
     * IPAY_RECHARGE_URL further down.
     */
    public static final String RBL_VALIDATE_URL = RBL_BASE_URL+RBL_MEIN_URL+"Rechargerbl";
    public static final String RBL_TRANSFER_URL = RBL_BASE_URL+RBL_MEIN_URL+"Recharge";
    /**
     * Label prefixes meant to be followed by a value, e.g. RBL_AMOUNT + "500" reads "Amount :
     * 500".
     */
    public static String RBL_BANKNAME = "Bank Name : ";
    public static String RBL_ACCOUNTNO = "Bank Account Number : ";
    public static String RBL_IFSCCODE = "Bank IFSC Code : ";
    public static String RBL_TYPE = "Transfer Type : ";
    public static String RBL_STATUS = "Status : ";
    public static String RBL_AMOUNT = "Amount : ";
    public static String RBL_TRANSID = "Trans ID : ";
    public static String RBL_TIME = "Timestamp : ";




    /**
     * More listener slots, each null until assigned; TAB_REFERSH_LISTENER_IPAY has no initializer
     * and is null by default as well.
     */
    public static BalUpdateListener BALUPDATELISTENER_RBL = null;
    public static BalUpdateListener BALUPDATELISTENER_LIMIT_RBL = null;
    public static BalUpdateListener BALUPDATELISTENER_REMAINING = null;
    public static TabRefershListener TAB_REFERSH_LISTENER_IPAY;
    /**
     * Holds message text, not a directory path.
     */
    public static String DIRECTORY = "Oops! Failed create  Android File Upload directory";
    /**
     * Has no initializer, so it is false until some code sets it.
     */
    public static boolean LOG;




    /**
     * Starts false and, like the other flags here, is shared by every reader in the process.
     */
    public static boolean DMRBAL_LOAD = false;
    public static String EKO_LIMIT = "\uF283 Transfer Limit Available";
    public static String VALID_TEXT_EkO = "This will deduct ₹ 3 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Base for the next nine URLs, each this string plus a slash-led path such as "/Refund".
     */
    public static String EKO_URL = "https://www.payhub.example/ws/ekodmr";
    public static String GET_CUSTOMER = EKO_URL+"/GetCustomers";
    public static String CREATE_CUSTOMER = EKO_URL+"/CreateCustomer";
    public static String VERIFICATION = EKO_URL+"/Verification";
    public static String ADDRECEIPENT = EKO_URL+"/AddReceipent";
    public static String GETALLRECEIPENTS = EKO_URL+"/GetAllReceipents";
    public static String DELETERECEIPENT = EKO_URL+"/DeleteReceipent";
    public static String GETHISTORY_URL = EKO_URL+"/gethistory";
    public static String RESEND_REFUND_OTP_URL = EKO_URL+"/ResendRefundOtp";
    public static String REFUND_URL = EKO_URL+"/Refund";
    /**
     * Built from BASE_URL rather than the base above, so it resolves under the main mobile path as
     * BASE_URL followed by "/rechargeeko".
     */
    public static String RECHARGE_EKO_URL = BASE_URL+"/rechargeeko";
    /**
     * Request keys in snake_case, unlike the camelCase keys of the earlier transfer block.
     */
    public static String CUST_ID = "cust_id";
    public static String RECIPIENT_NAME = "recipient_name";
    public static String RECIPIENT_MOBILE = "recipient_mobile";
    public static String RECIPIENT_ID = "recipient_id";
    public static String BANK_ID = "bank_id";
    public static String STATE = "state";
    public static String T_ID = "t_id";
    /**
     * INTENT_AMT holds "amt", the same text as AMT, so both name the same key.
     */
    public static String INTENT_BID = "bid";
    public static String INTENT_ID = "id";
    public static String INTENT_BENCODE = "bencode";
    public static String INTENT_BANK = "bank";
    public static String INTENT_NAME = "acname";
    public static String INTENT_NO = "acno";
    public static String INTENT_IFSC = "ifsc";
    public static String INTENT_IS_IMPS_SCHEDULED = "is_imps_scheduled";
    public static String INTENT_CUSTOMER_NAME = "";
    public static String INTENT_AGENT = "agent";
    public static String INTENT_AMT = "amt";
    public static String INTENT_T_ID = "tid";
    public static String INTENT_TXN = "txn";
    /**
     * Listener slots for this group, each null until some code registers one.
     */
    public static BalUpdateListener BALUPDATELISTENER_IPAY = null;
    public static BalUpdateListener BALUPDATELISTENER_LIMIT_IPAY = null;
    public static TransactionsListener TRANSACTIONS_LISTENER = null;
    /**
     * Same layout as the RBL_ pieces: a base ending in "/", then a path piece ending in "/", then
     * the endpoint name; the KYC URLs use IPAY_IPAY_KYC_URL, so they sit under "ws/ipaykyc/"
     * rather than "ws/ipaydmr/".
     */
    public static String IPAY_BASE_URL = "https://www.payhub.example/";
    public static String IPAY_MEIN_URL = "ws/mobile/v5/";
    public static String IPAY_DMR_URL = "ws/ipaydmr/";
    public static String IPAY_IPAY_KYC_URL = "ws/ipaykyc/";
    public static String IPAY_BANK_DETAILS_URL = IPAY_BASE_URL+IPAY_DMR_URL+"bank_details";
    public static String IPAY_KYC_REMITTER_URL = IPAY_BASE_URL+IPAY_DMR_URL+"kyc_remitter";
    public static String IPAY_KYC_REMITTER_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"kyc_remitter_validate";
    public static String IPAY_REQUIRED = "Upload KYC to increase limit";
    public static String IPAY_UPLOADED = "Your KYC details Pending For Approval.....";
    public static String IPAY_REMITTER_DETAILS_URL = IPAY_BASE_URL+IPAY_DMR_URL+"remitter_details";
    public static String IPAY_REMITTER_RESENDOTP_URL = IPAY_BASE_URL+IPAY_DMR_URL+"remitter_resendotp";
    public static String IPAY_REMITTER_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"remitter_validate";
    public static String IPAY_KYC_REGISTRATION_OTP_URL = IPAY_BASE_URL+IPAY_IPAY_KYC_URL+"registrationOTP";
    public static String IPAY_KYC_REGISTRATION_URL = IPAY_BASE_URL+IPAY_IPAY_KYC_URL+"registration";
    public static String IPAY_GET_HISTORY_URL = IPAY_BASE_URL+IPAY_DMR_URL+"gethistoryipaydmr";
    /**
     * Declared final, unlike the IPAY_ URLs above, so these cannot be reassigned, but their values
     * still come from the non-final base pieces at class initialization.
     */
    public static final String IPAY_BENEFICIARY_REGISTER_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_register";
    public static final String IPAY_BENEFICIARY_RESEND_OTP_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_resend_otp";
    public static final String IPAY_BENEFICIARY_REGISTER_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_register_validate";
    public static final String IPAY_RECHARGE_URL = IPAY_BASE_URL+IPAY_MEIN_URL+"Recharge";
    public static final String IPAY_RECHARGE_IPAY_URL = IPAY_BASE_URL+IPAY_MEIN_URL+"rechargeipay";
    public static final String IPAY_BENEFICIARY_REMOVE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_remove";
    public static final String IPAY_BENEFICIARY_REMOVE_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_remove_validate";
    public static String IPAY_VALID_TEXT = "Are you sure to validate this beneficiary account?";
    public static String IPAY_INTENT_BENCODE = "bencode";
    public static String IPAY_INTENT_NAME = "acname";
    public static String IPAY_INTENT_BANK = "bank";
    public static String IPAY_INTENT_IFSC = "ifsc";
    public static String IPAY_INTENT_NO = "acno";
    /**
     * Prefixes to which a value is appended; TOTAL_LIMIT + "10000" shows "Total Limit" on one line
     * and "₹ 10000" on the next.
     */
    public static String PLUS_NINEONE = "+91 ";
    public static String IPAY_OTP_VERIFY = "Otp verification...";
    public static String TOTAL_LIMIT = "Total Limit\n₹ ";
    public static String TOTAL_CONS = "Consumed\n₹ ";
    public static String TOTAL_REMAIN = "Remaining\n₹ ";




    /**
     * MPLAN_CIRCLE_R and MPLAN_OP_R further down hold the same text as MPLAN_CIRCLE and MPLAN_OP,
     * so either field of a pair names the same key.
     */
    public static String PLAN_URL = "https://www.payhub.example";
    public static String MPLAN_URL = "MPLAN_URL";
    public static String MPLAN_CIRCLE = "MPLAN_CIRCLE";
    public static String MPLAN_DTH_OP = "MPLAN_DTH_OP";
    public static String MPLAN_OP = "MPLAN_OP";
    /**
     * Selection callbacks, null until some code assigns them.
     */
    public static SelectListener SELECTLISTENER_MOBILE = null;
    public static SelectListener SELECTLISTENER_DTH = null;
    public static String INPUT_NUMBER = "INPUTNUMBER";
    /**
     * SimpleDateFormat patterns in which upper-case MM is the month; lower-case mm would mean
     * minutes instead.
     */
    public static String DD_MM_YYYY = "dd-MM-yyyy";
    public static String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * TYPE_DTH holds "DTH", the same text as DTH, so either matches the same value.
     */
    public static String TYPE_MOBILE = "MOBILE";
    public static String TYPE_DTH = "DTH";
    public static String MPLAN_TOKEN_R = "MPLAN_TOKEN";
    public static String MPLAN_CIRCLE_R = "MPLAN_CIRCLE";
    public static String MPLAN_OP_R = "MPLAN_OP";
    public static String MPLAN_NO_R = "MPLAN_NO";
    public static String SIMPLE_ROFFER = "SIMPLE_ROFFER";
    public static String SIMPLE = "SIMPLE";
    public static String ROFFER = "ROFFER";
    public static String SELECTTYPE = "type";
    public static String OPCODE = "OPCODE";
    public static String OPICON = "OPICON";
    public static String OPNAME = "OPNAME";


    /**
     * Extensions include the leading dot, so appending one to a bare name gives a file name, e.g.
     * "op" + ICON_FORMAT is "op.png".
     */
    public static String ICON_FORMAT = ".png";
    public static String ICON_FORMAT_JPG = ".jpg";

    /**
     * PARAM_AADHAAR_NUMBER, PARAM_PANCARD_NO and PARAM_PANCOPY hold the same text as
     * AADHAAR_NUMBER, PANCARD_NO and PANCOPY, while the front, back and shop image keys have no
     * earlier counterpart.
     */
    public static String PARAM_AADHAAR_NUMBER = "aadhaarnumber";
    public static String PARAM_AADHAAR_FRONT = "aadhaarcopyfront";
    public static String PARAM_AADHAAR_BACK = "aadhaarcopyback";
    public static String PARAM_SHOP = "shopimage";
    public static String PARAM_PANCARD_NO = "pancard";
    public static String PARAM_PANCOPY = "pancopy";
    public static String ERROR = "Internal Server Error";//500
    /**
     * ERROR503 contains "<br/>" breaks, the same markup as BR, which act as line breaks only when
     * the string is rendered as HTML.
     */
    public static String ERROR500 = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    public static String ERROR503 = "We’ll be back soon!<br/>Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>— Dev Team<br/>";
    public static String ERROR404 = "The requested resource could not be found but may be available in the future.";
    public static String ERROR504 = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";

    /**
     * Has no initializer, so it is null until some code assigns it.
     */
    public static String SMS_ORIGIN;
}
