package standin;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: loading money into a wallet (main or dmr) through the payment gateways. Razorpay:
 * generatororderrazorpay issues an order (kept in pgOrders) and razorpay.ashx, the gateway's callback, credits the
 * wallet once for an order it issued when a payment id and signature come with it. The gateway itself can't be
 * reached: nothing here marks a payment paid on its own. UPI: generatororderupinative_v3 issues an order with the UPI
 * deeplink to pay it and the callback the app asks its state at; the bank's notification (upinotify.ashx, which only a
 * test sends, in the bank's place) credits the wallet once for a paid order.
 */
public class PaymentApi extends Area {

    public PaymentApi() {
        super("");
        on("/ws/mobile/v5/generatororderrazorpay", this::order);
        on("/integrations/Razorpay/razorpay.ashx", this::razorpay);
        on("/ws/mobile/v5/generatororderupinative_v3", this::upiOrder);
        on("/integrations/ICICI/upinotify.ashx", this::upiNotify);
        on("/integrations/ICICI/upicallback.ashx", c -> upiState(c.json().get("orderId").getAsString()));
    }

    /** apiToken, amt ("" = the minimum), type: a new order of the signed-in account, or a refusal */
    public JsonObject order(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        JsonObject settings = account.has("pgminamt") ? account : section("accountDefaults");
        double amount = c.p("amt").isEmpty() ? d(settings, "pgminamt") : Double.parseDouble(c.p("amt"));
        if (amount < d(settings, "pgminamt") || amount > d(settings, "pgmaxamt")) {
            return status("FAILED", "Amount must be between " + s(settings, "pgminamt") + " and " + s(settings, "pgmaxamt"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderid", "order_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE));
        order.addProperty("username", s(account, "username"));
        order.addProperty("type", c.p("type"));
        order.addProperty("amount", money(amount));
        order.addProperty("state", "PENDING");
        order.addProperty("created", now());
        list("pgOrders").add(order);
        JsonObject answer = status("SUCCESS", "Order created");
        answer.addProperty("orderid", s(order, "orderid"));
        return answer;
    }

    /** razorpay_payment_id, type, razorpay_order_id, razorpay_signature: a paid order credits its wallet once */
    public Object razorpay(Call c) {
        JsonObject order = find("pgOrders", "orderid", c.p("razorpay_order_id"));
        if (order == null || order.has("deeplink")) {
            return status("FAILED", "Unknown order");
        }
        if (!s(order, "state").equals("PENDING")) {
            return status("FAILED", "Order " + s(order, "orderid") + " already " + s(order, "state"));
        }
        if (c.p("razorpay_payment_id").isEmpty() || c.p("razorpay_signature").isEmpty()) {
            order.addProperty("state", "FAILED");
            return status("FAILED", "Payment failed for order " + s(order, "orderid"));
        }
        credit(order, c.p("razorpay_payment_id"));
        return status("SUCCESS", "Rs " + s(order, "amount") + " added to your wallet");
    }

    /** a paid order: its amount into its wallet (main or dmr) */
    public static void credit(JsonObject order, String paymentId) {
        JsonObject account = account(s(order, "username"));
        String wallet = s(order, "type").equals("dmr") ? "dmrbalance" : "balance";
        account.addProperty(wallet, money(d(account, wallet) + d(order, "amount")));
        order.addProperty("state", "SUCCESS");
        order.addProperty("paymentid", paymentId);
    }

    /** as order, the answer naming the UPI deeplink that pays it and the callback that tells its state */
    public Object upiOrder(Call c) {
        JsonObject answer = order(c);
        if (answer.has("orderid")) {
            JsonObject order = find("pgOrders", "orderid", s(answer, "orderid"));
            order.addProperty("deeplink", "upi://pay?pa=payhub@icici&pn=PayHub&tr=" + s(order, "orderid") + "&am=" + s(order, "amount") + "&cu=INR");
            answer.addProperty("deeplink", s(order, "deeplink"));
            answer.addProperty("callback", "https://www.payhub.example/integrations/ICICI/upicallback.ashx");
        }
        return answer;
    }

    /** the bank's word on a UPI order: merchantTranId, TxnStatus (SUCCESS or FAILURE), BankRRN */
    public Object upiNotify(Call c) {
        JsonObject order = find("pgOrders", "orderid", c.p("merchantTranId"));
        if (order == null || !order.has("deeplink") || !s(order, "state").equals("PENDING")) {
            return status("FAILED", "No pending UPI order " + c.p("merchantTranId"));
        }
        if (c.p("TxnStatus").equals("SUCCESS") && !c.p("BankRRN").isEmpty()) {
            credit(order, c.p("BankRRN"));
        } else {
            order.addProperty("state", "FAILED");
        }
        return status("SUCCESS", "Noted");
    }

    /** the state of a UPI order, as the app's callback reads it */
    public Object upiState(String orderId) {
        JsonObject order = find("pgOrders", "orderid", orderId);
        if (order == null || !order.has("deeplink")) {
            return status("FAILED", "Unknown order");
        }
        switch (s(order, "state")) {
            case "SUCCESS":
                return status("SUCCESS", "Rs " + s(order, "amount") + " added to your wallet");
            case "PENDING":
                return status("PENDING", "Payment for order " + orderId + " not received yet");
            default:
                return status("FAILED", "Payment failed for order " + orderId);
        }
    }
}
