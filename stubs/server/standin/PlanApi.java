package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the plan paths (/ws/mplan/...) that the URL templates of the settings answer
 * (settings.mplan.MPLAN_URL) name, with the token, operator, circle and number in the query, in the shapes the
 * requests of com.rendalor.plan.requestplan parse: {"status": "1" or "0", "records": ...}.
 */
public class PlanApi extends Area {

    public PlanApi() {
        super("/ws/mplan/");
        on("simple", this::simple);
        on("roffer", this::roffer);
        on("dth", this::dth);
        on("dthinfo", this::dthInfo);
        on("dthheavy", this::dthHeavy);
    }

    public static JsonObject plans(String kind) {
        return section("plans").has(kind) ? section("plans").getAsJsonObject(kind) : new JsonObject();
    }

    /** {tel, operator, status, records}: status "1" with the records when there are any (and the token is known), else "0" */
    public static JsonObject answer(Call c, JsonElement records) {
        JsonObject o = new JsonObject();
        o.addProperty("tel", c.p("mn"));
        o.addProperty("operator", c.p("op"));
        boolean found = user(c.p("token")) != null && records != null;
        o.addProperty("status", found ? "1" : "0");
        if (found) {
            o.add("records", records);
        } else {
            o.addProperty("records", "Data not found");
        }
        return o;
    }

    /** token, circle, op: the operator's plans by kind (FULLTT, TOPUP, ...) in a circle the settings name */
    public Object simple(Call c) {
        boolean circle = false;
        for (JsonElement e : section("settings").getAsJsonObject("mplan").getAsJsonArray("MPLAN_CIRCLE")) {
            circle |= s(e.getAsJsonObject(), "code").equals(c.p("circle"));
        }
        return answer(c, circle ? plans("mobile").get(c.p("op")) : null);
    }

    /** token, mn, op: the offers of the operator for a ten-digit number */
    public Object roffer(Call c) {
        return answer(c, c.p("mn").matches("\\d{10}") ? plans("roffer").get(c.p("op")) : null);
    }

    /** token, op: the DTH operator's packs (Plan, Add-On Pack) */
    public Object dth(Call c) {
        return answer(c, plans("dth").get(c.p("op")));
    }

    /** the DTH customer of a subscriber number at the operator, or null */
    public static JsonObject customer(Call c) {
        JsonObject customers = section("dthCustomers");
        JsonObject customer = customers.has(c.p("mn")) ? customers.getAsJsonObject(c.p("mn")) : null;
        return customer != null && s(customer, "operator").equals(c.p("op")) ? customer : null;
    }

    /** token, mn, op: the subscriber's name, plan, balance and next recharge date */
    public Object dthInfo(Call c) {
        JsonObject customer = customer(c);
        JsonArray records = new JsonArray();
        records.add(customer);
        return answer(c, customer == null ? null : records);
    }

    /** token, mn, op: sends the subscriber's box a heavy refresh (kept on the customer) */
    public Object dthHeavy(Call c) {
        JsonObject customer = customer(c);
        JsonObject records = new JsonObject();
        if (customer != null) {
            customer.addProperty("lastheavyrefresh", now());
            records.addProperty("desc", "Heavy refresh sent to " + s(customer, "customerName") + " (" + c.p("mn") + ")");
        }
        return answer(c, customer == null ? null : records);
    }
}
