/*
 * Drives the bus-ticket SDK screen by screen, the way a signed-in user reaches it from the Home
 * tile. Each test signs in through JobTest.login and opens the SDK's splash screen with the
 * session's tokens. Robolectric builds each following screen from the Intent the previous one
 * started. A test waits for server answers with idleUntil, then checks what the screen shows and
 * what the server state holds. The balances assume the seed state: the retailer starts with
 * 2000.00 and already has one booked ticket, BUS000001.
 */
package in.landeria.android.sdk.raybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendalor.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.function.Predicate;

import in.landeria.android.sdk.raybus.network.seatseller.model.City;
import in.landeria.android.sdk.raybus.ui.HomeActivity;
import in.landeria.android.sdk.raybus.ui.home.PlaceSelectionActivity;
import in.landeria.android.sdk.raybus.ui.home.PlaceSelectionViewModel;
import in.landeria.android.sdk.raybus.ui.list.AvailableTripActivity;
import in.landeria.android.sdk.raybus.ui.passangers.PassengerDetailActivity;
import in.landeria.android.sdk.raybus.ui.payment.PaymentActivity;
import in.landeria.android.sdk.raybus.ui.points.DroppingPointActivity;
import in.landeria.android.sdk.raybus.ui.seats.SeatSelectionActivity;
import in.landeria.android.sdk.raybus.ui.seats.views.SeatView;
import in.landeria.android.sdk.raybus.ui.splash.RayBusSplashActivity;
import in.landeria.android.sdk.raybus.utils.Constants;
import in.landeria.android.sdk.raybus.utils.SharedPref;

/** Bus booking through the raybus SDK, from Home's Bus Tickets tile, against the stand-in's bus paths. */
public class BusBookingTest extends JobTest {

    /** who signs in: the retailer unless a test names another */
    private String[] account = {"9876500001", "retail@123"};

    /** signs in; Home's tile: RayBusSplashActivity with the tokens of the login; the Intent of the screen it opens */
    private Intent openBusTickets() throws Exception {
        // The login stores the tokens in the session; the splash screen is launched with them from
        // a bare Activity, as Home's tile does.
        login(account[0], account[1]);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RayBusSplashActivity.Companion.launchActivity(home, session.getUSER_API_TOKEN(), session.bulkpaytoken());
        // The splash screen's own next Intent (normally the SDK home) is what callers build their
        // first screen from.
        return next(start(RayBusSplashActivity.class, shadowOf(home).getNextStartedActivity()));
    }

