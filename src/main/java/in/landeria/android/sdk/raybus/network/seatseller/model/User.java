/*
 * Holds a user's account, contact, login and agent settings as a mutable bean. Setters store
 * values without checks and getters return them as stored. One method derives a value, by
 * comparing two of the stored ids. The agent type is a USER_AGENT_TYPE constant or null, and the
 * permission list is kept as passed in. toString writes out the whole object for logs.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so every Long, String, Date, enum and list field starts null and
 * every boolean starts false.
 */
public class User {

	/**
	 * account, myLocation, distributor and masterUser are Long wrappers and may be null;
	 * isUserMaster needs account to be set.
	 */
	private Long account;
	private String name;
	private String email;
	private String login;
	private String mobile;
    private Long myLocation;
    private boolean firstLogin;
    private Long distributor;
    private Long masterUser;
    private String masterUserName;
    /**
     * isSeatSellerAgent, isWebAgent and OTPLoginRequired keep a prefix or capitals in their field
     * names. Their getters isSeatSellerAgent and isWebAgent yield the property names
     * seatSellerAgent and webAgent, which differ from the field names, while isOTPLoginRequired
     * yields OTPLoginRequired, which matches its field.
     */
    private boolean isSeatSellerAgent;

    private String facebookUserId;
    private String googleUserId;
    private boolean isWebAgent;
    private String otp;
    private boolean OTPLoginRequired;

    private String organizationName;
    private String phone;
    /**
     * creationTime is a mutable Date, and the getter returns the same instance, so changing the
     * returned object changes this user.
     */
    private Date creationTime;
    private String consumerKey;
    private String consumerSecret;
    private boolean agreedToTermsAndConditions;
    private String address;
    private boolean verifiedEmail;

    private USER_AGENT_TYPE agentType;
    private String subscription;
    /**
     * Stored by reference, so edits to the list returned by getUserPermissions change this user's
     * permissions, and a list never set stays null.
     */
    private List<String> userPermissions;

	public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public String getGoogleUserId() {
        return googleUserId;
    }

    public void setGoogleUserId(String googleUserId) {
        this.googleUserId = googleUserId;
    }

    public boolean isWebAgent() {
        return isWebAgent;
    }

    public void setWebAgent(boolean webAgent) {
        isWebAgent = webAgent;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public boolean isOTPLoginRequired() {
        return OTPLoginRequired;
    }

    public void setOTPLoginRequired(boolean OTPLoginRequired) {
        this.OTPLoginRequired = OTPLoginRequired;
    }

    public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getLogin() {
		return login;
	}
	
	public void setLogin(String login) {
		this.login = login;
	}

    public Long getAccount() {
        return account;
    }

    public void setAccount(Long account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(Long myLocation) {
        this.myLocation = myLocation;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public Long getDistributor() {
        return distributor;
    }

    public void setDistributor(Long distributor) {
        this.distributor = distributor;
    }

    public Long getMasterUser() {
        return masterUser;
    }

    public void setMasterUser(Long masterUser) {
        this.masterUser = masterUser;
    }

    public String getMasterUserName() {
        return masterUserName;
    }

    public void setMasterUserName(String masterUserName) {
        this.masterUserName = masterUserName;
    }

    /**
     * Uses Long.equals rather than ==, so two separate Long objects both holding 1000 still match.
     * It returns true only when both ids hold the same value and false when masterUser is null,
     * and it throws NullPointerException when account is null.
     */
    public boolean isUserMaster() {
        return this.account.equals(this.masterUser);
    }

    public boolean isSeatSellerAgent() {
        return isSeatSellerAgent;
    }

    public void setSeatSellerAgent(boolean seatSellerAgent) {
        isSeatSellerAgent = seatSellerAgent;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public boolean isAgreedToTermsAndConditions() {
        return agreedToTermsAndConditions;
    }

    public void setAgreedToTermsAndConditions(boolean agreedToTermsAndConditions) {
        this.agreedToTermsAndConditions = agreedToTermsAndConditions;
    }

    public boolean isVerifiedEmail() {
        return verifiedEmail;
    }

    public void setVerifiedEmail(boolean verifiedEmail) {
        this.verifiedEmail = verifiedEmail;
    }

    public USER_AGENT_TYPE getAgentType() {
        return agentType;
    }

    /**
     * Accepts any USER_AGENT_TYPE constant, or null, and stores it unchecked.
     */
    public void setAgentType(USER_AGENT_TYPE isTravelAgent) {
        this.agentType = isTravelAgent;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public List<String> getUserPermissions() {
        return userPermissions;
    }

    public void setUserPermissions(List<String> userPermissions) {
        this.userPermissions = userPermissions;
    }

    /**
     * Lists all 27 fields in alphabetical order, ignoring case. Strings are single-quoted and
     * other values are not, so a null string prints as 'null'. agentType prints as its constant
     * name, for example CORPORATE_AGENT rather than Corp, because the enum does not override
     * toString.
     */
    @Override
    public String toString() {
        return "User [account=" + account + ", address='" + address + "', agentType=" + agentType
                + ", agreedToTermsAndConditions=" + agreedToTermsAndConditions
                + ", consumerKey='" + consumerKey + "', consumerSecret='"
                + consumerSecret + "', creationTime=" + creationTime
                + ", distributor=" + distributor + ", email='" + email
                + "', facebookUserId='" + facebookUserId + "', firstLogin="
                + firstLogin + ", googleUserId='" + googleUserId
                + "', isSeatSellerAgent=" + isSeatSellerAgent + ", isWebAgent="
                + isWebAgent + ", login='" + login + "', masterUser="
                + masterUser + ", masterUserName='" + masterUserName
                + "', mobile='" + mobile + "', myLocation=" + myLocation
                + ", name='" + name + "', organizationName='" + organizationName
                + "', otp='" + otp + "', OTPLoginRequired=" + OTPLoginRequired
                + ", phone='" + phone + "', subscription='"
                + subscription + "', userPermissions=" + userPermissions
                + ", verifiedEmail=" + verifiedEmail + "]";
    }
}
