/*
 * Lists agent kinds, each paired with a display string that getEnumFromKey uses for reverse
 * lookup.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum USER_AGENT_TYPE {
    TRAVEL_AGENT("Travel Agent"),
    NONTRAVEL_AGENT("Non Travel Agent"),
    BOA("BOA"),
    CORPORATE_AGENT("Corp"),
    BP_AGENT("BP Agent"),
    OTHERS_NBP("Others(NBP)"),
    ;

    private String value;

    USER_AGENT_TYPE(String value){
        this.value =value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the display string, ignoring case, not the constant name: "corp" gives
     * CORPORATE_AGENT but "CORPORATE_AGENT" gives null. A null argument throws
     * NullPointerException.
     */
    public static USER_AGENT_TYPE getEnumFromKey(String value){
        for (USER_AGENT_TYPE v: values()){
            if (value.equalsIgnoreCase(v.getValue())){
                return v;
            }
        }
        return null;
    }
}
