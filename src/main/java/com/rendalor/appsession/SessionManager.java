/*
 * Holds the signed-in user's profile, permission flags, service settings and transfer-customer
 * state as strings in the private preferences file rendalor_session. Setters hand key/value pairs
 * to put, which writes them on one shared Editor and commits at once. Getters read back through
 * get with an empty or "0" default, so a key nobody has written reads as that default, not null.
 * Some keys are written by more than one setter, so the latest call wins. StaticLoadOP parses a
 * stored operator list into the static lists on Constant, and getTariffsURL reads the JSON object
 * of plan URLs saved by setTariffs.
 */
package com.rendalor.appsession;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rendalor.config.AppConfig;
import com.rendalor.model.FieldEightContent;
import com.rendalor.model.FieldFiveContent;
import com.rendalor.model.FieldFourContent;
import com.rendalor.model.FieldNineContent;
import com.rendalor.model.FieldOneContent;
import com.rendalor.model.FieldSevenContent;
import com.rendalor.model.FieldSixContent;
import com.rendalor.model.FieldTenContent;
import com.rendalor.model.FieldThreeContent;
import com.rendalor.model.FieldTwoContent;
import com.rendalor.model.GetOperatorBean;
import com.rendalor.model.NoticeBean;
import com.rendalor.model.PaymentModeBean;
import com.rendalor.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's session: what the login, settings and DMR answers carry, kept in shared preferences.
 */
public class SessionManager {

    public static final String TAG = SessionManager.class.getSimpleName();
    public static final String PREF_NAME = "rendalor_session";

