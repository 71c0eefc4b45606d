/*
 * Builds comparators that order available trips by fare, on top of AbstractSearchComparator so
 * sold-out trips still go last. Each comparison first sorts both trips' fare lists in place by
 * base fare. It then compares the total fare of whichever entry lands first: the lowest base fare
 * when ascending, the highest when descending.
 */
package in.landeria.android.sdk.raybus.ui.list.comparators;

import in.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip;
import in.landeria.android.sdk.raybus.network.seatseller.model.FareDetails;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ATFareComparator {

    public AbstractSearchComparator getAscendingComparator() {
        return new AbstractSearchComparator() {
            @Override
            public int doCompare(AvailableTrip atr1, AvailableTrip atr2) {
                // These sorts reorder each trip's own fare list, and that order stays after the
                // comparison. A trip with an empty fare list makes get(0) throw
                // IndexOutOfBoundsException.
                sortFareDetails(atr1.getFareDetails(), true);
                sortFareDetails(atr2.getFareDetails(), true);

                FareDetails baseFare1 = atr1.getFareDetails().get(0);
                FareDetails baseFare2 = atr2.getFareDetails().get(0);

                return baseFare1.getTotalFare().compareTo(baseFare2.getTotalFare());
            }
        };
    }


    public AbstractSearchComparator getDescendingComparator() {
        return new AbstractSearchComparator() {
            @Override
            public int doCompare(AvailableTrip atr1, AvailableTrip atr2) {
                sortFareDetails(atr1.getFareDetails(), false);
                sortFareDetails(atr2.getFareDetails(), false);
                FareDetails baseFare1 = atr1.getFareDetails().get(0);
                FareDetails baseFare2 = atr2.getFareDetails().get(0);

                // Example: A has fares base 500/total 525 and base 800/total 840, and B has only
                // total 630. Descending picks 840 for A and compares 630 to 840, which is
                // negative, so A comes first.
                return baseFare2.getTotalFare().compareTo(baseFare1.getTotalFare());
            }
        };
    }


    public void sortFareDetails(List<FareDetails> fareDetails, boolean ascending) {
        if (ascending) {
            Collections.sort(fareDetails, new Comparator<FareDetails>() {
                @Override
                public int compare(FareDetails lf, FareDetails rf) {

                    return lf.getBaseFare().compareTo(rf.getBaseFare());
                }
            });
        } else {
            Collections.sort(fareDetails, new Comparator<FareDetails>() {
                @Override
                public int compare(FareDetails lf, FareDetails rf) {

                    return rf.getBaseFare().compareTo(lf.getBaseFare());
                }
            });
        }
    }
}
