/*
 * Holds a trip's seat list, rescheduling policy, phone reservation tickets and per-ticket seat cap
 * as mutable fields behind getters and setters, and only the cap's setter checks its input.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.List;

public class TripDetails {
    private List<Seat> seats;
    private ReschedulingPolicy reschedulingPolicy;
    private List<PhoneReservation> phoneReservationTickets;
    /**
     * Null means no cap is set, and the setter never stores zero or a negative value here.
     */
    private Long maxSeatsPerTicket;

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

    public ReschedulingPolicy getReschedulingPolicy() {
        return reschedulingPolicy;
    }

    public void setReschedulingPolicy(ReschedulingPolicy reschedulingPolicy) {
        this.reschedulingPolicy = reschedulingPolicy;
    }

    public Long getMaxSeatsPerTicket() {
        return maxSeatsPerTicket;
    }

    public void setMaxSeatsPerTicket(Long maxSeatsPerTicket) {
        // Zero and negative values become null, so setting 0L or -3L reads back as null while 4L
        // reads back as 4.
        if (maxSeatsPerTicket == null || maxSeatsPerTicket <= 0L)
            this.maxSeatsPerTicket = null;
        else
            this.maxSeatsPerTicket = maxSeatsPerTicket;
    }

    @Override
    public String toString() {
        // String concatenation prints each list through its own toString and prints a null field
        // as "null".
        return "TripDetails{" +
                "seats=" + seats +
                ", reschedulingPolicy=" + reschedulingPolicy +
                ", phoneReservationTickets=" + phoneReservationTickets +
                ", maxSeatsPerTicket=" + maxSeatsPerTicket +
                '}';
    }
}
