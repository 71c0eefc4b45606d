/*
 * Base for the trip comparators: compare always applies the sold-out rule first. It calls the
 * subclass's doCompare only when both trips fall on the same side of that rule.
 */
package in.landeria.android.sdk.raybus.ui.list.comparators;

import in.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip;

import java.util.Comparator;

public abstract class AbstractSearchComparator implements Comparator<AvailableTrip> {

    public int compare(AvailableTrip atr1, AvailableTrip atr2) {
        int soldOutTripComparator = soldOutTripComparator(atr1, atr2);
        if (soldOutTripComparator == 0) {
            return doCompare(atr1, atr2);
        }
        return soldOutTripComparator;

    }

    public abstract int doCompare(AvailableTrip atr1, AvailableTrip atr2);

    // Sold-out trips (no available seats) are sorted after the rest
    public final int soldOutTripComparator(AvailableTrip atr1, AvailableTrip atr2) {
        int result = 0;
        // Example: atr1 with 0 seats and atr2 with 3 gives 1, so atr1 goes after atr2 whichever
        // direction doCompare sorts in.
        if (atr1.getAvailableSeats() == 0) {
            if (atr2.getAvailableSeats() == 0) {
                result = 0;
            } else {
                result = 1;
            }
        } else if (atr2.getAvailableSeats() == 0) {
            result = -1;
        }
        return result;
    }
}
