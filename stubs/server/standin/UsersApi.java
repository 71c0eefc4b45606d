package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's server: /ws/mobile/v5 downline paths (createuser, packages, users, searchuser, paymentmodes,
 * addbalance, reversebalance, paymentrequest, mypaymentrequests, paymentrequests,
 * updatepaymentrequeststatus, getoutstandings, getoutstandingdetail, getoutstandingdetaildownline, collectamount).
 * Credits and debits are kept in state.transfers (shape in ReportsApi); a credit paid by the "Credit" payment mode is
 * an outstanding that collections (its "collections") pay back. Payment requests are kept in state.paymentRequests and
 * go to the requester's parent. A created user's password is kept on its account (as sent by SMS).
 */
public class UsersApi extends Area {

    public static final String NUMBER = "[0-9]+(\\.[0-9]+)?";
    public static final int[] NOTES = {2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2, 1};

    public UsersApi() {
        super("/ws/mobile/v5/");
        on("createuser", this::createUser);
        on("packages", c -> user(c.p("apiToken")) == null ? new JsonArray() : list("packages"));
        on("users", c -> users(c, c.p("role"), null));
        on("searchuser", c -> users(c, "", c.p("input").toLowerCase()));
        on("paymentmodes", c -> user(c.p("apiToken")) == null ? new JsonArray() : list("paymentmodes"));
        on("addbalance", c -> move(c, true));
        on("reversebalance", c -> move(c, false));
        on("paymentrequest", this::paymentRequest);
        on("mypaymentrequests", c -> requests(c, true));
        on("paymentrequests", c -> requests(c, false));
        on("updatepaymentrequeststatus", this::updateRequest);
        on("getoutstandings", c -> outstandings(c, "user", "parent"));
        on("getoutstandingdetail", c -> c.p("uid").isEmpty() ? outstandings(c, "parent", "user") : details(c, "user", "parent"));
        on("getoutstandingdetaildownline", c -> details(c, "parent", "user"));
        on("collectamount", this::collect);
    }

    /** a flag of the account, else of state.accountDefaults (as the login answers it) */
    public static String flag(JsonObject account, String key) {
        return account.has(key) ? s(account, key) : s(section("accountDefaults"), key);
    }

    public static boolean inDownline(JsonObject account, String username) {
        for (JsonObject u : ReportsApi.downline(s(account, "username"))) {
            if (s(u, "username").equals(username)) {
                return true;
            }
        }
        return false;
    }

    /** role, packageid, gstin, pin, email, Address, mobile, name: a downline account of a role the caller may create */
    public Object createUser(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        if (!flag(account, "allowcreate" + c.p("role").toLowerCase()).equals("true")) {
            return status("FAILED", "You are not allowed to create a " + c.p("role"));
        }
        if (find("packages", "id", c.p("packageid")) == null) {
            return status("FAILED", "Invalid package");
        }
        if (account(c.p("mobile")) != null) {
            return status("FAILED", "Mobile number " + c.p("mobile") + " is already registered");
        }
        String[] name = c.p("name").split(" ", 2);
        String password = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject created = new JsonObject();
        created.addProperty("username", c.p("mobile"));
        created.addProperty("password", password);
        created.addProperty("role", c.p("role"));
        created.addProperty("balance", "0.00");
        created.addProperty("dmrbalance", "0.00");
        created.addProperty("otp", "false");
        created.addProperty("active", "true");
        created.addProperty("parent", s(account, "username"));
        created.addProperty("firstname", name[0]);
        created.addProperty("lastname", name.length > 1 ? name[1] : "");
        created.addProperty("email", c.p("email"));
        created.addProperty("gstin", c.p("gstin"));
        created.addProperty("pincode", c.p("pin"));
        created.addProperty("address", c.p("Address"));
        created.addProperty("packageid", c.p("packageid"));
        created.addProperty("iscreatedbyadmin", "false");
        list("accounts").add(created);
        return status("SUCCESS", "User " + c.p("mobile") + " created, the password is sent to the mobile number");
    }

