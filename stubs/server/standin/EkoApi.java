/*
 * The constructor maps each request path to a handler; handlers read parameters with c.p, look
 * records up in the shared state and answer with JSON built here. CreateCustomer adds a customer
 * unverified with a fresh OTP, and only after Verification returns that OTP do customer(), the
 * recipient calls and transfers accept the customer. A transfer checks the token, the recipient,
 * the settings minimum and the first limit pipe's remaining amount, then the DMR balance, in that
 * order. On success it lowers the balance and the pipe and records the transfer for history. Op
 * 166 on the shared recharge path charges the main balance, not the DMR one, for an account
 * lookup.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: Eko money transfer, /ws/ekodmr (customers with OTP, recipients, history, refund
 * with OTP), /ws/mobile/v5/rechargeeko (the transfer) and op 166 of /ws/mobile/v5/recharge (the account validation,
 * its other ops handed to RechargeApi, so EkoApi comes after it in Areas.ALL), in the shapes the request managers of
 * com.rendalor.ekodmr.ekorequestmanager parse. State: ekoCustomers (each with its limit pipes, recipients and the
 * OTP last sent) and ekoTransfers (a failed one keeps the refund OTP sent to the customer); transfers and refunds
 * move the user's DMR balance.
 */
public class EkoApi extends Area {

    /** the charge of an account validation, as the screen's confirmation names it */
    public static final double VALIDATION_CHARGE = 3;

    /** a new customer's monthly limit (non-KYC) */
    public static final String LIMIT = "25000.00";

    public EkoApi() {
        super("/ws/ekodmr/");
        on("GetCustomers", this::getCustomer);
        on("CreateCustomer", this::createCustomer);
        on("Verification", this::verify);
        on("GetAllReceipents", this::recipients);
        on("AddReceipent", this::addRecipient);
        on("DeleteReceipent", this::deleteRecipient);
        on("gethistory", this::history);
        on("ResendRefundOtp", this::resendRefundOtp);
        on("Refund", this::refund);
        routes.put("/ws/mobile/v5/rechargeeko", this::transfer);
        // recharge is shared with RechargeApi's payments
        routes.put("/ws/mobile/v5/recharge", c -> c.p("op").equals("166") ? validateAccount(c) : elsewhere(c));
    }

    /** Eko's envelope: status, message, response_type_id, response_status_id */
    public static JsonObject eko(int status, int type, int statusId, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("response_type_id", type);
        o.addProperty("response_status_id", statusId);
        return o;
    }

    public static JsonObject notFound() {
        return eko(463, -1, 1, "Customer not found, please register the customer");
    }

    /** the verified customer of cust_id, or null */
    public static JsonObject customer(Call c) {
        JsonObject customer = find("ekoCustomers", "customer_id", c.p("cust_id"));
        return customer != null && s(customer, "verified").equals("true") ? customer : null;
    }

    public static String otp() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public Object getCustomer(Call c) {
        JsonObject customer = customer(c);
        if (user(c.p("apiToken")) == null) {
            return eko(1, -1, 1, "Invalid api token");
        } else if (customer == null) {
            return notFound();
        }
        JsonObject data = new JsonObject();
        data.add("limit", customer.get("limit"));
        data.addProperty("balance", "0.0");
        data.addProperty("name", s(customer, "name"));
        data.addProperty("state", "2");
        data.addProperty("customer_id_type", "mobile_number");
        data.addProperty("customer_id", s(customer, "customer_id"));
        data.addProperty("state_desc", "Non-KYC");
        data.addProperty("currency", "INR");
        data.addProperty("mobile", s(customer, "customer_id"));
        JsonObject answer = eko(0, 33, 0, "Success");
        answer.add("data", data);
        return answer;
    }

