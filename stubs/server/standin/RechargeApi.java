package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the payment paths (/ws/mobile/v5/recharge for recharges, bills and DTH connections,
 * /ws/viewbill, /ws/dthcon/getplans, /ws/mobile/v5/getoperator), in the shapes RechargeRequest, ViewBillRequest,
 * GetPlansRequest and AutoLoadOperatorRequest parse.
 */
public class RechargeApi extends Area {

    public RechargeApi() {
        super("/ws/");
        on("mobile/v5/recharge", this::recharge);
        on("viewbill", this::viewBill);
        on("dthcon/getplans", this::dthConnectionPlans);
        on("mobile/v5/getoperator", this::operatorOf);
    }

    /**
     * apiToken, mn, op, amt, custmn, field1..field10: takes amt less the commission from the main balance,
     * records the transaction and answers the balance left; refuses an unknown operator, an amount outside the
     * operator's limits and a short balance
     */
    public Object recharge(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject op = find("operators", "providercode", c.p("op"));
        String mn = c.p("mn").isEmpty() ? c.p("custmn") : c.p("mn");
        if (account == null) {
            return result("", "FAILED", "Invalid api token", "0.00", c, "1002");
        }
        double balance = d(account, "balance");
        if (op == null || !s(op, "isenabled").equals("true")) {
            return result("", "FAILED", "Invalid operator", money(balance), c, "1004");
        }
        double amount = c.p("amt").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(c.p("amt")) : 0;
        if (amount < d(op, "minamt") || amount > d(op, "maxamt")) {
            return result("", "FAILED", "Invalid amount for " + s(op, "providername"), money(balance), c, "1006");
        }
        double deduction = amount - commission(op, amount);
        if (deduction > balance) {
            return result("", "FAILED", "Insufficient balance", money(balance), c, "1015");
        }
        balance -= deduction;
        account.addProperty("balance", money(balance));
        JsonArray all = list("transactions");
        String number = String.valueOf(1001 + all.size());
        String optranid = s(op, "providersmscode") + (1000000 + RANDOM.nextInt(9000000));
        JsonObject t = new JsonObject();
        t.addProperty("username", s(account, "username"));
        t.addProperty("tranid", "TXN" + number);
        t.addProperty("reqid", "REQ" + number);
        t.addProperty("providercode", s(op, "providercode"));
        t.addProperty("providername", s(op, "providername"));
        t.addProperty("providertype", s(op, "providertype"));
        t.addProperty("mn", mn);
        t.addProperty("custmn", c.p("custmn"));
        t.addProperty("amt", money(amount));
        t.addProperty("deduction", money(deduction));
        t.addProperty("balance", money(balance));
        t.addProperty("optranid", optranid);
        t.addProperty("status", "SUCCESS");
        t.addProperty("timestamp", now().replace(' ', 'T'));
        t.addProperty("isrefundrequest", "false");
        t.addProperty("isrefundprocessed", "Complain");
        for (int i = 1; i <= 10; i++) {
            if (!c.p("field" + i).isEmpty()) {
                t.addProperty("field" + i, c.p("field" + i));
            }
        }
        all.add(t);
        return result("REQ" + number, "SUCCESS", s(op, "providername") + " " + mn + " of Rs " + money(amount) + " successful, operator ref " + optranid, money(balance), c, "1000");
    }

    /** the commission on amount at the operator's group (state commissions, percent or flat); none for a type without one */
    public static double commission(JsonObject op, double amount) {
        JsonObject group = find("commissions", "providertype", s(op, "providertype"));
        if (group == null || !group.has("commission")) {
            return 0;
        }
        return s(group, "ispercent").equals("true") ? amount * d(group, "commission") / 100 : d(group, "commission");
    }

    /** the recharge answer RechargeRequest reads */
    public static JsonObject result(String reqid, String status, String remark, String balance, Call c, String ec) {
        JsonObject o = new JsonObject();
        o.addProperty("reqid", reqid);
        o.addProperty("status", status);
        o.addProperty("remark", remark);
        o.addProperty("balance", balance);
        o.addProperty("mn", c.p("mn"));
        o.addProperty("field1", c.p("field1"));
        o.addProperty("ec", ec);
        return o;
    }

    /**
     * apiToken, mn, op, field1..field10: this month's bill of the account number at a bill operator, its amount
     * worked out from the number; none once this month's bill is paid
     */
    public Object viewBill(Call c) {
        JsonObject op = find("operators", "providercode", c.p("op"));
        String month = now().substring(0, 7);
        JsonObject bill = new JsonObject();
        String message = "Bill fetched successfully";
        if (user(c.p("apiToken")) == null || op == null || !s(op, "enablefetchbill").equals("true")) {
            message = "Bill fetch is not available for this operator";
        } else {
            for (JsonElement e : list("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (s(t, "providercode").equals(c.p("op")) && s(t, "mn").equals(c.p("mn")) && s(t, "status").equals("SUCCESS") && s(t, "timestamp").startsWith(month)) {
                    message = "No bill due for " + c.p("mn");
                }
            }
        }
        boolean due = message.startsWith("Bill fetched");
        String amount = due ? money(d(op, "minamt") + Math.abs((c.p("op") + c.p("mn")).hashCode()) % 2000) : "";
        String name = c.p("field2").isEmpty() ? "Consumer " + c.p("mn") : c.p("field2");
        bill.addProperty("dueDate", due ? month + "-20" : "NA");
        bill.addProperty("billAmount", amount);
        bill.addProperty("statusMessage", message);
        bill.addProperty("acceptPayment", String.valueOf(due));
        bill.addProperty("acceptPartPay", "false");
        bill.addProperty("maxBillAmount", amount);
        bill.addProperty("customername", due ? name : "");
        bill.addProperty("billnumber", due ? s(op, "providersmscode") + c.p("mn") + month.replace("-", "") : "");
        bill.addProperty("billdate", due ? month + "-01" : "");
        bill.addProperty("billperiod", due ? month : "");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", String.valueOf(due));
        JsonArray data = new JsonArray();
        data.add(bill);
        answer.add("data", data);
        return answer;
    }

    /** apiToken, op: the set-top boxes and packages of a DTH connection operator */
    public Object dthConnectionPlans(Call c) {
        JsonObject plans = section("dthConnectionPlans");
        return user(c.p("apiToken")) != null && plans.has(c.p("op")) ? plans.get(c.p("op")) : JsonNull.INSTANCE;
    }

    /** apiToken, mn: the operator and circle of a number from its first four digits */
    public Object operatorOf(Call c) {
        String mn = c.p("mn");
        JsonObject series = user(c.p("apiToken")) == null || mn.length() < 4 ? null : find("numberSeries", "series", mn.substring(0, 4));
        JsonObject op = series == null ? null : find("operators", "providercode", s(series, "opcode"));
        JsonObject answer = new JsonObject();
        answer.addProperty("Number", mn);
        answer.addProperty("Operator", op == null ? "" : s(op, "providername"));
        answer.addProperty("OpCode", op == null ? "" : s(op, "providercode"));
        answer.addProperty("Circle", series == null ? "" : s(series, "circle"));
        answer.addProperty("Remark", op == null ? "Operator not found" : "Operator found");
        answer.addProperty("Status", op == null ? "FAILED" : "SUCCESS");
        answer.addProperty("ErrorCode", op == null ? "1" : "0");
        answer.addProperty("NumberType", series == null ? "" : s(series, "numbertype"));
        return answer;
    }
}
