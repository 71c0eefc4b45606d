package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's server: /ws/mobile/v5 history and report paths (transactions, transactionsdmr, tranSearch,
 * complaint, fundreceivedstatement(dmr), fundtransferstatement(dmr), mystatementnew(dmr), todaysreport(dmr),
 * getdownlineusers, getdownlinetransactions, commission, banks), computed from state.transactions (the recharges),
 * state.transfers (the credits and debits between an account and its parent) and the accounts.
 * A transaction draws on the DMR wallet when its providertype is a commission group whose usemainwallet is false.
 * A transfer: {tranid, parent, user, amt, wallet main|dmr, kind credit|debit, paymentmode, paymentinfo, timestamp};
 * a credit moves amt from parent to user, a debit from user to parent.
 */
public class ReportsApi extends Area {

    public ReportsApi() {
        super("/ws/mobile/v5/");
        on("transactions", c -> history(c, "main"));
        on("transactionsdmr", c -> history(c, "dmr"));
        on("tranSearch", this::search);
        on("complaint", this::complaint);
        on("fundreceivedstatement", c -> funds(c, "main", true));
        on("fundreceivedstatementdmr", c -> funds(c, "dmr", true));
        on("fundtransferstatement", c -> funds(c, "main", false));
        on("fundtransferstatementdmr", c -> funds(c, "dmr", false));
        on("mystatementnew", c -> statement(c, "main"));
        on("mystatementnewdmr", c -> statement(c, "dmr"));
        on("todaysreport", c -> report(c, "main"));
        on("todaysreportdmr", c -> report(c, "dmr"));
        on("getdownlineusers", this::downlineUsers);
        on("getdownlinetransactions", this::downlineTransactions);
        on("commission", this::commission);
        on("banks", this::banks);
    }

    // ---- helpers ----

    /** "main" or "dmr": the wallet a transaction drew on */
    public static String wallet(JsonObject t) {
        for (JsonElement g : list("commissions")) {
            if (s(g.getAsJsonObject(), "providertype").equals(s(t, "providertype"))) {
                return s(g.getAsJsonObject(), "usemainwallet").equals("false") ? "dmr" : "main";
            }
        }
        return "main";
    }

    public static String balanceKey(String wallet) {
        return wallet.equals("dmr") ? "dmrbalance" : "balance";
    }

    /** dd-MM-yyyy as yyyy-MM-dd ("" when not a date) */
    public static String day(String date) {
        String[] p = date.split("-");
        return p.length == 3 && p[2].length() == 4 ? p[2] + "-" + p[1] + "-" + p[0] : "";
    }

    /** the timestamp falls within the request's dt1..dt2 */
    public static boolean inPeriod(JsonObject o, Call c) {
        String d = s(o, "timestamp").substring(0, 10);
        return d.compareTo(day(c.p("dt1"))) >= 0 && d.compareTo(day(c.p("dt2"))) <= 0;
    }

