/*
 * Holds one telecom operator entry: a numeric id, a display name, an external operator code, and
 * two flags, one for whether the entry is enabled and one for whether special recharges are
 * supported. Fields are set and read only through plain accessors with no checks.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class TelecomOperators {

    /**
     * Boxed, so an unset id is null; the two flags are primitives that default to false, so a
     * fresh entry reads as not enabled.
     */
    private Long id;
    private String operatorName;
    private String cyberplatOperatorCode;
    private boolean enabled;
    private boolean specialRechargeSupported;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCyberplatOperatorCode() {
        return cyberplatOperatorCode;
    }

    public void setCyberplatOperatorCode(String cyberplatOperatorCode) {
        this.cyberplatOperatorCode = cyberplatOperatorCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSpecialRechargeSupported() {
        return specialRechargeSupported;
    }

    public void setSpecialRechargeSupported(boolean specialRechargeSupported) {
        this.specialRechargeSupported = specialRechargeSupported;
    }

    @Override
    public String toString() {
        return "TelecomOperators{" +
                "id=" + id +
                ", operatorName='" + operatorName + '\'' +
                ", cyberplatOperatorCode='" + cyberplatOperatorCode + '\'' +
                ", enabled=" + enabled +
                ", specialRechargeSupported=" + specialRechargeSupported +
                '}';
    }
}
