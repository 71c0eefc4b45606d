package standin;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: loading money into a wallet (main or dmr) through the payment gateways. Razorpay:
 * generatororderrazorpay issues an order (kept in pgOrders) and razorpay.ashx, the gateway's callback, credits the
 * wallet once for an order it issued when a payment id and signature come with it. The gateway itself can't be
 * reached: nothing here marks a payment paid on its own.
 */
public class PaymentApi extends Area {

    public PaymentApi() {
        super("");
        on("/ws/mobile/v5/generatororderrazorpay", c -> order(c));
        on("/integrations/Razorpay/razorpay.ashx", this::razorpay);
    }

    /** apiToken, amt ("" = the minimum), type: a new order of the signed-in account, or a refusal */
    public Object order(Call c) {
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
        if (order == null) {
            return status("FAILED", "Unknown order");
        }
        if (!s(order, "state").equals("PENDING")) {
            return status("FAILED", "Order " + s(order, "orderid") + " already " + s(order, "state"));
        }
        if (c.p("razorpay_payment_id").isEmpty() || c.p("razorpay_signature").isEmpty()) {
            order.addProperty("state", "FAILED");
            return status("FAILED", "Payment failed for order " + s(order, "orderid"));
        }
        JsonObject account = account(s(order, "username"));
        String wallet = s(order, "type").equals("dmr") ? "dmrbalance" : "balance";
        account.addProperty(wallet, money(d(account, wallet) + d(order, "amount")));
        order.addProperty("state", "SUCCESS");
        order.addProperty("paymentid", c.p("razorpay_payment_id"));
        return status("SUCCESS", "Rs " + s(order, "amount") + " added to your wallet");
    }
}
