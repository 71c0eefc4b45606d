/*
 * The constructor binds each sub-path under /ws/ to a handler, and all handlers share the state
 * lists and the ipayOtps section. otp() stores each code under a kind-prefixed key, and otpMatches
 * removes it only on a match, so each code works once and a wrong guess leaves it in place. A
 * remitter is registered unverified and then verified with its OTP. Its beneficiaries stay at
 * status 0 until their own OTP activates them. A transfer needs op 503, a verified remitter and an
 * active beneficiary of that remitter. It then checks the settings minimum, KYC above maxamt, the
 * remaining limit and the DMR balance, in that order. Op 504 on the shared Recharge path debits
 * amt from the DMR balance for an account lookup.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the iPay (InstantPay) money transfer of com.rendalor.ipaydmr. /ws/ipaydmr/...
 * (remitters, beneficiaries, OTPs, banks, history, remitter KYC) and the two /ws/mobile/v5 paths its screens call:
 * rechargeipay (op 503, the transfer, paid from the DMR wallet) and Recharge (op 504, the ₹1 test transfer that
 * names an account's holder). State: ipayRemitters, ipayBeneficiaries, ipayTransfers, ipayOtps (issued OTPs, keyed
 * "remitter:id", "bene:id", "remove:id", "kyc:mobile"), ipayBanks and bankAccounts (what the banks hold).
 */
public class IPayApi extends Area {

    public IPayApi() {
        super("/ws/");
        on("ipaydmr/remitter_details", this::remitterDetails);
        on("ipaydmr/remitter_resendotp", this::registerRemitter);
        on("ipaydmr/remitter_validate", this::validateRemitter);
        on("ipaydmr/beneficiary_register", this::registerBeneficiary);
        on("ipaydmr/beneficiary_resend_otp", c -> sendOtp(c, "bene:"));
        on("ipaydmr/beneficiary_register_validate", this::activateBeneficiary);
        on("ipaydmr/beneficiary_remove", c -> sendOtp(c, "remove:"));
        on("ipaydmr/beneficiary_remove_validate", this::removeBeneficiary);
        on("ipaydmr/bank_details", this::banks);
        on("ipaydmr/gethistoryipaydmr", this::history);
        on("ipaydmr/kyc_remitter", this::kycOtp);
        on("ipaydmr/kyc_remitter_validate", this::kyc);
        on("mobile/v5/rechargeipay", this::transfer);
        // Recharge is shared with RBL's transfer (op 89)
        on("mobile/v5/Recharge", c -> c.p("op").equals("504") ? validateAccount(c) : elsewhere(c));
    }

    public static JsonObject remitter(String mobile) {
        return find("ipayRemitters", "mobile", mobile);
    }

