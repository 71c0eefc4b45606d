/*
 * Three login kinds with display strings; there is no lookup here from a string back to a
 * constant.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum USER_LOGIN_OPTIONS {
    GOOGLE("Google"),
    FACEBOOK("Facebook"),
    NORMAL("Normal");

    private String value;

    USER_LOGIN_OPTIONS(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