    /**
     * Used in this class only by getID, which needs a ContentResolver; the preferences themselves
     * are opened once in the constructor.
     */
    public Context _context;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this._context = context;
        // Every SessionManager opened on any Context of the app gets this same named file, so
        // separate instances see each other's committed values.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A single Editor is made here and reused by every write; edits gather on it until the
        // next commit, which put and setFirstTimeUser each issue.
        editor = pref.edit();
    }

    /**
     * Missing keys read as the empty string. firsttimeuser is stored as a boolean, and reading it
     * through get would make getString throw ClassCastException, so it has its own getter.
     */
    public String get(String key) {
        return pref.getString(key, "");
    }

    /**
     * Same lookup with a caller-chosen default, used by the getters that want "0" or the text
     * "null" instead of the empty string.
     */
    public String get(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    /**
     * keyValues alternates key and value: put("a","1","b","2") stores a=1 and b=2 in one commit.
     * An odd count throws ArrayIndexOutOfBoundsException at the last key, before commit runs. A
     * null value makes putString remove the key, so it then reads as the getter's default.
     */
    public void put(String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // commit writes to disk on the calling thread before returning, so the new values are
        // readable as soon as put returns.
        editor.commit();
    }

    /**
     * Saves the login answer in one commit under lowercase keys. The enablecccollection argument
     * goes under enabledthconnection, which getEnableDthconnection reads, and enableInstantPayDmr
     * under enableinstantpaydmr, which getEnableIPay reads. showbackground and backgroundimagepath
     * are also written by setSettings, and autologin and apiToken by setApiToken, so whichever of
     * those runs later decides their values.
     */
    public void setLogin(Context context, String autologin, String username, String password, String walletbalance, String lastlogin, String lastactivity, String email, String showAd, String addUnitId, String apiToken, String hi, String firstname, String lastname, String enablemobile,
                         String enablepostpaid, String enabledth, String enabledatacard, String enableelectricity, String enablegas, String enableinsurance, String enablemoneytransferimps, String enablecccollection, String enablebusbooking,
                         String enablelandline, String dob, String role, String providername, String mn, String amt, String timestamp, String status, String allowaddbalance, String allowreversebalance, String allowrequestpayment, String allowupdatepaymentrequests,
                         String showbackground, String backgroundimagepath, String enableclareimps, String separatedmrbalance, String dmrbalance, String iconpath, String enablemembers, String aadhaarnumber, String pancard, String gstin,
                         String isaadharverified, String ispancardverified, String isgstinverified, String aadhaarfilepath, String pancardfilepath, String validateaadharandpan, String fundremark, String showcustomermobileinelectricity,
                         String enabletransferdmr, String downlinemasterdistpackage, String downlinedistributorpackage, String downlineretailerpackage, String allowcreatevendor, String allowcreatedealer, String allowcreatemdealer, String allowcreatesdealer,
                         String enableInstantPayDmr, String enableekoimps, String kycaadhaarnumber, String kycpancard, String kycaadhaarfilepath, String kycaadhaarfile2path, String kycpancardfilepath, String kycprofilepicturepath, String kycshoppicturepath,
                         String enableKyc, String kycStatus, String kycRemark, String totalsuccess, String totalfailed, String totalpending, String totalrefund, String saletarget, String totalsales, String remainingtarget,
                         String vendormenuname, String dealermenuname, String mdealermenuname, String sdealermenuname, String apimembermenuname, String membermenuname, String isCreatedByAdmin, String enableCredit, String outletname,
                         String pincode, String address, String bulkPayToken, String pgMinAmt, String pgMaxAmt, String enablePg, String enableAeps, String enableAepsSettlement, String enablePaymentMain, String enablePaymentDmr, String razorpayKey, String razorpayKeyDmr, String enableUpiNative, String enableScanToPay) {
        // apiToken keeps its mixed case; setApiToken and getUSER_API_TOKEN use the same spelling,
        // and preference keys are case-sensitive.
        put("autologin", autologin, "username", username, "password", password, "walletbalance", walletbalance, "lastlogin", lastlogin, "lastactivity", lastactivity,
                "email", email, "showad", showAd, "addunitid", addUnitId, "apiToken", apiToken, "firstname", firstname, "lastname", lastname,
                "enablemobile", enablemobile, "enablepostpaid", enablepostpaid, "enabledth", enabledth, "enabledatacard", enabledatacard, "enableelectricity", enableelectricity,
                "enablegas", enablegas, "enableinsurance", enableinsurance, "enablemoneytransferimps", enablemoneytransferimps, "enabledthconnection", enablecccollection,
                "enablebusbooking", enablebusbooking, "enablelandline", enablelandline, "dob", dob, "role", role, "providername", providername, "mn", mn, "amt", amt,
                "timestamp", timestamp, "status", status, "allowaddbalance", allowaddbalance, "allowreversebalance", allowreversebalance, "allowrequestpayment", allowrequestpayment,
                "allowupdatepaymentrequests", allowupdatepaymentrequests, "showbackground", showbackground, "backgroundimagepath", backgroundimagepath,
                "enableclareimps", enableclareimps, "separatedmrbalance", separatedmrbalance, "dmrbalance", dmrbalance, "iconpath", iconpath, "enablemembers", enablemembers,
                "aadhaarnumber", aadhaarnumber, "pancard", pancard, "gstin", gstin, "isaadharverified", isaadharverified, "ispancardverified", ispancardverified,
                "isgstinverified", isgstinverified, "aadhaarfilepath", aadhaarfilepath, "pancardfilepath", pancardfilepath, "validateaadharandpan", validateaadharandpan,
                "fundremark", fundremark, "showcustomermobileinelectricity", showcustomermobileinelectricity, "enabletransferdmr", enabletransferdmr,
                "downlinemasterdistpackage", downlinemasterdistpackage, "downlinedistributorpackage", downlinedistributorpackage, "downlineretailerpackage", downlineretailerpackage,
                "allowcreatevendor", allowcreatevendor, "allowcreatedealer", allowcreatedealer, "allowcreatemdealer", allowcreatemdealer, "allowcreatesdealer", allowcreatesdealer,
                "enableinstantpaydmr", enableInstantPayDmr, "enableekoimps", enableekoimps, "kycaadhaarnumber", kycaadhaarnumber, "kycpancard", kycpancard,
                "kycaadhaarfilepath", kycaadhaarfilepath, "kycaadhaarfile2path", kycaadhaarfile2path, "kycpancardfilepath", kycpancardfilepath,
                "kycprofilepicturepath", kycprofilepicturepath, "kycshoppicturepath", kycshoppicturepath, "enablekyc", enableKyc, "kycstatus", kycStatus, "kycremark", kycRemark,
                "totalsuccess", totalsuccess, "totalfailed", totalfailed, "totalpending", totalpending, "totalrefund", totalrefund, "saletarget", saletarget,
                "totalsales", totalsales, "remainingtarget", remainingtarget, "vendormenuname", vendormenuname, "dealermenuname", dealermenuname,
                "mdealermenuname", mdealermenuname, "sdealermenuname", sdealermenuname, "apimembermenuname", apimembermenuname, "membermenuname", membermenuname,
                "iscreatedbyadmin", isCreatedByAdmin, "enablecredit", enableCredit, "outletname", outletname, "pincode", pincode, "address", address,
                "bulkpaytoken", bulkPayToken, "pgminamt", pgMinAmt, "pgmaxamt", pgMaxAmt, "enablepg", enablePg, "enableaeps", enableAeps,
                "enableaepssettlement", enableAepsSettlement, "enablepgmain", enablePaymentMain, "enablepgdmr", enablePaymentDmr, "razorpay_key", razorpayKey,
                "razorpay_key_dmr", razorpayKeyDmr, "enableupinative", enableUpiNative, "enablescantopay", enableScanToPay);
    }

    /**
     * Saves the site-wide settings in one commit. The spaisa, eko, clare and ipay arguments are
     * stored under spaisaname, ekoname, clarename and ipayname, which the getPrefSettings…Name
     * getters read. showbackground and backgroundimagepath overwrite what setLogin stored.
     */
    public void setSettings(String websitename, String supportcontact, String supportemail, String supportaddress, String supporthrs, String showbackground, String backgroundimagepath, String checkgst, String forcegst, String gstfieldsreadonly, String allowgstskip, String isusernamemobilenumber, String spaisa, String eko, String clare, String ipay, String supportcallbuttonnumber) {
        put("websitename", websitename, "supportcontact", supportcontact, "supportemail", supportemail, "supportaddress", supportaddress, "supporthrs", supporthrs,
                "showbackground", showbackground, "backgroundimagepath", backgroundimagepath, "checkgst", checkgst, "forcegst", forcegst,
                "gstfieldsreadonly", gstfieldsreadonly, "allowgstskip", allowgstskip, "isusernamemobilenumber", isusernamemobilenumber, "spaisaname", spaisa,
                "ekoname", eko, "clarename", clare, "ipayname", ipay, "supportcallbuttonnumber", supportcallbuttonnumber);
    }

    /**
     * Saves a remitter under keys prefixed ipay_. ipay_id and ipay_is_verified are also written
     * alone by setPref_IPAY_ID and setPref_IPAY_IS_VERIFIED, which change just that key and leave
     * the other fields saved here as they were. The consumed and remaining limits read back with
     * "0" defaults.
     */
    public void setRemitter(String id, String name, String mobile, String address, String pincode, String city, String state, String kycstatus, String kycdocs, String consumedlimit, String remaininglimit, String is_verified) {
        put("ipay_id", id, "ipay_name", name, "ipay_mobile", mobile, "ipay_address", address, "ipay_pincode", pincode, "ipay_city", city, "ipay_state", state,
                "ipay_kycstatus", kycstatus, "ipay_kycdocs", kycdocs, "ipay_consumedlimit", consumedlimit, "ipay_remaininglimit", remaininglimit, "ipay_is_verified", is_verified);
    }

    /**
     * Saves a customer record under keys prefixed eko_; these are separate from ekocustomerid,
     * which setEkocustomerId writes and getPrefEkoCustomerId reads.
     */
    public void setCustomers(String balance, String name, String state, String customer_id_type, String customer_id, String state_desc, String currency, String mobile) {
        put("eko_balance", balance, "eko_name", name, "eko_state", state, "eko_customer_id_type", customer_id_type, "eko_customer_id", customer_id,
                "eko_state_desc", state_desc, "eko_currency", currency, "eko_mobile", mobile);
    }

    /**
     * Rewrites autologin and apiToken, first stored by setLogin, together with deviceid in one
     * commit, so the three change together.
     */
    public void setApiToken(String autologin, String apiToken, String deviceID) {
        put("autologin", autologin, "apiToken", apiToken, "deviceid", deviceID);
    }

    /**
     * The three offer values are read back by getPrefEnableOffers, getPrefTitle and
     * getPrefContent.
     */
    public void setOffers(String enableoffer, String title, String content) {
        put("enableoffer", enableoffer, "offertitle", title, "offercontent", content);
    }

    /**
     * getPrefRblSenderLimit reads the limit as "0" until this has run.
     */
    public void setRBLSenderName_Limit(String name, String availLimit) {
        put("rblsendername", name, "rblsenderlimit", availLimit);
    }

    /**
     * Replaces only walletbalance; every other key setLogin stored is left as it was.
     */
    public void setBalance(String balance) {
        put("walletbalance", balance);
    }

    public void setRBLSession(String session) {
        put("rblsession", session);
    }

    public void setRBLGender(String gender) {
        put("rblgender", gender);
    }

    /**
     * Overwrites just ipay_id, the same key setRemitter writes, leaving the other remitter fields
     * untouched.
     */
    public void setPref_IPAY_ID(String id) {
        put("ipay_id", id);
    }

    public void setPref_IPAY_IS_VERIFIED(String isVerified) {
        put("ipay_is_verified", isVerified);
    }

    public void setEkocustomerId(String customerId) {
        put("ekocustomerid", customerId);
    }

    public void setIPayCustomerNumber(String number) {
        put("ipaycustomer", number);
    }

    public void setEKOLimit(String limit) {
        put("ekolimit", limit);
    }

    /**
     * deviceid is also written by setApiToken; getDeviceID reads "0" until one of them has run.
     */
    public void setDeviceID(String deviceID) {
        put("deviceid", deviceID);
    }

    public void setRegID(String regID) {
        put("regid", regID);
    }

    /**
     * Stores the operators answer as raw text and parses nothing. StaticLoadOP has to be called
     * with it, for example with getOP(), before the Constant operator lists reflect it.
     */
    public void setOpList(String opList) {
        put("oplist", opList);
    }

    /**
     * A boolean, unlike the strings written through put, so it writes and commits on the shared
     * Editor directly.
     */
    public void setFirstTimeUser(boolean firstTime) {
        editor.putBoolean("firsttimeuser", firstTime);
        editor.commit();
    }

    /**
     * Serialised with Gson as a JSON array string; getMode turns it back into PaymentModeBean
     * objects.
     */
    public void setMode(List<PaymentModeBean> modes) {
        put("paymentmodes", new Gson().toJson(modes));
    }

    public List<PaymentModeBean> getMode() {
        // Before any setMode the default "[]" gives an empty list. A stored empty string or JSON
        // null makes Gson return null, and malformed JSON is not caught, so JsonSyntaxException
        // reaches the caller.
        List<PaymentModeBean> modes = new Gson().fromJson(get("paymentmodes", "[]"), new TypeToken<List<PaymentModeBean>>() {
        }.getType());
        // A null from Gson is replaced by a new empty list, so getMode does not return null.
        return modes == null ? new ArrayList<PaymentModeBean>() : modes;
    }

    /**
     * the notices of the login answer, shown as the app notice
     */
    public void setNotices(List<NoticeBean> notices) {
        // Messages are joined with AppConfig.BR only between them: notices A, B, C become A, BR,
        // B, BR, C; a single notice is stored alone; an empty list stores the empty string, which
        // getUSER_APP_NOTICE then returns.
        StringBuilder notice = new StringBuilder();
        for (NoticeBean bean : notices) {
            if (notice.length() > 0) {
                notice.append(AppConfig.BR);
            }
            notice.append(bean.getMessage());
        }
        put("appnotice", notice.toString());
    }

    /**
     * The operators answer (stored by setOpList): a JSON array of operators with their field settings;
     * an operator's dropdown field carries its choices as fieldNvalues [{name, value}].
     */
    public void StaticLoadOP(String opList) {
        try {
            List<GetOperatorBean> operators = new ArrayList<>();
            List<FieldOneContent> one = new ArrayList<>();
            List<FieldTwoContent> two = new ArrayList<>();
            List<FieldThreeContent> three = new ArrayList<>();
            List<FieldFourContent> four = new ArrayList<>();
            List<FieldFiveContent> five = new ArrayList<>();
            List<FieldSixContent> six = new ArrayList<>();
            List<FieldSevenContent> seven = new ArrayList<>();
            List<FieldEightContent> eight = new ArrayList<>();
            List<FieldNineContent> nine = new ArrayList<>();
            List<FieldTenContent> ten = new ArrayList<>();
            Gson gson = new Gson();
            // Malformed JSON, an entry that is not an object, or an operator without providercode
            // throws and jumps to the catch below, abandoning the whole load.
            JSONArray array = new JSONArray(opList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Gson builds the operator bean from the whole object; the same object is then
                // scanned again for its choice lists.
                operators.add(gson.fromJson(obj.toString(), GetOperatorBean.class));
                String code = obj.getString("providercode");
                // field runs 1 to 10 to look up field1values to field10values. Choices from all
                // operators go into one list per field number, each tagged with its operator's
                // providercode as id. Example: an operator with providercode X and field3values
                // [{"name":"A","value":"1"}] adds one FieldThreeContent with id X, name A and
                // value 1 to the list that becomes Constant.THREE.
                for (int field = 1; field <= 10; field++) {
                    // optJSONArray gives null when the key is absent or not an array; the null
                    // check in the loop condition then skips that field.
                    JSONArray values = obj.optJSONArray("field" + field + "values");
                    for (int j = 0; values != null && j < values.length(); j++) {
                        // An entry without name or value throws JSONException, which ends the
                        // whole load, not just this operator.
                        String name = values.getJSONObject(j).getString("name");
                        String value = values.getJSONObject(j).getString("value");
                        switch (field) {
                            case 1: FieldOneContent c1 = new FieldOneContent(); c1.setId(code); c1.setName(name); c1.setValue(value); one.add(c1); break;
                            case 2: FieldTwoContent c2 = new FieldTwoContent(); c2.setId(code); c2.setName(name); c2.setValue(value); two.add(c2); break;
                            case 3: FieldThreeContent c3 = new FieldThreeContent(); c3.setId(code); c3.setName(name); c3.setValue(value); three.add(c3); break;
                            case 4: FieldFourContent c4 = new FieldFourContent(); c4.setId(code); c4.setName(name); c4.setValue(value); four.add(c4); break;
                            case 5: FieldFiveContent c5 = new FieldFiveContent(); c5.setId(code); c5.setName(name); c5.setValue(value); five.add(c5); break;
                            case 6: FieldSixContent c6 = new FieldSixContent(); c6.setId(code); c6.setName(name); c6.setValue(value); six.add(c6); break;
                            case 7: FieldSevenContent c7 = new FieldSevenContent(); c7.setId(code); c7.setName(name); c7.setValue(value); seven.add(c7); break;
                            case 8: FieldEightContent c8 = new FieldEightContent(); c8.setId(code); c8.setName(name); c8.setValue(value); eight.add(c8); break;
                            case 9: FieldNineContent c9 = new FieldNineContent(); c9.setId(code); c9.setName(name); c9.setValue(value); nine.add(c9); break;
                            // default is reached only for field 10, since field stays within 1 to
                            // 10.
                            default: FieldTenContent c10 = new FieldTenContent(); c10.setId(code); c10.setName(name); c10.setValue(value); ten.add(c10); break;
                        }
                    }
                }
            }
            // The eleven Constant fields are replaced only after every operator has parsed. Any
            // exception above skips all of them, so Constant keeps the lists from an earlier
            // successful call, or whatever it held before.
            Constant.OP = operators;
            Constant.ONE = one;
            Constant.TWO = two;
            Constant.THREE = three;
            Constant.FOUR = four;
            Constant.FIVE = five;
            Constant.SIX = six;
            Constant.SEVEN = seven;
            Constant.EIGHT = eight;
            Constant.NINE = nine;
            Constant.TEN = ten;
        } catch (Exception e) {
            // Failures are recorded in Crashlytics and swallowed; callers are not told the load
            // failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * the plan (tariff) settings: MPLAN_URL holds the URL templates (simple, roffer, dth, dthinfo, dthheavy),
     * MPLAN_OP, MPLAN_DTH_OP and MPLAN_CIRCLE the operators and circles those templates take
     */
    public void setTariffs(String mplanUrl, String mplanOp, String mplanDthOp, String mplanCircle) {
        // Stored as given; nothing is checked until getTariffsURL parses the MPLAN_URL value.
        put(AppConfig.MPLAN_URL, mplanUrl, AppConfig.MPLAN_OP, mplanOp, AppConfig.MPLAN_DTH_OP, mplanDthOp, AppConfig.MPLAN_CIRCLE, mplanCircle);
    }

    public String getTariffsURL(String name) {
        try {
            // Parses the stored MPLAN_URL value on each call and returns the member called name.
            // Nothing stored, malformed JSON or a missing member all land in the catch. Example:
            // with {"simple":"u1"} stored, getTariffsURL("simple") returns u1 and
            // getTariffsURL("dth") returns the empty string.
            return new JSONObject(get(AppConfig.MPLAN_URL)).getString(name);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean getTariffsMplan() {
        // True once any non-empty text is stored under MPLAN_URL, even text that getTariffsURL
        // cannot parse.
        return get(AppConfig.MPLAN_URL).length() > 0;
    }

    /**
     * Each fixes the member name passed to getTariffsURL, so each returns the empty string when
     * that URL is absent.
     */
    public String getTariffsURL_SIMPLE() { return getTariffsURL("simple"); }
    public String getTariffsURL_ROFFER() { return getTariffsURL("roffer"); }
    public String getTariffsURL_DTH() { return getTariffsURL("dth"); }
    public String getTariffsURL_DTHINFO() { return getTariffsURL("dthinfo"); }
    public String getTariffsURL_DTHHEAVY() { return getTariffsURL("dthheavy"); }
    /**
     * These three return the stored text unparsed, unlike the URL getters above.
     */
    public String getTariffsMOBILE_OP() { return get(AppConfig.MPLAN_OP); }
    public String getTariffsDTH_OP() { return get(AppConfig.MPLAN_DTH_OP); }
    public String getTariffsMPLAN_CIRCLE() { return get(AppConfig.MPLAN_CIRCLE); }

    /**
     * Reads true until setFirstTimeUser stores a value, so a fresh install counts as a first-time
     * user.
     */
    public boolean getFirstTimeUser() { return pref.getBoolean("firsttimeuser", true); }

    /**
     * this device's id, which the login sends (with the username) as ip
     */
    public String getID() {
        // Read from the system settings on each call, not from the session file, so rewriting or
        // clearing these preferences does not change it.
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * deviceid defaults to "0", as do the balance, count, sales target, limit and payment-gateway
     * amount getters below; most others default to the empty string.
     */
    public String getDeviceID() { return get("deviceid", "0"); }
    public String getDeviceLOC() { return get("devicelocation"); }
    public String getRegID() { return get("regid"); }
    public String getOP() { return get("oplist"); }
    public String getUSER_LOGIN() { return get("autologin"); }
    public String getUSER_NAME() { return get("username"); }
    public String getUSER_PASS() { return get("password"); }
    public String getUSER_BALANCE() { return get("walletbalance", "0"); }
    public String getDMRBAL() { return get("dmrbalance", "0"); }
    public String getUSER_EMAIL() { return get("email"); }
    public String getUSER_API_TOKEN() { return get("apiToken"); }
    public String getUSER_APP_NOTICE() { return get("appnotice"); }
    public String getUSER_FIRST() { return get("firstname"); }
    public String getUSER_LAST() { return get("lastname"); }
    public String getUSER_DBO() { return get("dob"); }
    public String getUSER_ROLE() { return get("role"); }
    /**
     * An unset timestamp reads as the four-letter text null, not a Java null.
     */
    public String getUSER_Time() { return get("timestamp", "null"); }
    public String getUSER_OUTLETNAME() { return get("outletname"); }
    public String getUSER_PINCODE() { return get("pincode"); }
    public String getUSER_ADDRESS() { return get("address"); }
    public String getEnablePrepaid() { return get("enablemobile"); }
    public String getEnablePostpaid() { return get("enablepostpaid"); }
    public String getEnableDth() { return get("enabledth"); }
    public String getEnableElectricity() { return get("enableelectricity"); }
    public String getEnableGas() { return get("enablegas"); }
    public String getEnableInsurence() { return get("enableinsurance"); }
    /**
     * Reads the key under which setLogin stores its enablecccollection argument.
     */
    public String getEnableDthconnection() { return get("enabledthconnection"); }
    public String getEnableLandline() { return get("enablelandline"); }
    public String getEnableIPay() { return get("enableinstantpaydmr"); }
    public String getAllowAdd() { return get("allowaddbalance"); }
    public String getAllowReverse() { return get("allowreversebalance"); }
    public String getAllowPaymentRequest() { return get("allowrequestpayment"); }
    public String getAllowUserPaymentrequestlist() { return get("allowupdatepaymentrequests"); }
    public String getSplashImageEnable() { return get("showbackground"); }
    public String getSplashImage() { return get("backgroundimagepath"); }
    public String getPrefEnableSeparatedmrbalance() { return get("separatedmrbalance"); }
    public String getIconPath() { return get("iconpath"); }
    public String getPrefAadhaarNumber() { return get("aadhaarnumber"); }
    public String getPrefPanCard() { return get("pancard"); }
    public String getPrefGstin() { return get("gstin"); }
    public String getPrefIsaadharverified() { return get("isaadharverified"); }
    public String getPrefIspancardverified() { return get("ispancardverified"); }
    public String getPrefIsgstinverified() { return get("isgstinverified"); }
    public String getPrefAadhaarFilepath() { return get("aadhaarfilepath"); }
    public String getPrefPancardFilepath() { return get("pancardfilepath"); }
    public String getPrefAadhaarandPanValidation() { return get("validateaadharandpan"); }
    public String getShowElectNo() { return get("showcustomermobileinelectricity"); }
    public String getPrefDownlineMasterdistpackage() { return get("downlinemasterdistpackage"); }
    public String getPrefDownlineDistributorpackage() { return get("downlinedistributorpackage"); }
    public String getPrefDownlineRetailerpackage() { return get("downlineretailerpackage"); }
    public String getPrefAllowCreateVendor() { return get("allowcreatevendor"); }
    public String getPrefAllowCreateDealer() { return get("allowcreatedealer"); }
    public String getPrefAllowCreateMDealer() { return get("allowcreatemdealer"); }
    public String getPrefAllowCreateSDealer() { return get("allowcreatesdealer"); }
    public String getKycAadhaarnumber() { return get("kycaadhaarnumber"); }
    public String getKycPancard() { return get("kycpancard"); }
    public String getKycAadhaarfilepathfront() { return get("kycaadhaarfilepath"); }
    public String getKycAadhaarfilepathback() { return get("kycaadhaarfile2path"); }
    public String getKycPancardfilepath() { return get("kycpancardfilepath"); }
    public String getKycShoppicturepath() { return get("kycshoppicturepath"); }
    public String getKycEnable() { return get("enablekyc"); }
    public String getKycStatus() { return get("kycstatus"); }
    public String getKycRemark() { return get("kycremark"); }
    public String getPrefATotalSuccess() { return get("totalsuccess", "0"); }
    public String getPrefATotalFailed() { return get("totalfailed", "0"); }
    public String getPrefATotalPending() { return get("totalpending", "0"); }
    public String getPrefATotalRefund() { return get("totalrefund", "0"); }
    public String getPrefSaletarget() { return get("saletarget", "0"); }
    public String getPrefTotalsales() { return get("totalsales", "0"); }
    public String getPrefRemainingtarget() { return get("remainingtarget", "0"); }
    public String getV_NAME() { return get("vendormenuname"); }
    public String getD_NAME() { return get("dealermenuname"); }
    public String getMD_NAME() { return get("mdealermenuname"); }
    public String getSD_NAME() { return get("sdealermenuname"); }
    public String getAPI_NAME() { return get("apimembermenuname"); }
    public String getIsCreateByAdmin() { return get("iscreatedbyadmin"); }
    public String getPrefEnablecredit() { return get("enablecredit"); }
    public String bulkpaytoken() { return get("bulkpaytoken"); }
    public String getPrefPgminamt() { return get("pgminamt", "0"); }
    public String getPrefPgmaxamt() { return get("pgmaxamt", "0"); }
    public String getPrefenablepg() { return get("enablepg"); }
    public String getPrefrazorpay_key() { return get("razorpay_key"); }
    public String getPrefrazorpay_key_dmr() { return get("razorpay_key_dmr"); }
    public String enableupinative() { return get("enableupinative"); }
    public String getPrefSettingsWebsitename() { return get("websitename"); }
    public String getPrefSettingsSupportcontact() { return get("supportcontact"); }
    public String getPrefSettingsSupportemail() { return get("supportemail"); }
    public String getPrefSettingsSupportaddress() { return get("supportaddress"); }
    public String getPrefSettingsSupporthrs() { return get("supporthrs"); }
    public String getPrefSettingsCheckgst() { return get("checkgst"); }
    public String getPrefSettingsForcegst() { return get("forcegst"); }
    public String getPrefSettingsAllowgstskip() { return get("allowgstskip"); }
    public String getPrefSettingsIsusername() { return get("isusernamemobilenumber"); }
    public String getPrefSettingsEkoName() { return get("ekoname"); }
    public String getPrefSettingsIPayName() { return get("ipayname"); }
    public String getPrefSettingsSupportcall() { return get("supportcallbuttonnumber"); }
    public String getPrefEnableOffers() { return get("enableoffer"); }
    public String getPrefTitle() { return get("offertitle"); }
    public String getPrefContent() { return get("offercontent"); }
    public String getPref_IPAY_ID() { return get("ipay_id"); }
    public String getPref_IPAY_NAME() { return get("ipay_name"); }
    public String getPref_IPAY_PINCODE() { return get("ipay_pincode"); }
    public String getPref_IPAY_KYCSTATUS() { return get("ipay_kycstatus"); }
    public String getPref_IPAY_KYCDOCS() { return get("ipay_kycdocs"); }
    public String getPref_IPAY_CONSUMEDLIMIT() { return get("ipay_consumedlimit", "0"); }
    public String getPref_IPAY_REMAININGLIMIT() { return get("ipay_remaininglimit", "0"); }
    public String getPref_IPAY_IS_VERIFIED() { return get("ipay_is_verified"); }
    public String getPrefIPayCustomer() { return get("ipaycustomer"); }
    public String getPrefEkoCustomerId() { return get("ekocustomerid"); }
    public String getEKOLimit() { return get("ekolimit", "0"); }
    public String getPrefRblSession() { return get("rblsession"); }
    public String getPrefRblGender() { return get("rblgender"); }
    public String getPrefRblSenderName() { return get("rblsendername"); }
    public String getPrefRblSenderLimit() { return get("rblsenderlimit", "0"); }
    public String getPrefRblCustomer() { return get("rblcustomer"); }
    public String getPrefCustomer() { return get("spcustomer"); }
    public String getPrefValidationBalance() { return get("spvalidationbalance", "0"); }
    public String getPrefValidationRemitlimitavailable() { return get("spvalidationremitlimit", "0"); }
    public String getEnableClareImps() { return get("enableclareimps"); }
    public String getPrefSettingsClareName() { return get("clarename"); }

    /**
     * Writes the key that getPrefRblCustomer reads; no other method here writes it.
     */
    public void setRBLCustomer(String number) {
        put("rblcustomer", number);
    }

    public String getEnableEko() { return get("enableekoimps"); }
    public String getEnableMoneyTransfer() { return get("enablemoneytransferimps"); }
    public String getPrefSettingsSPaisaName() { return get("spaisaname"); }

    /**
     * The three values go in one commit; balance and remitlimit read back through
     * getPrefValidationBalance and getPrefValidationRemitlimitavailable, each defaulting to "0".
     */
    public void setSPCustomer(String customer, String balance, String remitlimit) {
        put("spcustomer", customer, "spvalidationbalance", balance, "spvalidationremitlimit", remitlimit);
    }
}
