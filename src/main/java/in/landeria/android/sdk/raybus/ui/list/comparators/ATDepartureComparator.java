/*
 * Builds comparators that order available trips by departure time, earliest first or latest first.
 * Each is an AbstractSearchComparator, so sold-out trips are still moved to the end before
 * departure times are compared.
 */
package in.landeria.android.sdk.raybus.ui.list.comparators;

import in.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip;

public class ATDepartureComparator {

    public AbstractSearchComparator getAscendingComparator() {
        return new AbstractSearchComparator() {
            @Override
            public int doCompare(AvailableTrip atr1, AvailableTrip atr2) {
                Long dt1 = atr1.getDepartureTime();
                Long dt2 = atr2.getDepartureTime();
                // Long.compareTo is negative when atr1 leaves earlier, so the ascending order puts
                // earlier departures first.
                return dt1.compareTo(dt2);
            }
        };

    }

    public AbstractSearchComparator getDescendingComparator() {
        return new AbstractSearchComparator() {
            @Override
            public int doCompare(AvailableTrip atr1, AvailableTrip atr2) {
                Long dt1 = atr1.getDepartureTime();
                Long dt2 = atr2.getDepartureTime();
                return dt2.compareTo(dt1);
            }
        };

    }
}
