/*
 * Collects passenger and contact details for the seats chosen earlier in the booking flow and
 * passes them on to payment. onCreate fills a trip summary from the BookingDataStore singleton. It
 * then inflates one collapsible form per selected seat into llDynamicContent and wires the click
 * handlers. When Book is tapped, validateData checks the contact fields and then each seat form in
 * order, rebuilding the passengers and invetoryItems lists. Only if validation succeeds are those
 * lists, the phone and the email written to the store and PaymentActivity started.
 */
package `in`.landeria.android.sdk.raybus.ui.passangers

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.InventoryItem
import `in`.landeria.android.sdk.raybus.network.seatseller.model.Passenger
import `in`.landeria.android.sdk.raybus.network.seatseller.model.Seat
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.payment.PaymentActivity
import `in`.landeria.android.sdk.raybus.utils.StringUtil
import kotlinx.android.synthetic.main.activity_passenger_detail.*
import java.text.SimpleDateFormat
import java.util.Date

class PassengerDetailActivity : AppCompatActivity() {

    /**
     * Filled in setupDetailsBySeats; validateData pairs seat i with form child i of
     * llDynamicContent.
     */
    var selectedSeats : List<Seat> = listOf()
    /**
     * Cleared and refilled on each validation pass, so a failed attempt can leave these partly
     * filled until the next pass.
     */
    var passengers : MutableList<Passenger> = mutableListOf()
    var invetoryItems : MutableList<InventoryItem> = mutableListOf()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_detail)
        setupTravelDetails()
        setupDetailsBySeats()
        setupClickListener()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun setupTravelDetails(){
        val dataStore = BookingDataStore.getInstance()
        // A null source or destination name appears as the text "null", because nullable strings
        // are concatenated rather than rejected.
        src_dest.text = dataStore.source?.name + " - " + dataStore.destination?.name
        time_txt.text = StringUtil.formatMinutesToTimeString(dataStore.selectedTrip?.departureTime)+ " - " +
                StringUtil.formatMinutesToTimeString(dataStore.selectedTrip?.arrivalTime)

        // The cast needs selectedTrip and its doj to be a non-null Date; otherwise it throws.
        doj_txt.text =  SimpleDateFormat("EEE, dd MMM yy").format(dataStore.selectedTrip?.doj as Date)
        operator_name.text = dataStore.selectedTrip?.travels.toString()
        bus_type.text = dataStore.selectedTrip?.busType.toString()
        // Joins seat names with bare commas, so seats A1 and A2 give "A1,A2".
        var b = StringBuffer()
        // selectedSeats!! requires the store to hold a seat list; a null list throws here.
        for (i in dataStore.selectedSeats!!.indices){
            if(i != 0){
                b.append(",")
            }
            b.append(dataStore.selectedSeats!![i].name)

        }
       // Concatenating the Spanned from Html.fromHtml keeps only its text, so the <b> tags are
       // removed from the result; two seats give "2 " followed by the seats_selected string, "  -
       // " and "A1,A2".
       var st =  "" + dataStore.selectedSeats!!.size + " " + Html.fromHtml(
           getString(R.string.seats_selected) + "  -  " + "<b>" +  b.toString() + "</b>"
        )
        txt_seats.text = st
        txt_bp_name.text = dataStore.boardingPoint?.bpName.toString()
        txt_dp_name.text = dataStore.droppingPoint?.bpName.toString()

    }

    fun setupDetailsBySeats(){
        // The cast to a non-null List throws if the store's seat list is null.
        selectedSeats = BookingDataStore.getInstance().selectedSeats as List<Seat>
        for (seat in selectedSeats){
            var inflater: LayoutInflater = getLayoutInflater()

            // attachToRoot is false because addView below attaches the form, adding one child per
            // seat in list order.
            var  view : View = inflater.inflate(R.layout.item_passenger1, llDynamicContent, false)
            var tvSeatNo : TextView = view.findViewById(R.id.tvSeatNo)
            val rlHeading : RelativeLayout = view.findViewById(R.id.rlHeading)
            val rlSubHeading : RelativeLayout = view.findViewById(R.id.rlSubHeading)
            val ivIcon : ImageView = view.findViewById(R.id.ivIcon)
            // Each form's heading toggles only its own sub-section and swaps its own arrow icon,
            // because the closure captures that seat's views.
            rlHeading.setOnClickListener {
                if(rlSubHeading.visibility == View.VISIBLE){
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(resources,R.drawable.ic_keyboard_arrow_down_black, null))
                    rlSubHeading.visibility = View.GONE


                }else{
                    ivIcon.setImageDrawable(ResourcesCompat.getDrawable(resources,R.drawable.ic_keyboard_arrow_up_black, null))

                    rlSubHeading.visibility = View.VISIBLE
                }
            }
            tvSeatNo.text =seat.name
            llDynamicContent.addView(view)

        }

    }

    fun setupClickListener(){
        ivBack.setOnClickListener {
            onBackPressed()
        }
        btnBook.setOnClickListener {

            // The store is written only after every field passes, so a failed check leaves it
            // unchanged.
            if(validateData()) {

                BookingDataStore.getInstance().selectedPassengers = passengers
                BookingDataStore.getInstance().inventoryItems = invetoryItems
                BookingDataStore.getInstance().contactPhoneNumber = edMobileNumber.text.toString()
                BookingDataStore.getInstance().contactEmailAddress = edEmail.text.toString()

                // applicationContext is used only to build the intent; startActivity runs on this
                // activity, so payment opens in the current task.
                val intent = Intent(applicationContext, PaymentActivity::class.java)
                this.startActivity(intent)
            }

        }

        cardTravel.setOnClickListener {
            if(travel_info_layout.visibility == View.VISIBLE){
                down_arrow.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_keyboard_arrow_down_black, null))
                travel_info_layout.visibility = View.GONE

            }else{
                down_arrow.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_keyboard_arrow_up_black, null))
                travel_info_layout.visibility = View.VISIBLE
            }
        }
    }

    fun validateData() : Boolean{
        // The email must be non-empty and match Patterns.EMAIL_ADDRESS; the phone only has to be
        // non-empty.
        if(edEmail.text.toString().length == 0 || !validEmail(edEmail.text.toString())){
            Toast.makeText(applicationContext, getString(R.string.error_contact_email), Toast.LENGTH_LONG).show()
            return false
        }else if(edMobileNumber.text.toString().length == 0){
            Toast.makeText(applicationContext, getString(R.string.error_contact_phone), Toast.LENGTH_LONG).show()
            return false
        }else{

            // Clearing first keeps a retry from adding duplicates to the entries built on an
            // earlier pass.
            passengers.clear();
            invetoryItems.clear();

            // One passenger form per selected seat, in the same order
            for (i in selectedSeats.indices){
                // getChildAt(i) relies on llDynamicContent holding exactly the seat forms, in seat
                // order.
                val edFirstName : EditText = llDynamicContent.getChildAt(i).findViewById(R.id.edFirstName)
                val edAge : EditText = llDynamicContent.getChildAt(i).findViewById(R.id.edAge)
                val spinner : Spinner = llDynamicContent.getChildAt(i).findViewById(R.id.genderSpinner)
                if(edFirstName.text.toString().length == 0){
                    Toast.makeText(applicationContext, getString(R.string.error_passenger_name), Toast.LENGTH_LONG).show()
                    edFirstName.requestFocus()
                    return false
                }
                else if(edAge.text.toString().length == 0){
                    Toast.makeText(applicationContext, getString(R.string.error_passenger_age), Toast.LENGTH_LONG).show()
                    edAge.requestFocus()
                    return false
                }else{

                    // A ladies seat rejects a spinner whose selected item reads exactly "MALE";
                    // the comparison is case-sensitive.
                    if(selectedSeats.get(i).isLadiesSeat && spinner.selectedItem.toString().equals("MALE")){
                        Toast.makeText(applicationContext, getString(R.string.error_passenger_ladies), Toast.LENGTH_LONG).show()
                        spinner.requestFocus()
                        return false
                    }
                    val passenger = Passenger()
                    passenger.name = edFirstName.text.toString()
                    // toLong throws NumberFormatException on non-numeric text such as "2a"; only
                    // empty text is rejected above.
                    passenger.age = edAge.text.toString().toLong()
                    passenger.gender = spinner.selectedItem.toString()
                    // Any gender other than "MALE" gets the title "Mrs".
                    if(spinner.selectedItem.toString().equals("MALE")){
                        passenger.title = "Mr";
                    }else{
                        passenger.title = "Mrs";
                    }

                    passenger.email = edEmail.text.toString()
                    passenger.mobile = edMobileNumber.text.toString()
                    // Only the passenger for the first selected seat is marked as primary.
                    passenger.isPrimary = (i == 0)

                    // Each item copies the seat's name, fare and gender flags and links its
                    // passenger, so both lists stay index-aligned with selectedSeats.
                    val invetoryItem = InventoryItem()
                    invetoryItem.seatName  = selectedSeats.get(i).name
                    invetoryItem.fare = selectedSeats.get(i).fare
                    invetoryItem.isLadiesSeat = selectedSeats.get(i).isLadiesSeat
                    invetoryItem.isMalesSeat = selectedSeats.get(i).isMalesSeat

                    invetoryItem.passenger = passenger



                    passengers.add(passenger)
                    invetoryItems.add(invetoryItem)
                }
            }
        }
        // Reached only after every seat form has passed; with no seats selected, the loop is
        // skipped and validation succeeds with empty lists.
        return true
    }

    /**
     * Returns true only when the whole string matches Android's EMAIL_ADDRESS pattern, not just
     * part of it.
     */
    fun validEmail(strEmail : String) : Boolean{

        return android.util.Patterns.EMAIL_ADDRESS.matcher(strEmail)
            .matches()
    }
}
