package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: SP money transfer, /ws/dmrSPaisa, in the shapes the request managers of
 * com.rendalor.spdmr.sprequestdmr parse. getbanks (state spBanks) also serves the Eko and RBL bank pickers.
 * State: spCustomers (each with its card balance, remit limit and beneficiaries), spOtcs (the OTC sent for a
 * registration, a new beneficiary or a deletion, by reference code) and spTransfers; transfers and validations move
 * the user's DMR balance, a failed transfer keeps its amount until it is re-initiated to another beneficiary.
 */
public class SpApi extends Area {

    public SpApi() {
        super("/ws/dmrSPaisa/");
        on("getbanks", c -> user(c.p("apiToken")) == null ? new JsonArray() : list("spBanks"));
        on("registerCustomer", this::register);
        on("addBeneficiaryOTC", this::otc);
        on("addBeneficiaryOTCResend", this::resend);
        on("getBeneficiaries", this::beneficiaries);
        on("addBeneficiary", this::addBeneficiary);
        on("validateBeneficiary", this::validate);
        on("deleteBeneficiary", this::delete);
        on("remit", this::remit);
        on("getTransactionHistory", this::history);
        on("reInitialize", this::reInitialize);
    }

    /** the verified customer of number, or null */
    public static JsonObject customer(Call c) {
        JsonObject customer = find("spCustomers", "number", c.p("number"));
        return customer != null && s(customer, "verified").equals("true") && user(c.p("apiToken")) != null ? customer : null;
    }