    /**
     * Polls until the screen has started another one and returns that Intent.
     * getNextStartedActivity removes the Intent from the queue. The started[0] check stops a
     * second call once it is found, because idleUntil calls the supplier once more for its assert,
     * and that call would otherwise get null and fail.
     */
    private static Intent next(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        idleUntil(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Creates, starts and resumes the screen with the given Intent, so its views and view models
     * exist when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** row i of a list, laid out as on screen */
    private static View row(RecyclerView list, int i) {
        // A bare RecyclerView has no size and creates no rows. Measuring it 1080 px wide, with up
        // to 4000 px of height, and laying it out makes the layout manager bind the visible rows.
        // A position that falls outside those 4000 px still yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, parent before children, so the first match in layout order wins. Returns null
     * when nothing under root matches.
     */
    private static View find(View root, Predicate<View> which) {
        if (which.test(root)) {
            return root;
        }
        // The instanceof test runs before each cast, so a plain View root ends the loop without
        // casting.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses the SDK's own year-month-day formatter, so the string matches the date label the trips
     * screen shows.
     */
    private static String today() {
        return Constants.DateFormat.INSTANCE.getYEAR_MONTH_DAY_FORMATTER().format(new Date());
    }

    /** a search screen the home screen opened: types a city's first letters and picks it */
    private void pickCity(HomeActivity home, String typed, String city) throws Exception {
        // The home screen starts the place search for a result; this takes that Intent and builds
        // the search screen from it.
        Intent search = shadowOf(home).getNextStartedActivityForResult().intent;
        PlaceSelectionActivity places = start(PlaceSelectionActivity.class, search);
        SearchView query = places.findViewById(R.id.searchView);
        // The query box expands on its own after start; typing before that would not filter the
        // list.
        idleUntil(() -> !query.isIconified());
        query.setQuery(typed, false);
        RecyclerView list = places.findViewById(R.id.searchPlacesRecyclerView);
        // Waits until the typed letters narrow the list to exactly one city, so row 0 is the one
        // the test expects.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(city, text(row(list, 0), R.id.placeNameTextView));
        row(list, 0).performClick();
        // Each screen here is built on its own, so the search screen's result Intent is handed
        // back to the home screen by hand, as the system would on return.
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, shadowOf(places).getResultIntent());
    }

    /** Bengaluru to Chennai today, as the home screen's search sends it; the first trip's seat picked; the points */
    private PassengerDetailActivity passengerForm(String seat) throws Exception {
        // Only the sign-in and SDK token setup are needed here; the Intent of the SDK home is
        // ignored.
        openBusTickets();
        Gson gson = new Gson();
        // Skips the home screen's search: the trips screen is launched directly with two cities
        // built from JSON and today's date.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AvailableTripActivity.Companion.launchActivity(home,
                gson.fromJson("{\"id\":1,\"cityId\":101,\"name\":\"Bengaluru\"}", City.class),
                gson.fromJson("{\"id\":2,\"cityId\":102,\"name\":\"Chennai\"}", City.class), today());
        AvailableTripActivity trips = start(AvailableTripActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = trips.findViewById(R.id.rvBusRecyclerView);
        // Trips arrive from the server after start; clicking row 0 before then would find no row.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();

        SeatSelectionActivity seats = start(SeatSelectionActivity.class, next(trips));
        View root = seats.getWindow().getDecorView();
        // A seat is matched by the name its SeatView holds, not by its position on the layout.
        Predicate<View> seatView = v -> v instanceof SeatView && ((SeatView) v).getSeat().getName().equals(seat);
        // Seats are drawn only after the seat layout answer arrives.
        idleUntil(() -> find(root, seatView) != null);
        // The click goes to the seat's background view, not to the SeatView itself.
        find(root, seatView).findViewById(R.id.seat_background).performClick();
        // The chosen seat's name appears in the summary, which shows that the click selected it.
        assertEquals(seat, text(root, R.id.seats_view));
        seats.findViewById(R.id.btn_continue).performClick();

        DroppingPointActivity points = start(DroppingPointActivity.class, next(seats));
        // Taking the first pickup and then the first dropping point makes the screen start the
        // passenger form; next waits for that Intent.
        row(points.findViewById(R.id.rvPickup), 0).performClick();
        row(points.findViewById(R.id.rvDropping), 0).performClick();
        return start(PassengerDetailActivity.class, next(points));
    }

    /**
     * Account 0 of the server state is the retailer who signs in by default; its dmrbalance is the
     * wallet the SDK charges.
     */
    private static JsonObject retailer() throws Exception {
        return standInState().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /**
     * Waits until the newest dialog has a loading text view holding exactly this message. The null
     * checks come first because no dialog may be shown yet, or the newest one may not have that
     * view.
     */
    private static Dialog dialogSaying(String message) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.loadingTextView) != null
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.loadingTextView)));
        return ShadowDialog.getLatestDialog();
    }

    /** the My Booking tab once it lists the booked (not cancelled) tickets */
    private static RecyclerView myBookings(HomeActivity home, int booked) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.myBookingFragment);
        // The booking list is created only when the tab's fragment inflates its view, so rvBooking
        // is null until then. The wait ends when the list holds exactly the expected number of
        // tickets.
        idleUntil(() -> home.findViewById(R.id.rvBooking) != null
                && ((RecyclerView) home.findViewById(R.id.rvBooking)).getAdapter().getItemCount() == booked);
        return home.findViewById(R.id.rvBooking);
    }

    /**
     * The retailer's home shows a balance of 2000.00 and two offers. Picking a source and a
     * destination, then searching, lists two buses for today.
     */
    @Test
    public void searchListsTheTripsBetweenTwoCities() throws Exception {
        HomeActivity home = start(HomeActivity.class, openBusTickets());
        assertEquals("₹2000.00", text(home.getWindow().getDecorView(), R.id.tvBalance));
        RecyclerView offers = home.findViewById(R.id.rvNewOffers);
        idleUntil(() -> offers.getAdapter().getItemCount() == 2);
        assertEquals("Flat 50 off on your first trip BUS50", text(row(offers, 0), R.id.tvSpecial));
        home.findViewById(R.id.edFromCity).performClick();
        pickCity(home, "Beng", "Bengaluru");
        // with the source set, the home screen asks for the destination
        pickCity(home, "Chen", "Chennai");
        assertEquals("Chennai", text(home.getWindow().getDecorView(), R.id.edToCity));
        home.findViewById(R.id.btnSearch).performClick();

        // The Search button starts the trips screen directly, not for a result, so
        // getNextStartedActivity holds its Intent.
        AvailableTripActivity trips = start(AvailableTripActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(today(), text(trips.getWindow().getDecorView(), R.id.tvDate));
        RecyclerView list = trips.findViewById(R.id.rvBusRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("2 Bus Available", text(trips.getWindow().getDecorView(), R.id.tvAvailableBus));
        assertEquals("KPN Travels", text(row(list, 0), R.id.tvTravellerName));
        // Row 1 is the second bus; the price keeps one decimal place, as the trips screen formats
        // it.
        assertEquals("₹450.0", text(row(list, 1), R.id.tvPrice));
    }

    /**
     * The place list holds four cities. After the screen is recreated, the surviving view model
     * fetches them again, and the list must still hold four, not the old ones plus the new.
     */
    @Test
    public void thePlaceListShowsEachCityOnceAlsoWhenTheScreenIsRecreated() throws Exception {
        HomeActivity home = start(HomeActivity.class, openBusTickets());
        home.findViewById(R.id.edFromCity).performClick();
        ActivityController<PlaceSelectionActivity> places = Robolectric.buildActivity(PlaceSelectionActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        RecyclerView list = places.get().findViewById(R.id.searchPlacesRecyclerView);
        // getChildCount counts the rows laid out, so this also waits for layout, not only for the
        // data.
        idleUntil(() -> list.getChildCount() == 4);

        // the view model outlives the screen, which asks for the cities again
        PlaceSelectionViewModel model = ViewModelProviders.of(places.get()).get(PlaceSelectionViewModel.class);
        // The current list object is kept so that the wait below can see a new value posted after
        // recreation.
        Object before = model.getPlaces().getValue();
        places.recreate();
        // The comparison is by reference: the wait ends when the view model holds a different list
        // object.
        idleUntil(() -> model.getPlaces().getValue() != before);
        // Gives any further posts time to land before counting, so a second delivery of the cities
        // would raise the count above 4.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((RecyclerView) places.get().findViewById(R.id.searchPlacesRecyclerView)).getAdapter().getItemCount());
    }

    /**
     * Seat A1 and the first pickup and dropping points lead to a passenger form for one passenger,
     * with the route and point names taken from the choices.
     */
    @Test
    public void seatsAndPointsChosenOpenThePassengerForm() throws Exception {
        PassengerDetailActivity form = passengerForm("A1");

        View root = form.getWindow().getDecorView();
        assertEquals("Bengaluru - Chennai", text(root, R.id.src_dest));
        assertEquals("Majestic", text(root, R.id.txt_bp_name));
        assertEquals("Koyambedu", text(root, R.id.txt_dp_name));
        ViewGroup passengers = form.findViewById(R.id.llDynamicContent);
        assertEquals(1, passengers.getChildCount());
        assertEquals("A1", text(passengers.getChildAt(0), R.id.tvSeatNo));
    }

    /**
     * The form checks the email before the name. An address without @ is refused first; once the
     * email and age are valid, the missing first name is refused. In both cases no payment screen
     * starts.
     */
    @Test
    public void passengerFormChecksTheEmailAndTheName() throws Exception {
        PassengerDetailActivity form = passengerForm("A1");
        ((EditText) form.findViewById(R.id.edMobileNumber)).setText("9876500001");

        ((EditText) form.findViewById(R.id.edEmail)).setText("ravi.example.com");
        form.findViewById(R.id.btnBook).performClick();
        assertEquals("Enter a valid email", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edEmail)).setText("ravi@example.com");
        ((EditText) form.findViewById(R.id.edAge)).setText("34");
        form.findViewById(R.id.btnBook).performClick();
        assertEquals("Enter the passenger name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** seat A1 booked for one passenger; Pay pressed on the payment screen that opens */
    private PaymentActivity pay(String email, String mobile, String name) throws Exception {
        // Always books seat A1 on the first trip; only the contact and name fields vary.
        PassengerDetailActivity form = passengerForm("A1");
        ((EditText) form.findViewById(R.id.edEmail)).setText(email);
        ((EditText) form.findViewById(R.id.edMobileNumber)).setText(mobile);
        ((EditText) form.findViewById(R.id.edFirstName)).setText(name);
        ((EditText) form.findViewById(R.id.edAge)).setText("34");
        form.findViewById(R.id.btnBook).performClick();
        // Pressing Book starts the payment screen; Pay is pressed at once, and the caller then
        // waits for the dialog it brings up.
        PaymentActivity pay = start(PaymentActivity.class, next(form));
        pay.findViewById(R.id.btn_pay).performClick();
        return pay;
    }

    /**
     * The fare is 650 and the balance 2000, so confirming leaves 2000 − 650 = 1350, both on the
     * server and in the SDK's stored balance. My Bookings then lists 2 tickets, the seeded
     * BUS000001 and the new one.
     */
    @Test
    public void bookingTakesTheFareFromTheWalletAndShowsInMyBookings() throws Exception {
        PaymentActivity pay = pay("ravi@example.com", "9876500001", "Ravi Kumar");
        dialogSaying("You will be charge for ₹650.0. Balance = ₹2000.0").findViewById(R.id.okBtn).performClick();
        // The btnClose dialog appears only after the booking answer arrives, so the balances are
        // read after that.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnClose) != null);

        assertEquals("1350.00", retailer().get("dmrbalance").getAsString());
        assertEquals("1350.00", SharedPref.Companion.getInstance().getString(SharedPref.Key.USER_BAL));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        HomeActivity home = start(HomeActivity.class, next(pay));
        RecyclerView booked = myBookings(home, 2);
        assertEquals("₹1350.00", text(home.getWindow().getDecorView(), R.id.tvBalance));
        // Row 0 holds the new ticket, BUS000002, so the list shows it ahead of the seeded one.
        assertEquals("BUS000002", text(row(booked, 0), R.id.tvTicketNo));
        assertEquals("A1, ", text(row(booked, 0), R.id.tvSeatNo));
    }

    /**
     * Account 4 of the server state signs in with a balance of 300, below the 650 fare. The
     * low-balance dialog shows, the balance stays 300.00, and no further screen starts.
     */
    @Test
    public void aFareAboveTheBalanceIsNotCharged() throws Exception {
        // This must be set before pay, because openBusTickets reads account when it signs in.
        account = new String[]{"9876500021", "shop@123"};
        PaymentActivity pay = pay("shop@example.com", "9876500021", "Asha Rao");
        dialogSaying("Your account balance is low. Balance = ₹300.0").findViewById(R.id.okBtn).performClick();
        assertEquals("300.00", standInState().getAsJsonArray("accounts").get(4).getAsJsonObject().get("dmrbalance").getAsString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /**
     * Cancelling the seeded ticket shows a refund of 585.00. Once cancelled, the ticket moves from
     * the booked list to the cancelled list, and the retailer's balance rises from 2000 to 2000 +
     * 585 = 2585.
     */
    @Test
    public void cancellingMovesTheTicketToCancelledAndRefunds() throws Exception {
        HomeActivity home = start(HomeActivity.class, openBusTickets());
        RecyclerView booked = myBookings(home, 1);
        row(booked, 0).findViewById(R.id.cancelButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel) != null);
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertEquals("Refund Amount: 585.00", text(cancel.getWindow().getDecorView(), R.id.tvRefundAmount));
        cancel.findViewById(R.id.btnCancel).performClick();

        dialogSaying("Your ticket is cancelled.").findViewById(R.id.okBtn).performClick();
        RecyclerView cancelled = home.findViewById(R.id.rvCancelled);
        idleUntil(() -> cancelled.getAdapter().getItemCount() == 1);
        // Switching to the Cancelled tab after its list has loaded; the booked list is then
        // checked to be empty.
        home.findViewById(R.id.tvCancelled).performClick();
        assertEquals(0, booked.getAdapter().getItemCount());
        assertEquals("BUS000001", text(row(cancelled, 0), R.id.tvTicketNo));
        assertEquals("2585.00", retailer().get("dmrbalance").getAsString());
    }

    /**
     * Each of two dialogs must close when its screen is recreated: the payment confirmation on the
     * payment screen, and the cancel dialog on the SDK home.
     */
    @Test
    public void dialogsOpenWhenTheScreenIsRecreatedCloseWithIt() throws Exception {
        PaymentActivity pay = pay("ravi@example.com", "9876500001", "Ravi Kumar");
        dialogSaying("You will be charge for ₹650.0. Balance = ₹2000.0");
        pay.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // dialogShowing looks only at dialogs still showing, so a dialog left behind by the old
        // screen would make this fail.
        assertFalse(dialogShowing(R.id.okBtn));

        HomeActivity home = start(HomeActivity.class, openBusTickets());
        row(myBookings(home, 1), 0).findViewById(R.id.cancelButton).performClick();
        idleUntil(() -> dialogShowing(R.id.btnCancel));
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogShowing(R.id.btnCancel));
    }

    /**
     * Tokens that no login issued are refused: the splash screen shows the invalid-token toast and
     * starts nothing.
     */
    @Test
    public void tokensNoLoginIssuedAreRefused() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RayBusSplashActivity.Companion.launchActivity(home, "api-token-7", "server-token-7");
        RayBusSplashActivity splash = start(RayBusSplashActivity.class, shadowOf(home).getNextStartedActivity());

        idleUntil(() -> "Invalid token, please login again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