    /** the caller's downline of a role (all roles when none), or whose username or name holds the search text */
    public Object users(Call c, String role, String search) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        for (JsonObject u : account == null ? new ArrayList<JsonObject>() : ReportsApi.downline(s(account, "username"))) {
            String name = ReportsApi.name(u);
            if ((role.isEmpty() || s(u, "role").equals(role))
                    && (search == null || s(u, "username").contains(search) || name.toLowerCase().contains(search))) {
                JsonObject row = new JsonObject();
                row.addProperty("username", s(u, "username"));
                row.addProperty("name", name);
                row.addProperty("balance", s(u, "balance"));
                row.addProperty("dmrbalance", s(u, "dmrbalance"));
                row.addProperty("userid", s(u, "username"));
                row.addProperty("outletname", s(u, "outletname"));
                row.addProperty("createdby", ReportsApi.name(account(s(u, "parent"))));
                row.addProperty("balanced", d(u, "balance"));
                row.addProperty("dmrbalanced", d(u, "dmrbalance"));
                answer.add(row);
            }
        }
        return answer;
    }

    /**
     * uid, amt, paymentmodeid, com, paymentinfo, type (main|dmr): a credit moves amt plus com percent from the caller's
     * wallet to the downline user's, a debit from the user's to the caller's.
     */
    public Object move(Call c, boolean credit) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject other = account(c.p("uid"));
        JsonObject mode = find("paymentmodes", "id", c.p("paymentmodeid"));
        String key = ReportsApi.balanceKey(c.p("type"));
        if (account == null || !flag(account, credit ? "allowaddbalance" : "allowreversebalance").equals("true")) {
            return status("FAILED", "You are not allowed to " + (credit ? "credit" : "debit") + " balance");
        }
        if (other == null || !inDownline(account, c.p("uid"))) {
            return status("FAILED", c.p("uid") + " is not in your downline");
        }
        if (mode == null || !c.p("amt").matches(NUMBER) || !(c.p("com").isEmpty() || c.p("com").matches(NUMBER))) {
            return status("FAILED", "Invalid amount or payment mode");
        }
        double amount = Double.parseDouble(c.p("amt")) * (1 + (c.p("com").isEmpty() ? 0 : Double.parseDouble(c.p("com"))) / 100);
        JsonObject from = credit ? account : other, to = credit ? other : account;
        if (amount <= 0 || d(from, key) < amount) {
            return status("FAILED", "Insufficient balance in the account of " + s(from, "username"));
        }
        from.addProperty(key, money(d(from, key) - amount));
        to.addProperty(key, money(d(to, key) + amount));
        JsonObject transfer = new JsonObject();
        transfer.addProperty("tranid", "FT" + (1001 + list("transfers").size()));
        transfer.addProperty("parent", s(account, "username"));
        transfer.addProperty("user", s(other, "username"));
        transfer.addProperty("amt", money(amount));
        transfer.addProperty("wallet", c.p("type").equals("dmr") ? "dmr" : "main");
        transfer.addProperty("kind", credit ? "credit" : "debit");
        transfer.addProperty("paymentmode", s(mode, "paymentmode"));
        transfer.addProperty("paymentinfo", c.p("paymentinfo"));
        transfer.addProperty("timestamp", now());
        list("transfers").add(transfer);
        return status("SUCCESS", "Rs. " + money(amount) + (credit ? " credited to " : " debited from ") + s(other, "username"));
    }

    /** amt, paymentmodeid, bankid, type, paymentinfo, slip: a request to the caller's parent for balance */
    public Object paymentRequest(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject mode = find("paymentmodes", "id", c.p("paymentmodeid"));
        if (account == null || mode == null || !c.p("amt").matches(NUMBER) || Double.parseDouble(c.p("amt")) <= 0) {
            return status("FAILED", "Invalid amount or payment mode");
        }
        JsonObject bank = find("banks", "id", c.p("bankid"));
        JsonObject request = new JsonObject();
        request.addProperty("prid", String.valueOf(1 + list("paymentRequests").size()));
        request.addProperty("username", s(account, "username"));
        request.addProperty("parent", s(account, "parent"));
        request.addProperty("amt", money(Double.parseDouble(c.p("amt"))));
        request.addProperty("paymentmodeid", s(mode, "id"));
        request.addProperty("paymentmode", s(mode, "paymentmode"));
        request.addProperty("bankid", c.p("bankid"));
        request.addProperty("bank", bank == null ? "" : s(bank, "bankname"));
        request.addProperty("accountnumber", bank == null ? "" : s(bank, "accountnumber"));
        request.addProperty("type", c.p("type").equals("dmr") ? "dmr" : "main");
        request.addProperty("paymentinfo", c.p("paymentinfo"));
        request.addProperty("slip", c.p("slip").isEmpty() ? "" : "slip" + list("paymentRequests").size() + ".jpg");
        request.addProperty("timestamp", now().replace(' ', 'T'));
        request.addProperty("status", "Pending");
        list("paymentRequests").add(request);
        return status("SUCCESS", "Payment request of Rs. " + s(request, "amt") + " sent");
    }

    /** the caller's own requests, or the pending requests of the caller's downline (to approve), newest first */
    public Object requests(Call c, boolean mine) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        JsonArray all = list("paymentRequests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (account != null && (mine ? s(r, "username").equals(s(account, "username"))
                    : s(r, "parent").equals(s(account, "username")) && s(r, "status").equals("Pending"))) {
                JsonObject row = r.deepCopy();
                row.addProperty("name", ReportsApi.name(account(s(r, "username"))));
                answer.add(row);
            }
        }
        return answer;
    }

    public JsonObject request(Call c, String owner) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject r = find("paymentRequests", "prid", c.p("prid"));
        return account == null || r == null || !s(r, owner).equals(s(account, "username")) ? null : r;
    }

    /** prid, status (1 accepted, 2 rejected): the approver's answer to a downline request (the balance is added apart) */
    public Object updateRequest(Call c) {
        JsonObject r = request(c, "parent");
        if (r == null || !s(r, "status").equals("Pending") || !(c.p("status").equals("1") || c.p("status").equals("2"))) {
            return status("FAILED", "No pending request " + c.p("prid"));
        }
        r.addProperty("status", c.p("status").equals("1") ? "Accepted" : "Rejected");
        return status("SUCCESS", "Payment request " + s(r, "status").toLowerCase());
    }

    /** the credits (payment mode Credit) with the caller as side (user or parent) over dt1..dt2, oldest first */
    public static List<JsonObject> credits(Call c, String side) {
        JsonObject account = user(c.p("apiToken"));
        String username = account == null ? null : s(account, "username");
        List<JsonObject> credits = new ArrayList<>();
        for (JsonElement e : list("transfers")) {
            JsonObject tr = e.getAsJsonObject();
            if (s(tr, "paymentmode").equals("Credit") && s(tr, "kind").equals("credit") && s(tr, side).equals(username)
                    && ReportsApi.inPeriod(tr, c)) {
                credits.add(tr);
            }
        }
        return credits;
    }

    public static double collected(JsonObject credit) {
        double sum = 0;
        for (JsonElement e : credit.has("collections") ? credit.getAsJsonArray("collections") : new JsonArray()) {
            sum += d(e.getAsJsonObject(), "amtreceived");
        }
        return sum;
    }

    /** the rows with their totals */
    public static JsonObject totals(JsonArray data) {
        double given = 0, received = 0;
        for (JsonElement e : data) {
            given += d(e.getAsJsonObject(), "amtgiven");
            received += d(e.getAsJsonObject(), "amtreceived");
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalamtgiven", money(given));
        o.addProperty("totalamtreceived", money(received));
        o.addProperty("totalamtoutstanding", money(given - received));
        o.addProperty("dectotalamtgiven", (int) given);
        o.addProperty("dectotalamtoutstanding", (int) (given - received));
        o.add("data", data);
        return o;
    }

    /**
     * dt1, dt2: the credits the caller owes (side user: one row per creditor) or is owed (side parent: one row per
     * debtor), with the totals
     */
    public Object outstandings(Call c, String side, String otherSide) {
        if (user(c.p("apiToken")) == null) {
            return "{}";
        }
        JsonArray data = new JsonArray();
        for (JsonObject tr : credits(c, side)) {
            JsonObject row = null;
            for (JsonElement e : data) {
                row = s(e.getAsJsonObject(), "userid").equals(s(tr, otherSide)) ? e.getAsJsonObject() : row;
            }
            if (row == null) {
                JsonObject other = account(s(tr, otherSide));
                row = new JsonObject();
                row.addProperty("user", ReportsApi.name(other));
                row.addProperty("userid", s(other, "username"));
                row.addProperty("rolename", s(other, "role"));
                row.addProperty("parent", ReportsApi.name(account(s(other, "parent"))));
                row.addProperty("amtgiven", "0.00");
                row.addProperty("amtreceived", "0.00");
                data.add(row);
            }
            row.addProperty("amtgiven", money(d(row, "amtgiven") + d(tr, "amt")));
            row.addProperty("amtreceived", money(d(row, "amtreceived") + collected(tr)));
            row.addProperty("amtoutstanding", money(d(row, "amtgiven") - d(row, "amtreceived")));
        }
        return totals(data);
    }

    /** uid, dt1, dt2: each credit between the caller (as side) and uid, with its collections */
    public Object details(Call c, String side, String otherSide) {
        if (user(c.p("apiToken")) == null) {
            return "{}";
        }
        JsonArray data = new JsonArray();
        for (JsonObject tr : credits(c, side)) {
            if (!s(tr, otherSide).equals(c.p("uid"))) {
                continue;
            }
            double got = collected(tr);
            JsonObject row = new JsonObject();
            row.addProperty("tranid", s(tr, "tranid"));
            row.addProperty("timestamp", ReportsApi.iso(tr));
            row.addProperty("amtgiven", s(tr, "amt"));
            row.addProperty("amtreceived", money(got));
            row.addProperty("amtpending", money(d(tr, "amt") - got));
            row.addProperty("decamtgiven", (int) d(tr, "amt"));
            row.addProperty("decamtreceived", (int) got);
            row.addProperty("decamtpending", (int) (d(tr, "amt") - got));
            JsonArray denoms = new JsonArray();
            int rest = (int) got;
            for (int note : NOTES) {
                JsonObject denom = new JsonObject();
                denom.addProperty("denomination", note);
                denom.addProperty("notes", rest / note);
                denoms.add(denom);
                rest %= note;
            }
            row.add("denoms", denoms);
            JsonArray collections = new JsonArray();
            for (JsonElement e : tr.has("collections") ? tr.getAsJsonArray("collections") : new JsonArray()) {
                JsonObject collection = e.getAsJsonObject().deepCopy();
                collection.addProperty("timestamp", ReportsApi.iso(collection));
                collections.add(collection);
            }
            row.add("amtcollection", collections);
            data.add(row);
        }
        return totals(data);
    }

    /** tranid, amount: cash collected against a credit the caller gave, at most what is pending */
    public Object collect(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonObject tr = find("transfers", "tranid", c.p("tranid"));
        if (account == null || tr == null || !s(tr, "parent").equals(s(account, "username")) || !s(tr, "paymentmode").equals("Credit")) {
            return status("FAILED", "No credit " + c.p("tranid") + " of yours");
        }
        double pending = d(tr, "amt") - collected(tr);
        if (!c.p("amount").matches("[0-9]+") || Integer.parseInt(c.p("amount")) <= 0 || Integer.parseInt(c.p("amount")) > pending) {
            return status("FAILED", "Collect between 1 and " + money(pending));
        }
        if (!tr.has("collections")) {
            tr.add("collections", new JsonArray());
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("amtreceived", money(Integer.parseInt(c.p("amount"))));
        collection.addProperty("timestamp", now());
        tr.getAsJsonArray("collections").add(collection);
        return status("SUCCESS", "Rs. " + c.p("amount") + " collected, Rs. " + money(pending - Integer.parseInt(c.p("amount"))) + " pending");
    }
}
