package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's server: base of an area of paths (one class per area, listed in Areas.ALL). A subclass
 * registers its paths with on(path, route) under its prefix; a route computes its answer (a JsonElement, a string or
 * bytes) from the request and StandIn.state, through the helpers below; a path ending in "/" routes every path under
 * it that has no route of its own.
 */
public abstract class Area {

    public final String prefix;
    public final Map<String, Route> routes = new HashMap<>();
    public static final Random RANDOM = new Random();

    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** one request: its path, form (POST body) or query parameters, raw body and headers */
    public static class Call {
        public final HttpExchange exchange;
        public final String path;
        public final String body;
        public final Map<String, String> params;

        public Call(HttpExchange exchange, String body) throws Exception {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            String query = exchange.getRequestURI().getRawQuery();
            params = StandIn.params(query == null ? "" : query);
            if (!body.startsWith("{") && !body.startsWith("[")) {
                params.putAll(StandIn.params(body));
            }
        }

        /** a parameter, "" when absent */
        public String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    protected Area(String prefix) {
        this.prefix = prefix;
    }

    public void on(String path, Route route) {
        routes.put(prefix + path, route);
    }

    /** a path two areas serve: the other area's answer (the one that calls this comes after it in Areas.ALL) */
    public Object elsewhere(Call c) throws Exception {
        for (Area area : Areas.ALL) {
            if (area != this && area.routes.containsKey(c.path)) {
                return area.routes.get(c.path).answer(c);
            }
        }
        return IPayApi.recharge("FAILED", "Invalid operator");
    }

    // ---- helpers over the state ----

    /** a top-level list of the state (created empty when the seed has none) */
    public static JsonArray list(String name) {
        if (!StandIn.state.has(name)) {
            StandIn.state.add(name, new JsonArray());
        }
        return StandIn.state.getAsJsonArray(name);
    }

    /** a top-level object of the state (created empty when the seed has none) */
    public static JsonObject section(String name) {
        if (!StandIn.state.has(name)) {
            StandIn.state.add(name, new JsonObject());
        }
        return StandIn.state.getAsJsonObject(name);
    }

    /** the first object of a list whose key holds value, or null */
    public static JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject account(String username) {
        return find("accounts", "username", username);
    }

    /** the account an api token (or SDK server token) was issued to, or null */
    public static JsonObject user(String token) {
        JsonObject tokens = section("tokens");
        return tokens.has(token) ? account(tokens.get(token).getAsString()) : null;
    }

    /** issues a new token for the account */
    public static String token(String username) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        section("tokens").addProperty(token, username);
        return token;
    }

    /** a string field, "" when absent or null */
    public static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static double d(JsonObject o, String key) {
        String value = s(o, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** the usual envelope: {"statuscode": code, "status": message} */
    public static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", code);
        o.addProperty("status", message);
        return o;
    }
}