    /** a new OTP, kept in state.ipayOtps under key */
    public static String otp(String key) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        section("ipayOtps").addProperty(key, otp);
        return otp;
    }

    /** whether otp is the one issued under key (used up when it is) */
    public static boolean otpMatches(String key, String otp) {
        if (otp.isEmpty() || !otp.equals(s(section("ipayOtps"), key))) {
            return false;
        }
        section("ipayOtps").remove(key);
        return true;
    }

    public static String nextId(String prefix, String list) {
        int n = 1001 + list(list).size();
        while (find(list, "id", prefix + n) != null) {
            n++;
        }
        return prefix + n;
    }

    /** a limit figure as the app parses it (Integer.parseInt) */
    public static String whole(double amount) {
        return String.valueOf((long) amount);
    }

    public static JsonObject answer(String code, String message, JsonObject data) {
        JsonObject o = status(code, message);
        o.add("data", data);
        return o;
    }

    /** mobile: the remitter with its beneficiaries and limits; an unverified one gets a verification OTP */
    public Object remitterDetails(Call c) {
        if (user(c.p("apiToken")) == null) {
            return status("ERR", "Invalid api token");
        }
        JsonObject r = remitter(c.p("mobile"));
        if (r == null) {
            return status("RNF", "Remitter Not Found");
        }
        JsonObject remitter = new JsonObject();
        remitter.addProperty("id", s(r, "id"));
        remitter.addProperty("is_verified", s(r, "is_verified"));
        JsonObject data = new JsonObject();
        data.add("remitter", remitter);
        if (s(r, "is_verified").equals("0")) {
            otp("remitter:" + s(r, "id"));
            return answer("TXN", "OTP sent to " + s(r, "mobile") + " to verify the remitter", data);
        }
        double remaining = d(r, "limit") - d(r, "consumed");
        for (String key : new String[]{"name", "mobile", "address", "pincode", "city", "state", "kycstatus", "kycdocs"}) {
            remitter.addProperty(key, s(r, key));
        }
        remitter.addProperty("consumedlimit", whole(d(r, "consumed")));
        remitter.addProperty("remaininglimit", whole(remaining));
        JsonArray beneficiaries = new JsonArray();
        for (JsonElement e : list("ipayBeneficiaries")) {
            if (s(e.getAsJsonObject(), "remitter_id").equals(s(r, "id"))) {
                beneficiaries.add(e);
            }
        }
        data.add("beneficiary", beneficiaries);
        JsonObject limit = new JsonObject();
        limit.addProperty("total", whole(d(r, "limit")));
        limit.addProperty("consumed", whole(d(r, "consumed")));
        limit.addProperty("remaining", whole(remaining));
        JsonObject mode = new JsonObject();
        mode.addProperty("imps", "1");
        mode.addProperty("neft", "1");
        JsonObject remitterLimit = new JsonObject();
        remitterLimit.addProperty("code", "IPAY");
        remitterLimit.addProperty("status", "1");
        remitterLimit.add("mode", mode);
        remitterLimit.add("limit", limit);
        JsonArray limits = new JsonArray();
        limits.add(remitterLimit);
        data.add("remitter_limit", limits);
        return answer("TXN", "Transaction Successful", data);
    }

    /** mobile, name, surname, pincode: registers (or re-registers an unverified) remitter and sends its OTP */
    public Object registerRemitter(Call c) {
        if (user(c.p("apiToken")) == null) {
            return status("ERR", "Invalid api token");
        }
        JsonObject r = remitter(c.p("mobile"));
        if (r != null && s(r, "is_verified").equals("1")) {
            return status("ERR", "Remitter " + c.p("mobile") + " is already registered");
        }
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", nextId("R", "ipayRemitters"));
            r.addProperty("mobile", c.p("mobile"));
            r.addProperty("is_verified", "0");
            r.addProperty("address", "");
            r.addProperty("city", "");
            r.addProperty("state", "");
            r.addProperty("kycstatus", "0");
            r.addProperty("kycdocs", "REQUIRED");
            r.addProperty("limit", "25000");
            r.addProperty("consumed", "0");
            list("ipayRemitters").add(r);
        }
        r.addProperty("name", c.p("name") + " " + c.p("surname"));
        r.addProperty("pincode", c.p("pincode"));
        otp("remitter:" + s(r, "id"));
        JsonObject remitter = new JsonObject();
        remitter.addProperty("id", s(r, "id"));
        JsonObject data = new JsonObject();
        data.add("remitter", remitter);
        return answer("TXN", "OTP sent to " + c.p("mobile"), data);
    }

    /** mobile, remitter_id, otp: verifies the remitter */
    public Object validateRemitter(Call c) {
        JsonObject r = remitter(c.p("mobile"));
        if (user(c.p("apiToken")) == null || r == null || !s(r, "id").equals(c.p("remitter_id"))) {
            return status("ERR", "Remitter Not Found");
        }
        if (!otpMatches("remitter:" + s(r, "id"), c.p("otp"))) {
            return status("ERR", "Invalid OTP");
        }
        r.addProperty("is_verified", "1");
        JsonObject remitter = new JsonObject();
        remitter.addProperty("id", s(r, "id"));
        remitter.addProperty("is_verified", "1");
        JsonObject data = new JsonObject();
        data.add("remitter", remitter);
        return answer("TXN", "Remitter " + s(r, "name") + " verified successfully", data);
    }

    /** remitter_id, benificiary_name, _mobile, _account_no, _ifsc: a new beneficiary, to be activated by OTP */
    public Object registerBeneficiary(Call c) {
        JsonObject r = find("ipayRemitters", "id", c.p("remitter_id"));
        if (user(c.p("apiToken")) == null || r == null) {
            return status("ERR", "Remitter Not Found");
        }
        for (JsonElement e : list("ipayBeneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "remitter_id").equals(s(r, "id")) && s(b, "account").equals(c.p("benificiary_account_no"))) {
                return status("ERR", "Beneficiary account " + s(b, "account") + " is already added");
            }
        }
        String ifsc = c.p("benificiary_ifsc").toUpperCase();
        JsonObject bank = ifsc.length() < 4 ? null : find("ipayBanks", "ifsc_alias", ifsc.substring(0, 4));
        JsonObject b = new JsonObject();
        b.addProperty("id", nextId("B", "ipayBeneficiaries"));
        b.addProperty("remitter_id", s(r, "id"));
        b.addProperty("name", c.p("benificiary_name"));
        b.addProperty("mobile", c.p("benificiary_mobile"));
        b.addProperty("account", c.p("benificiary_account_no"));
        b.addProperty("bank", bank == null ? "" : s(bank, "bank_name"));
        b.addProperty("ifsc", ifsc);
        b.addProperty("status", "0");
        b.addProperty("imps", bank == null ? "0" : s(bank, "imps_enabled"));
        b.addProperty("last_success_date", "");
        b.addProperty("last_success_name", "");
        b.addProperty("last_success_imps", "");
        list("ipayBeneficiaries").add(b);
        otp("bene:" + s(b, "id"));
        JsonObject remitter = new JsonObject();
        remitter.addProperty("id", s(r, "id"));
        JsonObject beneficiary = new JsonObject();
        beneficiary.addProperty("id", s(b, "id"));
        beneficiary.addProperty("status", "0");
        JsonObject data = new JsonObject();
        data.add("remitter", remitter);
        data.add("beneficiary", beneficiary);
        return answer("TXN", "OTP sent to " + s(r, "mobile"), data);
    }

    /** the remitter's beneficiary named by remitter_id and beneficiary_id, or null */
    public static JsonObject beneficiary(Call c) {
        JsonObject b = find("ipayBeneficiaries", "id", c.p("beneficiary_id"));
        return b == null || !s(b, "remitter_id").equals(c.p("remitter_id")) ? null : b;
    }

    /** remitter_id, beneficiary_id: an OTP for the beneficiary's activation ("bene:") or removal ("remove:") */
    public Object sendOtp(Call c, String kind) {
        JsonObject b = beneficiary(c);
        if (user(c.p("apiToken")) == null || b == null) {
            return status("ERR", "Beneficiary Not Found");
        }
        otp(kind + s(b, "id"));
        return status("TXN", "OTP sent to the remitter's mobile");
    }

    /** remitter_id, beneficiary_id, otp */
    public Object activateBeneficiary(Call c) {
        JsonObject b = beneficiary(c);
        if (user(c.p("apiToken")) == null || b == null) {
            return status("ERR", "Beneficiary Not Found");
        }
        if (!otpMatches("bene:" + s(b, "id"), c.p("otp"))) {
            return status("ERR", "Invalid OTP");
        }
        b.addProperty("status", "1");
        return status("TXN", "Beneficiary " + s(b, "name") + " activated successfully");
    }

    /** remitter_id, beneficiary_id, otp */
    public Object removeBeneficiary(Call c) {
        JsonObject b = beneficiary(c);
        if (user(c.p("apiToken")) == null || b == null) {
            return status("ERR", "Beneficiary Not Found");
        }
        if (!otpMatches("remove:" + s(b, "id"), c.p("otp"))) {
            return status("ERR", "Invalid OTP");
        }
        list("ipayBeneficiaries").remove(b);
        return status("TXN", "Beneficiary " + s(b, "name") + " removed");
    }

    /** account: the banks an account may be held at */
    public Object banks(Call c) {
        if (user(c.p("apiToken")) == null) {
            return status("ERR", "Invalid api token");
        }
        JsonObject o = status("TXN", "Transaction Successful");
        o.add("data", list("ipayBanks"));
        return o;
    }

    /** remitter_id (the remitter's mobile): the signed-in user's transfers for that remitter, newest first */
    public Object history(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        JsonArray all = list("ipayTransfers");
        for (int i = all.size() - 1; account != null && i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (s(t, "username").equals(s(account, "username")) && s(t, "remitter").equals(c.p("remitter_id"))) {
                answer.add(t);
            }
        }
        return answer;
    }

    /** mobile_number, aadhaar_number: an OTP for the remitter's KYC */
    public Object kycOtp(Call c) {
        JsonObject r = remitter(c.p("mobile_number"));
        if (user(c.p("apiToken")) == null || r == null) {
            return status("ERR", "Remitter Not Found");
        }
        if (c.p("aadhaar_number").length() != 12) {
            return status("ERR", "Invalid Aadhaar number");
        }
        otp("kyc:" + s(r, "mobile"));
        return status("TXN", "OTP sent to the mobile linked with Aadhaar XXXXXXXX" + c.p("aadhaar_number").substring(8));
    }

    /** mobile_number, aadhaar_number, otp, aadhaar_card (base64 image), filename: the KYC documents, for approval */
    public Object kyc(Call c) {
        JsonObject r = remitter(c.p("mobile_number"));
        if (user(c.p("apiToken")) == null || r == null) {
            return status("ERR", "Remitter Not Found");
        }
        if (!otpMatches("kyc:" + s(r, "mobile"), c.p("otp"))) {
            return status("ERR", "Invalid OTP");
        }
        if (c.p("aadhaar_card").isEmpty()) {
            return status("ERR", "Aadhaar card image is missing");
        }
        r.addProperty("aadhaarnumber", c.p("aadhaar_number"));
        r.addProperty("kycfile", c.p("filename"));
        r.addProperty("kycdocs", "UPLOADED");
        return status("TXN", "KYC documents of " + s(r, "name") + " uploaded, pending for approval");
    }

    public static JsonObject recharge(String status, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("remark", remark);
        return o;
    }

    /** mn (remitter mobile), op 503, amt, field1 (beneficiary id), field2 (IMPS/NEFT): paid from the DMR wallet */
    public Object transfer(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject r = remitter(c.p("mn"));
        JsonObject b = find("ipayBeneficiaries", "id", c.p("field1"));
        JsonObject settings = section("settings").getAsJsonObject("ipaydmr");
        if (account == null) {
            return recharge("FAILED", "Invalid api token");
        }
        if (!c.p("op").equals("503") || r == null || !s(r, "is_verified").equals("1") || b == null
                || !s(b, "remitter_id").equals(s(r, "id")) || !s(b, "status").equals("1")) {
            return recharge("FAILED", "Invalid remitter or beneficiary");
        }
        double amount;
        try {
            amount = Double.parseDouble(c.p("amt"));
        } catch (NumberFormatException e) {
            return recharge("FAILED", "Invalid amount");
        }
        if (amount < d(settings, "minamt")) {
            return recharge("FAILED", s(settings, "displaymessage"));
        }
        if (amount > d(settings, "maxamt") && !s(r, "kycstatus").equals("1")) {
            return recharge("FAILED", s(settings, "validationmessage"));
        }
        if (amount > d(r, "limit") - d(r, "consumed")) {
            return recharge("FAILED", "Amount exceeds the remitter's remaining limit of Rs. " + whole(d(r, "limit") - d(r, "consumed")));
        }
        if (amount > d(account, "dmrbalance")) {
            return recharge("FAILED", "Insufficient balance");
        }
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") - amount));
        r.addProperty("consumed", money(d(r, "consumed") + amount));
        String tranid = "IP" + (100000 + list("ipayTransfers").size() + 1);
        JsonObject t = new JsonObject();
        t.addProperty("username", s(account, "username"));
        t.addProperty("remitter", s(r, "mobile"));
        t.addProperty("beneficiary_id", s(b, "id"));
        t.addProperty("acno", s(b, "account"));
        t.addProperty("ifsc", s(b, "ifsc"));
        t.addProperty("bank", s(b, "bank"));
        t.addProperty("optxn", c.p("field2") + String.valueOf(100000000 + RANDOM.nextInt(900000000)));
        t.addProperty("status", "SUCCESS");
        t.addProperty("amount", money(amount));
        t.addProperty("timestamp", now());
        t.addProperty("tranid", tranid);
        t.addProperty("ipay_id", "1" + tranid.substring(2));
        list("ipayTransfers").add(t);
        b.addProperty("last_success_date", s(t, "timestamp"));
        b.addProperty("last_success_name", s(b, "name"));
        b.addProperty("last_success_imps", s(t, "optxn"));
        JsonObject answer = recharge("SUCCESS", "Rs. " + money(amount) + " sent to " + s(b, "name") + " (" + s(b, "account") + ") by "
                + c.p("field2") + ", ref " + s(t, "optxn"));
        answer.addProperty("reqid", tranid);
        answer.addProperty("balance", s(account, "dmrbalance"));
        return answer;
    }

    /** the bank account of that number and IFSC (state bankAccounts), or null */
    public static JsonObject held(String account, String ifsc) {
        for (JsonElement e : list("bankAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "account").equals(account) && s(a, "ifsc").equalsIgnoreCase(ifsc)) {
                return a;
            }
        }
        return null;
    }

    /** mn, op 504, amt (1), reqid, field1 (account), field2 (IFSC): the ₹1 test transfer, answered with the holder's name */
    public Object validateAccount(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject answer = new JsonObject();
        answer.addProperty("reqid", c.p("reqid"));
        answer.addProperty("mn", c.p("mn"));
        answer.addProperty("field1", "");
        JsonObject held = held(c.p("field1"), c.p("field2"));
        double amount = c.p("amt").isEmpty() ? 0 : Double.parseDouble(c.p("amt"));
        if (account == null) {
            return recharge("FAILED", "Invalid api token");
        }
        if (amount > d(account, "dmrbalance")) {
            answer.addProperty("status", "FAILED");
            answer.addProperty("remark", "Insufficient balance");
            answer.addProperty("ec", "1015");
        } else if (held == null) {
            answer.addProperty("status", "FAILED");
            answer.addProperty("remark", "No account " + c.p("field1") + " at " + c.p("field2"));
            answer.addProperty("ec", "1011");
        } else {
            account.addProperty("dmrbalance", money(d(account, "dmrbalance") - amount));
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("remark", "Account " + s(held, "account") + " is held by " + s(held, "name"));
            answer.addProperty("field1", s(held, "name"));
            answer.addProperty("ec", "1000");
        }
        answer.addProperty("balance", s(account, "dmrbalance"));
        return answer;
    }
}