    /** the customer's beneficiary benecode, or null; active: only an added (OTC confirmed) one */
    public static JsonObject beneficiary(JsonObject customer, String benecode, boolean active) {
        for (JsonElement e : customer == null ? new JsonArray() : customer.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "benecode").equals(benecode) && (!active || s(b, "active").equals("true"))) {
                return b;
            }
        }
        return null;
    }

    public static JsonObject bank(String ifsc) {
        for (JsonElement e : list("spBanks")) {
            if (ifsc.startsWith(s(e.getAsJsonObject(), "bank_code"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** sends an OTC to the customer for kind (register, add, delete); the answer carries its reference code */
    public static JsonObject sendOtc(String kind, String number, String benecode) {
        String ref = "OTC" + (100000 + RANDOM.nextInt(900000));
        JsonObject pending = new JsonObject();
        pending.addProperty("kind", kind);
        pending.addProperty("number", number);
        pending.addProperty("benecode", benecode);
        pending.addProperty("otc", String.valueOf(100000 + RANDOM.nextInt(900000)));
        section("spOtcs").add(ref, pending);
        JsonObject answer = status(kind.equals("register") ? "23" : "0", "OTC sent to " + number);
        answer.addProperty("OTCReferenceCode", ref);
        return answer;
    }

    /** number, firstname, lastname: a new customer gets an OTC (23), a registered one is found (0) */
    public Object register(Call c) {
        JsonObject customer = find("spCustomers", "number", c.p("number"));
        JsonObject answer;
        if (user(c.p("apiToken")) == null) {
            return status("1", "Invalid api token");
        } else if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("number", c.p("number"));
            customer.addProperty("verified", "false");
            customer.addProperty("balance", "0.00");
            customer.addProperty("remitlimit", "25000.00");
            customer.add("beneficiaries", new JsonArray());
            list("spCustomers").add(customer);
        }
        if (s(customer, "verified").equals("true")) {
            answer = status("0", "Customer " + s(customer, "firstname") + " " + s(customer, "lastname") + " is registered");
        } else {
            customer.addProperty("firstname", c.p("firstname"));
            customer.addProperty("lastname", c.p("lastname"));
            answer = sendOtc("register", c.p("number"), "");
        }
        answer.addProperty("number", c.p("number"));
        answer.addProperty("balance", s(customer, "balance"));
        answer.addProperty("remitlimitavailable", s(customer, "remitlimit"));
        return answer;
    }

    /** number, otc, otcrefcode: the registration, addition or deletion the OTC was sent for is done */
    public Object otc(Call c) {
        JsonObject pending = section("spOtcs").getAsJsonObject(c.p("otcrefcode"));
        if (pending == null || !s(pending, "number").equals(c.p("number")) || !s(pending, "otc").equals(c.p("otc"))) {
            return status("24", "Invalid OTC");
        }
        section("spOtcs").remove(c.p("otcrefcode"));
        JsonObject customer = find("spCustomers", "number", c.p("number"));
        JsonObject b = beneficiary(customer, s(pending, "benecode"), false);
        if (s(pending, "kind").equals("register")) {
            customer.addProperty("verified", "true");
            return status("0", "Customer " + s(customer, "firstname") + " " + s(customer, "lastname") + " registered");
        } else if (s(pending, "kind").equals("add")) {
            b.addProperty("active", "true");
            return status("0", "Beneficiary " + s(b, "acnickname") + " added");
        }
        customer.getAsJsonArray("beneficiaries").remove(b);
        return status("0", "Beneficiary " + s(b, "acnickname") + " deleted");
    }

    public Object resend(Call c) {
        JsonObject pending = section("spOtcs").getAsJsonObject(c.p("otcrefcode"));
        if (pending == null || !s(pending, "number").equals(c.p("number"))) {
            return status("24", "Invalid OTC reference");
        }
        pending.addProperty("otc", String.valueOf(100000 + RANDOM.nextInt(900000)));
        return status("0", "OTC sent again to " + c.p("number"));
    }

    public Object beneficiaries(Call c) {
        JsonObject customer = customer(c);
        if (customer == null) {
            return status("20", "Customer not registered");
        }
        JsonArray active = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("beneficiaries")) {
            if (s(e.getAsJsonObject(), "active").equals("true")) {
                active.add(e);
            }
        }
        JsonObject answer = status("0", "Success");
        answer.add("beneficiaries", active);
        return answer;
    }

    /** number, benAccountNumber, benNick, benIFSC, benName, benMobile: kept once the OTC sent is given back */
    public Object addBeneficiary(Call c) {
        JsonObject customer = customer(c);
        if (customer == null) {
            return status("20", "Customer not registered");
        }
        JsonObject b = new JsonObject();
        b.addProperty("benecode", "B" + (100000 + RANDOM.nextInt(900000)));
        b.addProperty("acnickname", c.p("benNick").isEmpty() ? c.p("benName") : c.p("benNick"));
        b.addProperty("acnumber", c.p("benAccountNumber"));
        b.addProperty("actype", "Savings");
        b.addProperty("acifsc", c.p("benIFSC"));
        b.addProperty("bankname", s(bank(c.p("benIFSC")), "bankname"));
        b.addProperty("active", "false");
        customer.getAsJsonArray("beneficiaries").add(b);
        return sendOtc("add", c.p("number"), s(b, "benecode"));
    }

    /** number, beneifsc, benecode: Rs. 5 from the user's DMR balance, Rs. 1 to the account; the bank's details */
    public Object validate(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject b = beneficiary(customer(c), c.p("benecode"), true);
        JsonObject answer = new JsonObject();
        if (b == null || d(account, "dmrbalance") < 5) {
            answer.addProperty("status", "FAILED");
            answer.addProperty("remark", b == null ? "Beneficiary not found" : "Insufficient balance");
            return answer;
        }
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") - 5));
        JsonObject bank = bank(s(b, "acifsc"));
        JsonObject json = new JsonObject();
        json.add("MoneyRemittance", new JsonObject());
        json.getAsJsonObject("MoneyRemittance").addProperty("Message", "Rs. 1 credited to " + s(b, "acnumber"));
        json.add("Beneficiary", new JsonObject());
        json.getAsJsonObject("Beneficiary").addProperty("BeneficiaryName", s(b, "acnickname"));
        json.getAsJsonObject("Beneficiary").addProperty("AccountNo", s(b, "acnumber"));
        json.getAsJsonObject("Beneficiary").addProperty("IFSC", s(b, "acifsc"));
        json.add("BankDetail", new JsonObject());
        json.getAsJsonObject("BankDetail").addProperty("BankName", s(bank, "bankname"));
        json.getAsJsonObject("BankDetail").addProperty("BranchName", s(bank, "branch"));
        json.getAsJsonObject("BankDetail").addProperty("Address", s(bank, "address"));
        json.getAsJsonObject("BankDetail").addProperty("State", s(bank, "state"));
        json.getAsJsonObject("BankDetail").addProperty("City", s(bank, "city"));
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("remark", "Account verified");
        answer.add("json", json);
        return answer;
    }

    /** number, beneifsc, benecode: deleted once the OTC sent is given back */
    public Object delete(Call c) {
        JsonObject b = beneficiary(customer(c), c.p("benecode"), true);
        if (b == null) {
            JsonObject answer = status("25", "Beneficiary not found");
            answer.addProperty("OTCReferenceCode", "");
            return answer;
        }
        return sendOtc("delete", c.p("number"), c.p("benecode"));
    }

    public static JsonObject transfer(Call c, JsonObject b, double amount, String status, String original) {
        JsonObject t = new JsonObject();
        String id = String.valueOf(list("spTransfers").size() + 1001);
        t.addProperty("username", s(user(c.p("apiToken")), "username"));
        t.addProperty("number", c.p("number"));
        t.addProperty("AgentTransId", "SP" + id);
        t.addProperty("MrTransId", "MR" + id);
        t.addProperty("TopupTransId", String.valueOf(600000000000L + RANDOM.nextInt(900000000)));
        t.addProperty("TransDateTime", now());
        t.addProperty("Amount", money(amount));
        t.addProperty("Status", status);
        t.addProperty("Reinitiate", "N");
        t.addProperty("BenefAccNo", s(b, "acnumber"));
        t.addProperty("OriginalTransId", original);
        t.addProperty("Remark", "Rs. " + money(amount) + " sent to " + s(b, "acnickname") + " (" + s(b, "acnumber") + "), bank ref " + s(t, "TopupTransId"));
        list("spTransfers").add(t);
        return t;
    }

    /** number, benecode, beneifsc, amount, impstype: from the user's DMR balance, within the customer's remit limit */
    public Object remit(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject customer = customer(c);
        JsonObject b = beneficiary(customer, c.p("benecode"), true);
        double amount = c.p("amount").isEmpty() ? 0 : Double.parseDouble(c.p("amount"));
        JsonObject answer = new JsonObject();
        if (b == null) {
            answer.addProperty("remark", "Beneficiary not found");
        } else if (amount <= 0 || amount > d(customer, "remitlimit")) {
            answer.addProperty("remark", "Amount beyond the customer's remit limit");
        } else if (amount > d(account, "dmrbalance")) {
            answer.addProperty("remark", "Insufficient balance");
        } else {
            account.addProperty("dmrbalance", money(d(account, "dmrbalance") - amount));
            customer.addProperty("remitlimit", money(d(customer, "remitlimit") - amount));
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("remark", s(transfer(c, b, amount, "SUCCESS", ""), "Remark") + " by " + c.p("impstype"));
        }
        if (!answer.has("status")) {
            answer.addProperty("status", "FAILED");
        }
        return answer;
    }

    /** the customer's transfers through this user, newest first */
    public Object history(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (customer(c) == null) {
            return status("20", "Customer not registered");
        }
        JsonArray rows = new JsonArray();
        JsonArray all = list("spTransfers");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (s(t, "number").equals(c.p("number")) && s(t, "username").equals(s(account, "username"))) {
                rows.add(t);
            }
        }
        JsonObject answer = status("0", "Success");
        answer.add("transdetails", rows);
        return answer;
    }

    /** number, benecode, transRefId, amount: a failed transfer's amount goes to another beneficiary, not charged again */
    public Object reInitialize(Call c) {
        JsonObject t = find("spTransfers", "AgentTransId", c.p("transRefId"));
        JsonObject b = beneficiary(customer(c), c.p("benecode"), true);
        if (t == null || b == null || !s(t, "Reinitiate").equals("Y") || !s(t, "number").equals(c.p("number"))
                || !s(t, "username").equals(s(user(c.p("apiToken")), "username")) || d(t, "Amount") != Double.parseDouble(c.p("amount"))) {
            return status("26", "Transaction can not be re-initiated");
        }
        t.addProperty("Reinitiate", "N");
        t.addProperty("Status", "REINITIATED");
        JsonObject answer = status("0", "Transfer re-initiated");
        answer.addProperty("opr_id", s(transfer(c, b, d(t, "Amount"), "SUCCESS", s(t, "AgentTransId")), "TopupTransId"));
        return answer;
    }
}
