package standin;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the signed-in user's own account under /ws/mobile/v5 (change password, from the
 * Services tab), in the shape ChangePasswordRequest parses.
 */
public class AccountApi extends Area {

    public AccountApi() {
        super("/ws/mobile/v5/");
        on("change", this::change);
    }

    /** apiToken, oldpassword, newpassword: a right old password is replaced; the session ends (the app signs out) */
    public Object change(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        if (!s(account, "password").equals(c.p("oldpassword"))) {
            return status("FAILED", "Old password is not correct");
        }
        account.addProperty("password", c.p("newpassword"));
        section("tokens").remove(c.p("apiToken"));
        return status("SUCCESS", "Password changed, please sign in again");
    }
}
