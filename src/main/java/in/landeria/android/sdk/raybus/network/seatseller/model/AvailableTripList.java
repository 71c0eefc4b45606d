/*
 * Holds a list of AvailableTrip objects behind a getter and setter; the no-argument constructor
 * starts it as an empty list.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.ArrayList;
import java.util.List;

public class AvailableTripList {

    private List<AvailableTrip> availableTrips;

    public AvailableTripList() {
        this.availableTrips = new ArrayList<>();
    }

    /**
     * Stores the caller's list reference as is, so a null argument leaves the field null and later
     * changes to the caller's list show through the getter.
     */
    public AvailableTripList(List<AvailableTrip> availableTrips) {
        this.availableTrips = availableTrips;
    }

    public List<AvailableTrip> getAvailableTrips() {
        return availableTrips;
    }

    public void setAvailableTrips(List<AvailableTrip> availableTrips) {
        this.availableTrips = availableTrips;
    }

    @Override
    public String toString() {
        return "AvailableTripList [" +
                "availableTrips=" + availableTrips +
                ']';
    }
}