    /** cust_id, name: a new (or not yet verified) customer gets an OTP; also the OTP's resend */
    public Object createCustomer(Call c) {
        JsonObject customer = find("ekoCustomers", "customer_id", c.p("cust_id"));
        if (user(c.p("apiToken")) == null) {
            return eko(1, -1, 1, "Invalid api token");
        } else if (customer != null && s(customer, "verified").equals("true")) {
            return eko(17, 17, 1, "Customer " + c.p("cust_id") + " is already registered");
        } else if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("customer_id", c.p("cust_id"));
            customer.addProperty("verified", "false");
            JsonObject pipe = new JsonObject();
            pipe.addProperty("name", "IMPS");
            pipe.addProperty("pipe", "1");
            pipe.addProperty("priority", "1");
            pipe.addProperty("status", "1");
            pipe.addProperty("remaining", LIMIT);
            pipe.addProperty("used", "0.00");
            JsonArray limit = new JsonArray();
            limit.add(pipe);
            customer.add("limit", limit);
            customer.add("recipients", new JsonArray());
            list("ekoCustomers").add(customer);
        }
        customer.addProperty("name", c.p("name"));
        customer.addProperty("otp", otp());
        return eko(0, 327, 0, "OTP sent to " + c.p("cust_id"));
    }

    /** cust_id, otp: the customer is verified once the OTP sent is given back */
    public Object verify(Call c) {
        JsonObject customer = find("ekoCustomers", "customer_id", c.p("cust_id"));
        if (customer == null || !s(customer, "otp").equals(c.p("otp"))) {
            return eko(302, 302, 1, "Wrong OTP");
        }
        customer.addProperty("verified", "true");
        customer.remove("otp");
        return eko(0, 300, 0, "Customer " + s(customer, "name") + " verified");
    }

    public Object recipients(Call c) {
        JsonObject customer = customer(c);
        if (customer == null) {
            return notFound();
        }
        JsonObject data = new JsonObject();
        data.add("recipient_list", customer.get("recipients"));
        JsonObject answer = eko(0, 23, 0, "Success");
        answer.add("data", data);
        return answer;
    }

    /** cust_id, recipient_name, recipient_mobile, recipient_id (account_IFSC), bank_id */
    public Object addRecipient(Call c) {
        JsonObject customer = customer(c);
        String[] account = c.p("recipient_id").split("_");
        if (customer == null) {
            return notFound();
        } else if (account.length != 2) {
            return eko(1, -1, 1, "Invalid account number or IFSC");
        }
        JsonObject bank = find("spBanks", "bank_id", c.p("bank_id"));
        for (JsonElement e : list("spBanks")) {
            if (bank == null && account[1].startsWith(s(e.getAsJsonObject(), "bank_code"))) {
                bank = e.getAsJsonObject();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("recipient_id", String.valueOf(1000000 + RANDOM.nextInt(9000000)));
        r.addProperty("recipient_name", c.p("recipient_name"));
        r.addProperty("recipient_mobile", c.p("recipient_mobile"));
        r.addProperty("account", account[0]);
        r.addProperty("ifsc", account[1]);
        r.addProperty("bank", bank == null ? "" : s(bank, "bankname"));
        for (String flag : new String[]{"is_verified", "is_otp_required", "allowed_channel", "is_self_account", "channel", "is_imps_scheduled", "available_channel"}) {
            r.addProperty(flag, "0");
        }
        r.addProperty("recipient_id_type", "acc_ifsc");
        r.addProperty("is_rblbc_recipient", "1");
        r.addProperty("ifsc_status", "1");
        r.addProperty("account_type", "1");
        customer.getAsJsonArray("recipients").add(r);
        return eko(0, 43, 0, "Recipient " + c.p("recipient_name") + " added");
    }

    public Object deleteRecipient(Call c) {
        JsonObject customer = customer(c);
        if (customer == null) {
            return notFound();
        }
        JsonArray recipients = customer.getAsJsonArray("recipients");
        for (int i = 0; i < recipients.size(); i++) {
            if (s(recipients.get(i).getAsJsonObject(), "recipient_id").equals(c.p("recipient_id"))) {
                recipients.remove(i);
                return eko(0, 27, 0, "Recipient deleted");
            }
        }
        return eko(1, -1, 1, "Recipient not found");
    }

    /** mn (customer), op 89, amt, field1 (recipient id), field2 (mode_scheduled_proof type_proof_pincode_location) */
    public Object transfer(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject customer = find("ekoCustomers", "customer_id", c.p("mn"));
        JsonObject recipient = null;
        for (JsonElement e : customer == null ? new JsonArray() : customer.getAsJsonArray("recipients")) {
            if (s(e.getAsJsonObject(), "recipient_id").equals(c.p("field1"))) {
                recipient = e.getAsJsonObject();
            }
        }
        JsonObject pipe = customer == null ? null : customer.getAsJsonArray("limit").get(0).getAsJsonObject();
        double amount = c.p("amt").isEmpty() ? 0 : Double.parseDouble(c.p("amt"));
        JsonObject answer = new JsonObject();
        String remark;
        if (account == null) {
            remark = "Invalid api token";
        } else if (recipient == null || !s(customer, "verified").equals("true")) {
            remark = "Recipient not found";
        } else if (amount < d(section("settings").getAsJsonObject("ekodmr"), "minamt") || amount > d(pipe, "remaining")) {
            remark = "Amount outside the customer's limit";
        } else if (amount > d(account, "dmrbalance")) {
            remark = "Insufficient balance";
        } else {
            account.addProperty("dmrbalance", money(d(account, "dmrbalance") - amount));
            pipe.addProperty("remaining", money(d(pipe, "remaining") - amount));
            pipe.addProperty("used", money(d(pipe, "used") + amount));
            JsonObject t = new JsonObject();
            t.addProperty("username", s(account, "username"));
            t.addProperty("cust_id", c.p("mn"));
            t.addProperty("t_id", String.valueOf(2000000 + list("ekoTransfers").size()));
            t.addProperty("optxn", "EKO" + (100000000 + RANDOM.nextInt(900000000)));
            t.addProperty("acno", s(recipient, "account"));
            t.addProperty("ifsc", s(recipient, "ifsc"));
            t.addProperty("bank", s(recipient, "bank"));
            t.addProperty("amount", money(amount));
            t.addProperty("mode", c.p("field2").startsWith("1_") ? "NEFT" : "IMPS");
            t.addProperty("status", "SUCCESS");
            t.addProperty("timestamp", now().replace(' ', 'T'));
            list("ekoTransfers").add(t);
            remark = "Rs. " + money(amount) + " sent to " + s(recipient, "recipient_name") + " (" + s(recipient, "account") + "), UTR " + s(t, "optxn");
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("tranid", s(t, "t_id"));
            answer.addProperty("balance", s(account, "dmrbalance"));
        }
        if (!answer.has("status")) {
            answer.addProperty("status", "FAILED");
        }
        answer.addProperty("remark", remark);
        return answer;
    }

    /** the customer's transfers through this user, newest first */
    public Object history(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        JsonArray all = list("ekoTransfers");
        for (int i = all.size() - 1; account != null && i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (s(t, "cust_id").equals(c.p("cust_id")) && s(t, "username").equals(s(account, "username"))) {
                JsonObject row = t.deepCopy();
                row.remove("otp");
                answer.add(row);
            }
        }
        return answer;
    }

    /** a failed transfer of this user that waits for its refund, or null */
    public static JsonObject refundable(Call c) {
        JsonObject t = find("ekoTransfers", "t_id", c.p("t_id"));
        JsonObject account = user(c.p("apiToken"));
        return t != null && account != null && s(t, "status").equals("FAILED") && s(t, "username").equals(s(account, "username")) ? t : null;
    }

    public Object resendRefundOtp(Call c) {
        JsonObject t = refundable(c);
        if (t == null) {
            return eko(1, -1, 1, "Transaction not eligible for refund");
        }
        t.addProperty("otp", otp());
        return eko(0, 169, 0, "Refund OTP sent to the customer");
    }

    /** t_id, otp, state: the failed transfer's amount goes back to the user once the customer's OTP is given */
    public Object refund(Call c) {
        JsonObject t = refundable(c);
        if (t == null) {
            return eko(1, -1, 1, "Transaction not eligible for refund");
        } else if (!s(t, "otp").equals(c.p("otp"))) {
            return eko(302, 302, 1, "Wrong OTP");
        }
        JsonObject account = account(s(t, "username"));
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") + d(t, "amount")));
        t.addProperty("status", "REFUNDED");
        t.remove("otp");
        return eko(0, 74, 0, "Rs. " + s(t, "amount") + " refunded");
    }

    /** remark {"message": text}, as the validation's FAILED answer carries it */
    public static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o.toString();
    }

    /**
     * mn (customer), op 166, amt (1), field1 (IFSC), field2 (account): the account's holder from state bankAccounts,
     * for the charge taken from the main balance; the remark carries the holder's details
     */
    public Object validateAccount(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return RechargeApi.result("", "FAILED", message("Invalid api token"), "0.00", c, "1002");
        }
        JsonObject held = IPayApi.held(c.p("field2"), c.p("field1"));
        double balance = d(account, "balance");
        if (VALIDATION_CHARGE > balance) {
            return RechargeApi.result("", "FAILED", message("Insufficient balance"), money(balance), c, "1015");
        } else if (held == null) {
            return RechargeApi.result("", "FAILED", message("No account " + c.p("field2") + " at " + c.p("field1")), money(balance), c, "1011");
        }
        account.addProperty("balance", money(balance - VALIDATION_CHARGE));
        JsonObject data = new JsonObject();
        data.addProperty("recipient_name", s(held, "name"));
        data.addProperty("account", s(held, "account"));
        data.addProperty("ifsc", s(held, "ifsc"));
        data.addProperty("bank", s(SpApi.bank(s(held, "ifsc")), "bankname"));
        JsonObject remark = new JsonObject();
        remark.add("data", data);
        return RechargeApi.result("", "SUCCESS", remark.toString(), s(account, "balance"), c, "1000");
    }
}
