package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the raybus SDK's server: https://bus.example/api/v1/busbooking/ (details, search, trips,
 * trips/{tripId}, tickets/block, tickets, tickets/cancel, offers), in the shapes of the SDK's BusApiService and models:
 * every answer is a BusBaseResponse {status, message, data, error}. The X-Api-Token and X-Server-Token headers (the
 * api token and the bulkpaytoken of one login) name the account; its dmrbalance is the bus wallet.
 * Cities, trips and their seats, offers and booked tickets are the seed's busCities, busTrips, busSeats, busOffers
 * and busTickets.
 */
public class BusApi extends Area {

    public interface BusRoute {
        Object answer(Call c, JsonObject account) throws Exception;
    }

    public BusApi() {
        super("/api/v1/busbooking/");
        bus("details", (c, a) -> {
            JsonObject detail = new JsonObject();
            detail.addProperty("dmrbalance", s(a, "dmrbalance"));
            return reply("success", "Details fetched", detail);
        });
        bus("search", (c, a) -> reply("success", "Cities fetched", list("busCities")));
        bus("offers", (c, a) -> reply("success", "Offers fetched", list("busOffers")));
        bus("trips", this::trips);
        // trips/{tripId}: one path per seeded trip (the seed is read before the areas are made)
        for (JsonElement trip : StandIn.seed.getAsJsonArray("busTrips")) {
            bus("trips/" + s(trip.getAsJsonObject(), "id"), this::tripDetails);
        }
        bus("tickets/block", this::block);
        bus("tickets", this::tickets);
        bus("tickets/cancel", this::cancel);
    }

    /** a path answered only for the account both token headers name */
    public void bus(String path, BusRoute route) {
        on(path, c -> {
            JsonObject account = user(c.header("X-Api-Token"));
            JsonObject server = user(c.header("X-Server-Token"));
            if (account == null || server != account) {
                return reply("failed", "Invalid token, please login again", null);
            }
            return route.answer(c, account);
        });
    }

    public static JsonObject reply(String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        o.add("error", null);
        return o;
    }

    /** source_id, destination_id (city ids), doj (yyyy-M-dd): the trips between the two cities on that day */
    public Object trips(Call c, JsonObject account) throws Exception {
        JsonObject req = c.json();
        String doj = day(s(req, "doj"));
        JsonArray trips = new JsonArray();
        for (JsonElement e : list("busTrips")) {
            JsonObject trip = e.getAsJsonObject();
            if (s(trip, "source").equals(s(req, "source_id")) && s(trip, "destination").equals(s(req, "destination_id"))) {
                JsonObject answer = trip.deepCopy();
                answer.addProperty("doj", doj);
                answer.addProperty("availableSeats", free(s(trip, "id")));
                trips.add(answer);
            }
        }
        return reply("success", trips.size() + " trips found", trips);
    }

    /** the trip's seats, those held by a live ticket no longer available */
    public Object tripDetails(Call c, JsonObject account) {
        String id = c.path.substring(c.path.lastIndexOf('/') + 1);
        JsonArray seats = new JsonArray();
        for (JsonElement e : section("busSeats").getAsJsonArray(id)) {
            JsonObject seat = e.getAsJsonObject().deepCopy();
            seat.addProperty("available", seat.get("available").getAsBoolean() && !taken(id, s(seat, "name")));
            seats.add(seat);
        }
        JsonObject details = new JsonObject();
        details.add("seats", seats);
        details.add("maxSeatsPerTicket", find("busTrips", "id", id).get("maxSeatsPerTicket"));
        return reply("success", "Seats fetched", details);
    }