    /** the page offset..offset+rows of a newest-first list */
    public static JsonArray page(List<JsonObject> rows, Call c) {
        int offset = c.p("offset").isEmpty() ? 0 : Integer.parseInt(c.p("offset"));
        int count = c.p("rows").isEmpty() ? rows.size() : Integer.parseInt(c.p("rows"));
        JsonArray answer = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + count; i++) {
            answer.add(rows.get(i));
        }
        return answer;
    }

    public static String iso(JsonObject o) {
        return s(o, "timestamp").replace(' ', 'T');
    }

    public static String name(JsonObject account) {
        return account == null ? "" : (s(account, "firstname") + " " + s(account, "lastname")).trim();
    }

    /** the account's transactions on a wallet, newest first */
    public static List<JsonObject> transactions(String username, String wallet) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "username").equals(username) && (wallet == null || wallet(t).equals(wallet))) {
                rows.add(0, t);
            }
        }
        return rows;
    }

    /**
     * The account's movements on a wallet, oldest first: {id, credit, debit, summary, timestamp, balance (after it),
     * change, transfer or transaction}. Balances run back from the account's current balance.
     */
    public static List<JsonObject> ledger(JsonObject account, String wallet) {
        String me = s(account, "username");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : list("transfers")) {
            JsonObject tr = e.getAsJsonObject();
            boolean in = s(tr, "user").equals(me), out = s(tr, "parent").equals(me);
            if (!s(tr, "wallet").equals(wallet) || !(in || out)) {
                continue;
            }
            double change = (in == s(tr, "kind").equals("credit") ? 1 : -1) * d(tr, "amt");
            JsonObject other = account(s(tr, in ? "parent" : "user"));
            entries.add(entry(s(tr, "tranid"), change, (change > 0 ? "Balance received from " : "Balance transferred to ")
                    + name(other) + " (" + s(other, "username") + ") " + s(tr, "paymentinfo"), tr, "transfer"));
        }
        for (JsonElement e : list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "username").equals(me) && wallet(t).equals(wallet) && d(t, "deduction") > 0
                    && (s(t, "status").equals("SUCCESS") || s(t, "status").equals("PENDING"))) {
                entries.add(entry(s(t, "tranid"), -d(t, "deduction"), summary(t), t, "transaction"));
            }
        }
        entries.sort(Comparator.comparing(o -> s(o, "timestamp").replace('T', ' ')));
        double balance = d(account, balanceKey(wallet));
        for (int i = entries.size() - 1; i >= 0; i--) {
            entries.get(i).addProperty("balance", money(balance));
            balance -= d(entries.get(i), "change");
        }
        return entries;
    }

    public static JsonObject entry(String id, double change, String summary, JsonObject source, String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("credit", money(Math.max(0, change)));
        o.addProperty("debit", money(Math.max(0, -change)));
        o.addProperty("change", money(change));
        o.addProperty("summary", summary);
        o.addProperty("timestamp", iso(source));
        o.add(kind, source);
        return o;
    }

    public static String summary(JsonObject t) {
        return s(t, "providername") + " " + s(t, "providertype") + " " + s(t, "mn") + " of Rs. " + s(t, "amt") + " " + s(t, "status");
    }

    /** the accounts under the username, at any depth */
    public static List<JsonObject> downline(String username) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : list("accounts")) {
            if (s(e.getAsJsonObject(), "parent").equals(username)) {
                users.add(e.getAsJsonObject());
                users.addAll(downline(s(e.getAsJsonObject(), "username")));
            }
        }
        return users;
    }

    // ---- routes ----

    /** apiToken, offset, rows, dt1, dt2, mn, status: the user's transactions on a wallet, newest first */
    public Object history(Call c, String wallet) {
        JsonObject account = user(c.p("apiToken"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : account == null ? new ArrayList<JsonObject>() : transactions(s(account, "username"), wallet)) {
            if (inPeriod(t, c) && s(t, "mn").contains(c.p("mn")) && (c.p("status").isEmpty() || s(t, "status").equals(c.p("status")))) {
                JsonObject row = t.deepCopy();
                row.addProperty("opname", s(t, "providername"));
                row.addProperty("summary", summary(t));
                row.addProperty("timestamp", iso(t));
                rows.add(row);
            }
        }
        return page(rows, c);
    }

    /** mn: the user's transactions whose number holds the text, or whose tranid / reqid / operator id is it */
    public Object search(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        String text = c.p("mn");
        for (JsonObject t : account == null ? new ArrayList<JsonObject>() : transactions(s(account, "username"), null)) {
            if (s(t, "mn").contains(text) || text.equalsIgnoreCase(s(t, "tranid")) || text.equalsIgnoreCase(s(t, "reqid")) || text.equals(s(t, "optranid"))) {
                JsonObject row = t.deepCopy();
                row.addProperty("timestamp", iso(t));
                answer.add(row);
            }
        }
        return answer;
    }

    /**
     * reqid (the tranid), reason: the complaint is kept in state.complaints and the transaction awaits its refund
     * (isrefundrequest true, isrefundprocessed 0: pending; 1 accepted, 2 solved, as HistoryBean reads them)
     */
    public Object complaint(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        JsonObject t = null;
        for (JsonObject e : transactions(s(account, "username"), null)) {
            t = s(e, "tranid").equals(c.p("reqid")) ? e : t;
        }
        if (t == null) {
            return status("FAILED", "No transaction " + c.p("reqid"));
        }
        if (s(t, "isrefundrequest").equals("true") || c.p("reason").isEmpty()) {
            return status("FAILED", "A complaint can't be registered for " + c.p("reqid"));
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("tranid", s(t, "tranid"));
        complaint.addProperty("username", s(account, "username"));
        complaint.addProperty("reason", c.p("reason"));
        complaint.addProperty("timestamp", now());
        list("complaints").add(complaint);
        t.addProperty("isrefundrequest", "true");
        t.addProperty("isrefundprocessed", "0");
        return status("SUCCESS", "Complaint registered for transaction " + s(t, "tranid"));
    }

    /** offset, rows, dt1, dt2: the transfers the user received (or made, as parent) on a wallet, newest first */
    public Object funds(Call c, String wallet, boolean received) {
        JsonObject account = user(c.p("apiToken"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : account == null ? new ArrayList<JsonObject>() : ledger(account, wallet)) {
            JsonObject tr = e.getAsJsonObject("transfer");
            if (tr == null || !inPeriod(e, c) || !s(tr, received ? "user" : "parent").equals(s(account, "username"))) {
                continue;
            }
            JsonObject other = account(s(tr, received ? "parent" : "user"));
            boolean credit = s(tr, "kind").equals("credit");
            JsonObject row = new JsonObject();
            row.addProperty("CREDIT", credit ? s(tr, "amt") : "0");
            row.addProperty("DEBIT", credit ? "0" : s(tr, "amt"));
            row.addProperty("UserId", s(other, "username"));
            row.addProperty("Balance", s(e, "balance"));
            row.addProperty("paymentinfo", s(tr, "paymentinfo"));
            row.addProperty("tranid", s(tr, "tranid"));
            row.addProperty("timestamp", iso(tr));
            row.addProperty("PaymentMode", s(tr, "paymentmode"));
            row.addProperty("paymentby", name(other));
            row.addProperty("UserName", s(other, "username"));
            row.addProperty("FirstName", s(other, "firstname"));
            rows.add(0, row);
        }
        return page(rows, c);
    }

    /** offset, rows, dt1, dt2: the user's movements on a wallet with the balance after each, newest first */
    public Object statement(Call c, String wallet) {
        JsonObject account = user(c.p("apiToken"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : account == null ? new ArrayList<JsonObject>() : ledger(account, wallet)) {
            if (inPeriod(e, c)) {
                JsonObject row = e.deepCopy();
                row.remove("transfer");
                row.remove("transaction");
                rows.add(0, row);
            }
        }
        return page(rows, c);
    }

    /** dt1, dt2: the wallet's opening and closing balance over the period and what moved it */
    public Object report(Call c, String wallet) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null || day(c.p("dt1")).isEmpty() || day(c.p("dt2")).isEmpty()) {
            return "null";
        }
        double closing = d(account, balanceKey(wallet)), added = 0, transferred = 0, recharged = 0, commission = 0, surcharge = 0;
        for (JsonObject e : ledger(account, wallet)) {
            String date = s(e, "timestamp").substring(0, 10);
            if (date.compareTo(day(c.p("dt2"))) > 0) {
                closing -= d(e, "change");
            } else if (date.compareTo(day(c.p("dt1"))) >= 0) {
                JsonObject t = e.getAsJsonObject("transaction");
                if (t == null) {
                    added += d(e, "credit");
                    transferred += d(e, "debit");
                } else {
                    recharged += d(t, "amt");
                    commission += Math.max(0, d(t, "amt") - d(t, "deduction"));
                    surcharge += Math.max(0, d(t, "deduction") - d(t, "amt"));
                }
            }
        }
        double opening = closing - added + transferred + recharged - commission + surcharge;
        double expected = opening + added - transferred - recharged + commission - surcharge;
        JsonObject answer = new JsonObject();
        answer.addProperty("user", name(account) + " (" + s(account, "username") + ")");
        answer.addProperty("Rolename", s(account, "role"));
        answer.addProperty("openingbal", money(opening));
        answer.addProperty("addbalance", money(added));
        answer.addProperty("baltransfer", money(transferred));
        answer.addProperty("addoldrefund", money(0));
        answer.addProperty("commission", money(commission));
        answer.addProperty("surcharge", money(surcharge));
        answer.addProperty("totalrecharge", money(recharged));
        answer.addProperty("closingbalance", money(closing));
        answer.addProperty("expectedclosing", money(expected));
        answer.addProperty("diff", money(closing - expected));
        return answer;
    }

    public Object downlineUsers(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        for (JsonObject u : account == null ? new ArrayList<JsonObject>() : downline(s(account, "username"))) {
            JsonObject row = new JsonObject();
            row.addProperty("username", s(u, "username"));
            row.addProperty("name", name(u));
            answer.add(row);
        }
        return answer;
    }

    /** username, offset, rows, dt1, dt2: the transactions of a user of the caller's downline */
    public Object downlineTransactions(Call c) {
        JsonObject account = user(c.p("apiToken"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : account == null ? new ArrayList<JsonObject>() : downline(s(account, "username"))) {
            if (!s(u, "username").equals(c.p("username"))) {
                continue;
            }
            for (JsonObject t : transactions(s(u, "username"), null)) {
                if (inPeriod(t, c)) {
                    JsonObject row = t.deepCopy();
                    row.addProperty("uname", name(u));
                    row.addProperty("amountcharged", s(t, "deduction"));
                    row.addProperty("timestamp", iso(t));
                    rows.add(row);
                }
            }
        }
        return page(rows, c);
    }

    /**
     * The commission groups (state.commissions): each provider type with the operators of that type at the group's
     * rate, and the group's own providers (services that are no operators, e.g. money transfer slabs).
     */
    public Object commission(Call c) {
        JsonArray answer = new JsonArray();
        if (user(c.p("apiToken")) == null) {
            return answer;
        }
        for (JsonElement e : list("commissions")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray data = new JsonArray();
            for (JsonElement op : list("operators")) {
                if (s(op.getAsJsonObject(), "providertype").equals(s(g, "providertype"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("providername", s(op.getAsJsonObject(), "providername"));
                    row.addProperty("providercode", Integer.parseInt(s(op.getAsJsonObject(), "providercode")));
                    row.add("ispercent", g.get("ispercent"));
                    row.add("commission", g.get("commission"));
                    row.addProperty("isslab", false);
                    row.addProperty("slabcount", 0);
                    data.add(row);
                }
            }
            if (g.has("providers")) {
                data.addAll(g.getAsJsonArray("providers"));
            }
            JsonObject group = new JsonObject();
            group.addProperty("providertype", s(g, "providertype"));
            group.addProperty("icon", s(g, "icon"));
            group.addProperty("providerscount", data.size());
            group.addProperty("usemainwallet", s(g, "usemainwallet"));
            group.add("data", data);
            answer.add(group);
        }
        return answer;
    }

    /** the bank accounts the user pays into: its parent's (state.banks owner), else the company's (owner "") */
    public Object banks(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        String owner = account == null ? null : s(account, "parent");
        for (int pass = account == null ? 2 : 0; pass < 2 && answer.size() == 0; pass++, owner = "") {
            for (JsonElement e : list("banks")) {
                if (s(e.getAsJsonObject(), "owner").equals(owner)) {
                    answer.add(e);
                }
            }
        }
        return answer;
    }
}
