package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the signed-in user's profile, KYC, notifications and feedback under /ws/mobile/v5,
 * and the iPay KYC registration under /ws/ipaykyc, in the shapes UserUpdateRequest, KycUpdateRequest,
 * NotificationListRequest, ClearNotificationsRequest, FeedbackRequest and IPayRemitterKycOTPRequest /
 * IPayBeneficiaryRegisterValidateRequest parse.
 */
public class ProfileApi extends Area {

    public ProfileApi() {
        super("/ws/");
        on("mobile/v5/updateprofile", this::updateProfile);
        on("mobile/v5/updatekyc", this::updateKyc);
        on("mobile/v5/notifications", this::notifications);
        on("mobile/v5/clearnotifications", this::clearNotifications);
        on("mobile/v5/feedback", this::feedback);
        on("ipaykyc/registrationOTP", this::registrationOtp);
        on("ipaykyc/registration", this::registration);
    }

    /** the given profile fields replace the account's; an image sent is kept as uploaded */
    public Object updateProfile(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        String[][] fields = {{"fname", "firstname"}, {"lname", "lastname"}, {"email", "email"}, {"dob", "dob"},
                {"aadhaarnumber", "aadhaarnumber"}, {"pancard", "pancard"}, {"gstin", "gstin"}};
        for (String[] field : fields) {
            if (c.params.containsKey(field[0])) {
                account.addProperty(field[1], c.p(field[0]));
            }
        }
        if (!c.p("aadhaarcopy").isEmpty()) {
            account.addProperty("aadhaarfilepath", "/Images/kyc/" + s(account, "username") + "_aadhaar.jpg");
        }
        if (!c.p("pancopy").isEmpty()) {
            account.addProperty("pancardfilepath", "/Images/kyc/" + s(account, "username") + "_pan.jpg");
        }
        return status("SUCCESS", "Profile updated successfully");
    }

    /** the numbers and the four images: the KYC goes to screening */
    public Object updateKyc(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        for (String image : new String[]{"aadhaarcopyfront", "aadhaarcopyback", "pancopy", "shopimage"}) {
            if (c.p(image).isEmpty()) {
                return status("FAILED", "Please upload all the documents");
            }
        }
        account.addProperty("aadhaarnumber", c.p("aadhaarnumber"));
        account.addProperty("pancard", c.p("pancard"));
        account.addProperty("kycstatus", "SCREENING");
        account.addProperty("kycremark", "Documents received, under screening");
        return status("SUCCESS", "KYC documents uploaded successfully");
    }

    /** the account's notifications, newest first */
    public Object notifications(Call c) {
        JsonObject account = user(c.p("apiToken"));
        JsonArray mine = new JsonArray();
        if (account != null) {
            for (JsonElement e : list("notifications")) {
                if (s(e.getAsJsonObject(), "username").equals(s(account, "username"))) {
                    mine.add(e);
                }
            }
        }
        return mine;
    }

    /** id: that notification; id "": all of the account's */
    public Object clearNotifications(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        JsonArray all = list("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (s(n, "username").equals(s(account, "username")) && (c.p("id").isEmpty() || s(n, "id").equals(c.p("id")))) {
                all.remove(i);
            }
        }
        return status("SUCCESS", "Notifications cleared");
    }

    /** title (category), message: kept in state.feedback */
    public Object feedback(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        JsonObject f = new JsonObject();
        f.addProperty("username", s(account, "username"));
        f.addProperty("title", c.p("title"));
        f.addProperty("message", c.p("message"));
        f.addProperty("timestamp", now());
        list("feedback").add(f);
        return status("SUCCESS", "Thank you for your feedback");
    }

    /** an OTP for the account's iPay KYC registration, kept in state.ipayKycOtps */
    public Object registrationOtp(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        section("ipayKycOtps").addProperty(s(account, "username"), otp);
        return status("TXN", "OTP sent to your registered mobile number");
    }

    /** the OTP issued last and the outlet's details: the outlet is registered with iPay */
    public Object registration(Call c) {
        JsonObject account = user(c.p("apiToken"));
        if (account == null) {
            return status("FAILED", "Invalid api token");
        }
        JsonObject otps = section("ipayKycOtps");
        String username = s(account, "username");
        if (!otps.has(username) || !otps.get(username).getAsString().equals(c.p("otp"))) {
            return status("FAILED", "Invalid OTP");
        }
        otps.remove(username);
        account.addProperty("ipayoutlet", c.p("outletname"));
        return status("TXN", "Outlet registered successfully");
    }
}