    /** BlockRequest: books the seats when free, the fare (the seats' base fares) taken from the dmr balance */
    public Object block(Call c, JsonObject account) throws Exception {
        JsonObject req = c.json();
        String tripId = s(req, "availableTripId");
        JsonObject trip = find("busTrips", "id", tripId);
        if (trip == null) {
            return reply("failed", "Trip not found", null);
        }
        double fare = 0;
        for (JsonElement e : req.getAsJsonArray("inventoryItems")) {
            String name = s(e.getAsJsonObject(), "seatName");
            JsonObject seat = seat(tripId, name);
            if (seat == null || !seat.get("available").getAsBoolean() || taken(tripId, name)) {
                return reply("failed", "Seat " + name + " is not available", null);
            }
            fare += d(seat, "baseFare");
        }
        double balance = d(account, "dmrbalance");
        if (balance < fare) {
            return reply("failed", "Insufficient balance", null);
        }
        account.addProperty("dmrbalance", money(balance - fare));

        JsonObject extras = req.getAsJsonObject("extras");
        JsonObject boarding = point(trip, "boardingTimes", s(req, "boardingPointId"));
        JsonObject dropping = point(trip, "droppingTimes", s(req, "droppingPointId"));
        int id = list("busTickets").size() + 1;
        JsonObject ticket = new JsonObject();
        ticket.addProperty("pnr", "PNR" + (7781000 + id));
        ticket.addProperty("travels", s(trip, "travels"));
        ticket.addProperty("busType", s(trip, "busType"));
        ticket.addProperty("status", "BOOKED");
        ticket.addProperty("doj", day(s(extras, "date")));
        ticket.addProperty("cancellationPolicy", s(trip, "cancellationPolicy"));
        ticket.add("sourceCityId", trip.get("source"));
        ticket.addProperty("sourceCity", s(find("busCities", "cityId", s(trip, "source")), "name"));
        ticket.add("destinationCityId", trip.get("destination"));
        ticket.addProperty("destinationCity", s(find("busCities", "cityId", s(trip, "destination")), "name"));
        ticket.add("pickupLocationId", boarding.get("bpId"));
        ticket.add("pickupLocation", boarding.get("bpName"));
        ticket.add("pickupTime", boarding.get("time"));
        ticket.add("dropLocationId", dropping.get("bpId"));
        ticket.add("dropLocation", dropping.get("bpName"));
        ticket.add("dropTime", dropping.get("time"));
        ticket.add("inventoryItems", req.get("inventoryItems"));

        JsonObject booked = new JsonObject();
        booked.addProperty("id", id);
        booked.addProperty("user_id", s(account, "username"));
        booked.addProperty("tripId", tripId);
        booked.addProperty("amount", fare);
        booked.addProperty("transaction_id", String.format(Locale.US, "BUS%06d", id));
        booked.addProperty("apirefid", "RB" + (7781000 + id));
        booked.addProperty("phone_number", s(extras, "contactPhoneNumber"));
        booked.addProperty("blockTicketKey", Long.toHexString(RANDOM.nextLong()));
        booked.addProperty("bookTicketKey", Long.toHexString(RANDOM.nextLong()));
        booked.addProperty("completed", 1);
        booked.addProperty("charged", 1);
        booked.addProperty("cancelled", 0);
        booked.addProperty("booked_at", now());
        booked.addProperty("cancelled_at", "");
        booked.addProperty("cancelCharge", money(fare * d(trip, "cancelChargePercent") / 100));
        booked.addProperty("cancellable", true);
        booked.addProperty("status", "SUCCESS");
        booked.add("ticket", ticket);
        list("busTickets").add(booked);
        return reply("success", "Ticket booked, PNR " + s(ticket, "pnr"), booked);
    }

    /** the account's tickets, newest first */
    public Object tickets(Call c, JsonObject account) {
        JsonArray mine = new JsonArray();
        JsonArray all = list("busTickets");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (s(all.get(i).getAsJsonObject(), "user_id").equals(s(account, "username"))) {
                mine.add(all.get(i));
            }
        }
        return reply("success", mine.size() + " tickets", mine);
    }

    /** transaction_id: cancels the account's ticket, the fare less the cancellation charge back to the dmr balance */
    public Object cancel(Call c, JsonObject account) {
        JsonObject booked = find("busTickets", "transaction_id", s(c.json(), "transaction_id"));
        if (booked == null || !s(booked, "user_id").equals(s(account, "username"))) {
            return reply("failed", "Ticket not found", null);
        }
        if (!booked.get("cancellable").getAsBoolean()) {
            return reply("failed", "This ticket can not be cancelled", null);
        }
        double refund = d(booked, "amount") - d(booked, "cancelCharge");
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") + refund));
        booked.addProperty("status", "REFUND");
        booked.addProperty("cancelled", 1);
        booked.addProperty("cancelled_at", now());
        booked.addProperty("cancellable", false);
        JsonObject ticket = booked.getAsJsonObject("ticket");
        ticket.addProperty("status", "CANCELLED");
        ticket.addProperty("refundAmount", money(refund));
        ticket.addProperty("cancellationCharges", s(booked, "cancelCharge"));
        return reply("success", "Your ticket is cancelled, " + money(refund) + " refunded", booked);
    }

    // ---- helpers ----

    /** the app's date (yyyy-M-dd) as yyyy-MM-dd */
    public static String day(String date) throws Exception {
        SimpleDateFormat app = new SimpleDateFormat("yyyy-M-dd", Locale.US);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(app.parse(date));
    }

    public static JsonObject seat(String tripId, String name) {
        for (JsonElement e : section("busSeats").getAsJsonArray(tripId)) {
            if (s(e.getAsJsonObject(), "name").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** whether a live (not refunded) ticket holds the seat */
    public static boolean taken(String tripId, String name) {
        for (JsonElement e : list("busTickets")) {
            JsonObject booked = e.getAsJsonObject();
            if (s(booked, "tripId").equals(tripId) && !s(booked, "status").equals("REFUND")) {
                for (JsonElement item : booked.getAsJsonObject("ticket").getAsJsonArray("inventoryItems")) {
                    if (s(item.getAsJsonObject(), "seatName").equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int free(String tripId) {
        int free = 0;
        for (JsonElement e : section("busSeats").getAsJsonArray(tripId)) {
            free += e.getAsJsonObject().get("available").getAsBoolean() && !taken(tripId, s(e.getAsJsonObject(), "name")) ? 1 : 0;
        }
        return free;
    }

    /** a boarding or dropping point of the trip */
    public static JsonObject point(JsonObject trip, String points, String bpId) {
        for (JsonElement e : trip.getAsJsonArray(points)) {
            if (s(e.getAsJsonObject(), "bpId").equals(bpId)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }
}
