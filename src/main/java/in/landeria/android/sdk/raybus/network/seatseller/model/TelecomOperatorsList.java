/*
 * Wraps a list of TelecomOperators, held by reference rather than copied; the list is null after
 * the no-argument constructor until a list is set.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.List;

public class TelecomOperatorsList {

    private List<TelecomOperators> telecomOperatorsList;

    public TelecomOperatorsList() {
    }

    public TelecomOperatorsList(List<TelecomOperators> telecomOperatorsList) {
        this.telecomOperatorsList = telecomOperatorsList;
    }

    public List<TelecomOperators> getTelecomOperatorsList() {
        return telecomOperatorsList;
    }

    public void setTelecomOperatorsList(List<TelecomOperators> telecomOperatorsList) {
        this.telecomOperatorsList = telecomOperatorsList;
    }

    @Override
    public String toString() {
        return "TelecomOperatorsList{" +
                "telecomOperatorsList=" + telecomOperatorsList +
                '}';
    }
}
