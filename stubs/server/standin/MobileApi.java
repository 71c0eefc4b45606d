package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: /ws/mobile/v5 sign-in and start-up paths (login, loginOTP, forgot, register,
 * logout, getsettings, operators, getofferdata, getsliderimages, getlasttentxns), in the shapes the request managers
 * of com.rendalor.requestmanager parse.
 */
public class MobileApi extends Area {

    public static final List<String> STATUSES = Arrays.asList("SUCCESS", "FAILED", "PENDING", "REFUND");

    public MobileApi() {
        super("/ws/mobile/v5/");
        on("login", this::login);
        on("loginOTP", this::loginOtp);
        on("forgot", this::forgot);
        on("register", this::register);
        on("logout", this::logout);
        on("getsettings", c -> section("settings"));
        on("operators", c -> user(c.p("apiToken")) == null ? new JsonArray() : list("operators"));
        on("getofferdata", c -> user(c.p("apiToken")) == null ? status("FAILED", "Invalid api token") : section("offers"));
        on("getsliderimages", c -> user(c.p("apiToken")) == null ? new JsonArray() : list("sliders"));
        on("getlasttentxns", this::lastTen);
    }

    /** uid, pwd: the account's profile; an account whose otp flag is on gets an OTP (kept in state.otps) first */
    public Object login(Call c) {
        JsonObject account = account(c.p("uid"));
        if (account == null || !s(account, "password").equals(c.p("pwd"))) {
            return status("FAILED", "Invalid Username or Password");
        }
        if (s(account, "active").equals("false")) {
            return status("FAILED", "Your account is locked, contact your distributor");
        }
        JsonObject answer = profile(account);
        if (s(account, "otp").equals("true")) {
            String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
            section("otps").addProperty(s(account, "username"), otp);
            answer.addProperty("statuscode", "LOGINOTP");
            answer.addProperty("status", "OTP sent to your registered mobile number");
            answer.addProperty("otpstatus", "true");
        } else {
            answer.addProperty("statuscode", "SUCCESS");
            answer.addProperty("status", "Login Successful");
            answer.addProperty("otpstatus", "false");
            answer.addProperty("apiToken", token(s(account, "username")));
        }
        account.addProperty("lastlogin", now());
        account.addProperty("regid", c.p("regid"));
        return answer;
    }

    /** uid, pwd, otp: the api token once the OTP the login issued is given back */
    public Object loginOtp(Call c) {
        JsonObject account = account(c.p("uid"));
        if (account == null || !s(account, "password").equals(c.p("pwd"))) {
            return status("FAILED", "Invalid Username or Password");
        }
        if (c.p("otp").isEmpty() || !c.p("otp").equals(s(section("otps"), c.p("uid")))) {
            return status("FAILED", "Invalid OTP");
        }
        section("otps").remove(c.p("uid"));
        JsonObject answer = status("SUCCESS", "Login Successful");
        answer.addProperty("apiToken", token(c.p("uid")));
        return answer;
    }

    /** uid: the password goes to the account's mobile number */
    public Object forgot(Call c) {
        JsonObject account = account(c.p("uid"));
        if (account == null) {
            return status("FAILED", "Invalid Username");
        }
        String mobile = s(account, "username");
        return status("SUCCESS", "Your password has been sent to your registered mobile number XXXXXX" + mobile.substring(Math.max(0, mobile.length() - 4)));
    }

    /** mobile, email, name: a sign-up request, kept in state.registrations for the admin */
    public Object register(Call c) {
        if (account(c.p("mobile")) != null || find("registrations", "mobile", c.p("mobile")) != null) {
            return status("FAILED", "Mobile number " + c.p("mobile") + " is already registered");
        }
        JsonObject registration = new JsonObject();
        registration.addProperty("mobile", c.p("mobile"));
        registration.addProperty("email", c.p("email"));
        registration.addProperty("name", c.p("name"));
        registration.addProperty("timestamp", now());
        list("registrations").add(registration);
        return status("SUCCESS", "Thank you " + c.p("name") + ", we have received your registration and will contact you soon");
    }

    public Object logout(Call c) {
        if (!section("tokens").has(c.p("apiToken"))) {
            return status("FAILED", "Invalid api token");
        }
        section("tokens").remove(c.p("apiToken"));
        return status("SUCCESS", "Logout Successful");
    }

    /** the user's ten newest transactions, newest first */
    public Object lastTen(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray answer = new JsonArray();
        JsonArray all = list("transactions");
        for (int i = all.size() - 1; account != null && i >= 0 && answer.size() < 10; i--) {
            if (s(all.get(i).getAsJsonObject(), "username").equals(s(account, "username"))) {
                answer.add(all.get(i));
            }
        }
        return answer;
    }

    /**
     * The login answer: the defaults (state.accountDefaults), the account's own fields (less password and flags of
     * the stand-in), the notices, the newest transaction and the day's totals from state.transactions.
     */
    public static JsonObject profile(JsonObject account) {
        JsonObject answer = section("accountDefaults").deepCopy();
        for (Map.Entry<String, JsonElement> e : account.entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        answer.remove("password");
        answer.remove("otp");
        answer.remove("active");
        answer.remove("parent");
        answer.addProperty("lastactivity", now());
        answer.addProperty("bulkpaytoken", token(s(account, "username")));
        answer.add("notices", list("notices"));
        JsonObject last = null;
        double[] totals = new double[4];
        String today = now().substring(0, 10);
        for (JsonElement e : list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "username").equals(s(account, "username"))) {
                last = t;
                int i = STATUSES.indexOf(s(t, "status"));
                if (s(t, "timestamp").startsWith(today) && i >= 0) {
                    totals[i] += d(t, "amt");
                }
            }
        }
        if (last == null) {
            answer.addProperty("lastrecharge", "null");
        } else {
            answer.add("lastrecharge", last);
        }
        answer.addProperty("totalsuccess", money(totals[0]));
        answer.addProperty("totalfailed", money(totals[1]));
        answer.addProperty("totalpending", money(totals[2]));
        answer.addProperty("totalrefund", money(totals[3]));
        answer.addProperty("totalsales", money(totals[0]));
        answer.addProperty("remainingtarget", money(Math.max(0, d(account, "saletarget") - totals[0])));
        return answer;
    }
}
