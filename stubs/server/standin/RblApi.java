package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: RBL money transfer, /ws/rbldmr (keep-alive, senders, beneficiaries with their OTPs,
 * history, refunds with OTP), and the two /ws/mobile/v5 paths the RBL screens call: Rechargerbl (account
 * validation, ₹5 from the DMR balance) and Recharge (op 89: the transfer, from the DMR balance), in the shapes the
 * managers of com.rendalor.rbldmr.rblrequestmanager parse. State: rblSenders, rblBeneficiaries, rblTransfers (the
 * OTPs issued are kept on them) and rblSessions; from the seed, rblBanks (IFSC prefix: bank, IMPS up or down) and
 * rblAccounts (the banks' account holders). A transfer to a bank whose IMPS is down is taken and held: its history
 * row says CLAIMREFUND until the refund is claimed.
 */
public class RblApi extends Area {

    public static final int MONTHLY_LIMIT = 25000;
    public static final double VALIDATION_CHARGE = 5;

    public RblApi() {
        super("/ws/rbldmr/");
        rbl("KeepAlive", c -> answer(c, "0", "Session is alive"));
        rbl("SenderRegistration", this::senderRegistration);
        rbl("QueryRegistration", this::queryRegistration);
        rbl("BeneficiaryRegistration", this::beneficiaryRegistration);
        rbl("ValidateBeneficiaryRegistration", this::validateBeneficiary);
        rbl("ReSendBeneficiaryRegistrationOTP", this::resendOtp);
        rbl("QueryBeneficiaryList", this::beneficiaryList);
        rbl("DeactivateBeneficiary", this::deactivate);
        rbl("ValidateDeactivateBeneficiary", this::validateDeactivate);
        rbl("RefundTransaction", this::refund);
        rbl("ValidateRefundTransaction", this::validateRefund);
        rbl("ValidateRefundTransactionAcVerify", this::refundAcVerify);
        on("gethistory", this::history);
        routes.put("/ws/mobile/v5/Rechargerbl", this::validateAccount);
        routes.put("/ws/mobile/v5/Recharge", this::transfer);
    }

    /** a path that answers only a signed-in user's token */
    public void rbl(String path, Route route) {
        on(path, c -> user(c.p("apiToken")) == null ? answer(c, "1", "Invalid api token") : route.answer(c));
    }

    /** {ResponseCode, SessionID, ResponseMessage}; the session is issued once per api token */
    public static JsonObject answer(Call c, String code, String message) {
        JsonObject sessions = section("rblSessions");
        if (!sessions.has(c.p("apiToken"))) {
            sessions.addProperty(c.p("apiToken"), "RS" + Long.toHexString(RANDOM.nextLong()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("SessionID", s(sessions, c.p("apiToken")));
        o.addProperty("ResponseMessage", message);
        return o;
    }

    public static String otp() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public static String ref(String prefix) {
        return prefix + (100000 + RANDOM.nextInt(900000));
    }

    public static JsonObject sender(String mobile) {
        return find("rblSenders", "Mobile", mobile);
    }

    /** the bank of an IFSC code (by its first four letters), or null */
    public static JsonObject bank(String ifsc) {
        return find("rblBanks", "prefix", ifsc.length() < 4 ? ifsc : ifsc.substring(0, 4));
    }

    public static JsonObject beneficiary(String remitter, String code) {
        for (JsonElement e : list("rblBeneficiaries")) {
            if (s(e.getAsJsonObject(), "remitter").equals(remitter) && s(e.getAsJsonObject(), "BeneficiaryCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static boolean otpGiven(Call c, JsonObject o, String key) {
        return !c.p("OTP").isEmpty() && c.p("OTP").equals(s(o, key));
    }

    /** Mobile, FirstName, LastName, Gender, DateOfBirth, Pincode: a new sender with the monthly limit */
    public Object senderRegistration(Call c) {
        if (c.p("Mobile").length() != 10) {
            return answer(c, "1", "Enter the sender's 10-digit mobile number");
        }
        if (sender(c.p("Mobile")) != null) {
            return answer(c, "1", "Sender " + c.p("Mobile") + " is already registered");
        }
        JsonObject sender = new JsonObject();
        for (String key : new String[]{"Mobile", "FirstName", "LastName", "Gender", "DateOfBirth"}) {
            sender.addProperty(key, c.p(key));
        }
        sender.addProperty("PinCode", c.p("Pincode"));
        sender.addProperty("AvailLimit", String.valueOf(MONTHLY_LIMIT));
        list("rblSenders").add(sender);
        return answer(c, "0", "Sender " + c.p("FirstName") + " " + c.p("LastName") + " registered");
    }

    /** Mobile: the sender's details and the limit left this month */
    public Object queryRegistration(Call c) {
        JsonObject sender = sender(c.p("Mobile"));
        if (sender == null) {
            return answer(c, "1", "Sender " + c.p("Mobile") + " is not registered");
        }
        JsonObject o = answer(c, "0", "Sender found");
        for (String key : new String[]{"MiddleName", "Email", "Address1", "Address2", "MotherMaidenName", "City", "State"}) {
            o.addProperty(key, "");
        }
        for (String key : sender.keySet()) {
            o.add(key, sender.get(key));
        }
        o.addProperty("Name", s(sender, "FirstName") + " " + s(sender, "LastName"));
        o.addProperty("TransactionRefNo", ref("TQ"));
        o.addProperty("QueryRefNo", ref("Q"));
        o.addProperty("ProductCode", "DMR");
        o.addProperty("TransactionStatus", "SUCCESS");
        return o;
    }

    /** RemitterCode, Name, Mobile, BankAccountNumber, BankIfscode: a pending beneficiary; its OTP goes to the sender */
    public Object beneficiaryRegistration(Call c) {
        JsonObject bank = bank(c.p("BankIfscode"));
        if (sender(c.p("RemitterCode")) == null) {
            return answer(c, "1", "Sender " + c.p("RemitterCode") + " is not registered");
        }
        if (bank == null) {
            return answer(c, "1", "Invalid IFSC code " + c.p("BankIfscode"));
        }
        for (JsonElement e : list("rblBeneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "remitter").equals(c.p("RemitterCode")) && s(b, "BankAccountNumber").equals(c.p("BankAccountNumber"))) {
                return answer(c, "1", "Account " + c.p("BankAccountNumber") + " is already a beneficiary");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("remitter", c.p("RemitterCode"));
        for (String key : new String[]{"Name", "Mobile", "BankAccountNumber", "BankIfscode"}) {
            b.addProperty(key, c.p(key));
        }
        for (String key : new String[]{"BankName", "BankBranch", "BankCity"}) {
            b.add(key, bank.get(key));
        }
        b.addProperty("BeneficiaryType", "IMPS");
        b.addProperty("BeneficiaryCode", ref("B"));
        b.addProperty("Status", "PENDING");
        b.addProperty("OrgTransRefNum", ref("TR"));
        b.addProperty("OrgAckNo", ref("AK"));
        b.addProperty("otp", otp());
        list("rblBeneficiaries").add(b);
        JsonObject o = answer(c, "0", "OTP sent to " + c.p("RemitterCode"));
        o.add("TransactionRefNo", b.get("OrgTransRefNum"));
        o.add("AckNo", b.get("OrgAckNo"));
        o.add("BeneficiaryCode", b.get("BeneficiaryCode"));
        return o;
    }

    /** TransactionRefNo, BeneficiaryCode, OTP, RemitterCode: the beneficiary becomes active */
    public Object validateBeneficiary(Call c) {
        JsonObject b = beneficiary(c.p("RemitterCode"), c.p("BeneficiaryCode"));
        if (b == null || !s(b, "OrgTransRefNum").equals(c.p("TransactionRefNo"))) {
            return answer(c, "1", "Beneficiary not found");
        }
        if (!otpGiven(c, b, "otp")) {
            return answer(c, "1", "Invalid OTP");
        }
        b.addProperty("otp", "");
        b.addProperty("Status", "ACTIVE");
        return answer(c, "0", "Beneficiary " + s(b, "Name") + " is now active");
    }

    /** TransactionRefNo, BeneficiaryCode, RemitterCode: a new OTP for a beneficiary not yet active */
    public Object resendOtp(Call c) {
        JsonObject b = beneficiary(c.p("RemitterCode"), c.p("BeneficiaryCode"));
        if (b == null || !s(b, "OrgTransRefNum").equals(c.p("TransactionRefNo"))) {
            return answer(c, "1", "Beneficiary not found");
        }
        if (s(b, "Status").equals("ACTIVE")) {
            return answer(c, "1", "Beneficiary " + s(b, "Name") + " is already active");
        }
        b.addProperty("otp", otp());
        return answer(c, "0", "OTP sent again to " + c.p("RemitterCode"));
    }

    /** RemitterCode: the sender's beneficiaries */
    public Object beneficiaryList(Call c) {
        if (sender(c.p("RemitterCode")) == null) {
            return answer(c, "1", "Sender " + c.p("RemitterCode") + " is not registered");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : list("rblBeneficiaries")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (s(b, "remitter").equals(c.p("RemitterCode"))) {
                b.remove("remitter");
                b.remove("otp");
                b.remove("deleteotp");
                rows.add(b);
            }
        }
        JsonObject details = new JsonObject();
        details.add("BeneficiaryDetail", rows);
        JsonObject o = answer(c, "0", rows.size() + " beneficiaries");
        o.add("BeneficiaryDetails", details);
        return o;
    }

    /** BeneficiaryCode, RemitterCode: an OTP to confirm the deletion goes to the sender */
    public Object deactivate(Call c) {
        JsonObject b = beneficiary(c.p("RemitterCode"), c.p("BeneficiaryCode"));
        if (b == null) {
            return answer(c, "1", "Beneficiary not found");
        }
        b.addProperty("deleteotp", otp());
        return answer(c, "0", "OTP sent to " + c.p("RemitterCode") + " to delete " + s(b, "Name"));
    }

    /** BeneficiaryCode, OTP, RemitterCode: the beneficiary is deleted */
    public Object validateDeactivate(Call c) {
        JsonObject b = beneficiary(c.p("RemitterCode"), c.p("BeneficiaryCode"));
        if (b == null) {
            return answer(c, "1", "Beneficiary not found");
        }
        if (!otpGiven(c, b, "deleteotp")) {
            return answer(c, "1", "Invalid OTP");
        }
        list("rblBeneficiaries").remove(b);
        return answer(c, "0", "Beneficiary " + s(b, "Name") + " deleted");
    }

    /** RemitterCode: the user's transfers and validations for the sender, newest first */
    public Object history(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray rows = new JsonArray();
        JsonArray all = list("rblTransfers");
        for (int i = all.size() - 1; account != null && i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject().deepCopy();
            if (s(t, "remitter").equals(c.p("RemitterCode")) && s(t, "username").equals(s(account, "username"))) {
                t.remove("username");
                t.remove("remitter");
                t.remove("refundotp");
                rows.add(t);
            }
        }
        return rows;
    }

    /** the user's transfer OriginalTransactionRefNo for RemitterCode that waits for its refund, or null */
    public static JsonObject claim(Call c) {
        JsonObject t = find("rblTransfers", "tranid", c.p("OriginalTransactionRefNo"));
        boolean due = t != null && s(t, "status").equals("CLAIMREFUND") && s(t, "remitter").equals(c.p("RemitterCode"));
        return due && s(t, "username").equals(s(user(c.p("apiToken")), "username")) ? t : null;
    }

    /** the held amount back to the DMR balance (and a transfer's amount back to the sender's limit) */
    public static JsonObject refunded(Call c, JsonObject t) {
        JsonObject account = account(s(t, "username"));
        JsonObject sender = sender(s(t, "remitter"));
        t.addProperty("status", "REFUNDED");
        t.addProperty("refundotp", "");
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") + d(t, "amount")));
        if (!s(t, "BeneficiaryCode").isEmpty()) {
            sender.addProperty("AvailLimit", String.valueOf((int) (d(sender, "AvailLimit") + d(t, "amount"))));
        }
        return answer(c, "0", "Rs. " + s(t, "amount") + " of " + s(t, "tranid") + " refunded to your DMR balance");
    }

    /** RemitterCode, OriginalTransactionRefNo, ...: the OTP to claim a held transfer goes to the sender */
    public Object refund(Call c) {
        JsonObject t = claim(c);
        if (t == null) {
            return answer(c, "1", "No refund is due on " + c.p("OriginalTransactionRefNo"));
        }
        t.addProperty("refundotp", otp());
        return answer(c, "0", "OTP sent to " + c.p("RemitterCode") + " to refund Rs. " + s(t, "amount"));
    }

    /** as refund, with the OTP: the held amount is refunded */
    public Object validateRefund(Call c) {
        JsonObject t = claim(c);
        if (t == null) {
            return answer(c, "1", "No refund is due on " + c.p("OriginalTransactionRefNo"));
        }
        return otpGiven(c, t, "refundotp") ? refunded(c, t) : answer(c, "1", "Invalid OTP");
    }

    /** RemitterCode, OriginalTransactionRefNo of a held account validation (no beneficiary): refunded at once */
    public Object refundAcVerify(Call c) {
        JsonObject t = claim(c);
        if (t == null || !s(t, "BeneficiaryCode").isEmpty()) {
            return answer(c, "1", "No refund is due on " + c.p("OriginalTransactionRefNo"));
        }
        return refunded(c, t);
    }

    /** the answer of Rechargerbl and Recharge (RechargeBean) */
    public static JsonObject recharge(Call c, String reqid, String status, String remark, String balance, String field1) {
        JsonObject o = RechargeApi.result(reqid, status, remark, balance, c, status.equals("SUCCESS") ? "0" : "1");
        o.addProperty("field1", field1);
        return o;
    }

    /**
     * Takes amount from the user's DMR balance and records it in the sender's history: held (CLAIMREFUND) when the
     * bank's IMPS is down, else SUCCESS with a UTR.
     */
    public static JsonObject remit(Call c, JsonObject account, JsonObject bank, String beneCode, String acno, String ifsc, double amount, String type) {
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") - amount));
        boolean held = type.equals("IMPS") && s(bank, "imps").equals("down");
        JsonObject t = new JsonObject();
        t.add("username", account.get("username"));
        t.addProperty("remitter", c.p("mn"));
        t.addProperty("tranid", "RBL" + (2001 + list("rblTransfers").size()));
        t.addProperty("AckNo", ref("AK"));
        t.addProperty("UTR", held ? "" : String.valueOf(400000000000L + RANDOM.nextInt(999999999)));
        t.addProperty("BeneficiaryCode", beneCode);
        t.addProperty("BankAccountNumber", acno);
        t.addProperty("BankIfscode", ifsc);
        t.add("BankName", bank.get("BankName"));
        t.addProperty("amount", String.valueOf((int) amount));
        t.addProperty("transfertype", type);
        t.addProperty("status", held ? "CLAIMREFUND" : "SUCCESS");
        t.addProperty("timestamp", now().replace(' ', 'T'));
        list("rblTransfers").add(t);
        return t;
    }

    /** mn (sender), op 166, field1 name_mobile, field2 IFSC_account: the bank's name of the account holder, for ₹5 */
    public Object validateAccount(Call c) {
        JsonObject account = user(c.p("apiToken"));
        String[] ifscAccount = (c.p("field2") + "_").split("_");
        JsonObject bank = bank(ifscAccount[0]);
        JsonObject holder = find("rblAccounts", "BankAccountNumber", ifscAccount.length > 1 ? ifscAccount[1] : "");
        String failed = account == null ? "Invalid api token"
                : sender(c.p("mn")) == null ? "Sender " + c.p("mn") + " is not registered"
                : bank == null ? "Invalid IFSC code " + ifscAccount[0]
                : holder == null || !s(holder, "BankIfscode").equals(ifscAccount[0]) ? "Account not found at " + s(bank, "BankName")
                : d(account, "dmrbalance") < VALIDATION_CHARGE ? "Insufficient DMR balance" : null;
        if (failed != null) {
            return recharge(c, "", "FAILED", failed, account == null ? "0.00" : s(account, "dmrbalance"), "");
        }
        JsonObject t = remit(c, account, bank, "", ifscAccount[1], ifscAccount[0], VALIDATION_CHARGE, "IMPS");
        if (s(t, "status").equals("CLAIMREFUND")) {
            return recharge(c, s(t, "tranid"), "FAILED", "IMPS is down at " + s(bank, "BankName") + ", claim the refund from the transactions", s(account, "dmrbalance"), "");
        }
        return recharge(c, s(t, "tranid"), "SUCCESS", "Account verified: " + s(holder, "Name") + ", " + s(bank, "BankName"), s(account, "dmrbalance"), s(holder, "Name"));
    }

    /** mn (sender), op 89, amt, field1 beneficiary code_ack no, field2 IMPS|NEFT: the transfer, within the limits */
    public Object transfer(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject sender = sender(c.p("mn"));
        JsonObject b = beneficiary(c.p("mn"), c.p("field1").split("_")[0]);
        double amount = c.p("amt").isEmpty() ? 0 : Double.parseDouble(c.p("amt"));
        String failed = account == null ? "Invalid api token"
                : !c.p("op").equals("89") ? "Unknown operator " + c.p("op")
                : sender == null ? "Sender " + c.p("mn") + " is not registered"
                : b == null || !s(b, "Status").equals("ACTIVE") ? "Beneficiary is not active"
                : amount <= 0 || amount > d(sender, "AvailLimit") ? "The sender's monthly limit left is Rs. " + s(sender, "AvailLimit")
                : amount > d(account, "dmrbalance") ? "Insufficient DMR balance" : null;
        if (failed != null) {
            return recharge(c, "", "FAILED", failed, account == null ? "0.00" : s(account, "dmrbalance"), c.p("field1"));
        }
        sender.addProperty("AvailLimit", String.valueOf((int) (d(sender, "AvailLimit") - amount)));
        JsonObject t = remit(c, account, bank(s(b, "BankIfscode")), s(b, "BeneficiaryCode"), s(b, "BankAccountNumber"), s(b, "BankIfscode"), amount, c.p("field2"));
        if (s(t, "status").equals("CLAIMREFUND")) {
            return recharge(c, s(t, "tranid"), "FAILED", "IMPS is down at " + s(b, "BankName") + ", claim the refund from the transactions", s(account, "dmrbalance"), c.p("field1"));
        }
        return recharge(c, s(t, "tranid"), "SUCCESS", "Rs. " + s(t, "amount") + " sent to " + s(b, "Name") + " by " + c.p("field2") + ", UTR " + s(t, "UTR"), s(account, "dmrbalance"), c.p("field1"));
    }
}
