/*
 * Groups a seat list, a PhoneReservation list and one AvailableTrip into a single result object
 * with plain accessors and no derived values.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.List;

public class TripDetailsWithExtraInfo {

    private List<Seat> seats;

    private List<PhoneReservation> phoneReservationTickets;

    private AvailableTrip availableTrip;

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public List<PhoneReservation> getPhoneReservationTickets() {
        return phoneReservationTickets;
    }

    public void setPhoneReservationTickets(
            List<PhoneReservation> phoneReservationTickets) {
        this.phoneReservationTickets = phoneReservationTickets;
    }

    public AvailableTrip getAvailableTrip() {
        return availableTrip;
    }

    public void setAvailableTrip(AvailableTrip availableTrip) {
        this.availableTrip = availableTrip;
    }

    @Override
    public String toString() {
        // Prints all three fields; each list prints through List.toString and its elements'
        // toString, and a list left unset prints as null rather than [].
        return "TripDetailsWithExtraInfo [availableTrip=" + availableTrip
                + ", phoneReservationTickets=" + phoneReservationTickets
                + ", seats=" + seats + "]";
    }

}
