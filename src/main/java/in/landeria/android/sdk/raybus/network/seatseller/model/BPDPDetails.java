/*
 * Pairs two lists that share the BoardingPoint type, one kept as boardingPoints and one as
 * droppingPoints, each with a plain getter and setter.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.List;

public class BPDPDetails {

    private List<BoardingPoint> boardingPoints;

    private List<BoardingPoint> droppingPoints;

    /**
     * Leaves both lists null, unlike AvailableTripList's empty default, so callers must check for
     * null before iterating.
     */
    public BPDPDetails() {

    }

    public BPDPDetails(List<BoardingPoint> boardingPoints, List<BoardingPoint> droppingPoints) {
        this.boardingPoints = boardingPoints;
        this.droppingPoints = droppingPoints;
    }

    public List<BoardingPoint> getBoardingPoints() {
        return boardingPoints;
    }

    public void setBoardingPoints(List<BoardingPoint> boardingPoints) {
        this.boardingPoints = boardingPoints;
    }

    public List<BoardingPoint> getDroppingPoints() {
        return droppingPoints;
    }

    public void setDroppingPoints(List<BoardingPoint> droppingPoints) {
        this.droppingPoints = droppingPoints;
    }

    /**
     * Each list prints through its own toString, and an unset list shows as "null".
     */
    @Override
    public String toString() {
        return "BPDPDetails [" +
                "boardingPoints=" + boardingPoints +
                ", droppingPoints=" + droppingPoints +
                ']';
    }
}
