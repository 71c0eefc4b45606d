/*
 * Narrows a list of available bus trips by the user's chosen AC, sleeper, travels, boarding point,
 * dropping point and departure time-slot options. Instances come only from getInstance, which also
 * stores the newest one in the companion. The init block builds the boarding, dropping and travels
 * maps from the trips for the filter screen. performFiltering copies all trips, removes each trip
 * that fails any active criterion, then calls updateFiltersInstance, which copies the trips, maps
 * and flags from that stored instance into this one; clear resets selections and flags.
 */
package `in`.landeria.android.sdk.raybus.ui.list.adapter

import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import `in`.landeria.android.sdk.raybus.utils.TripUtil

/**
 * The private constructor forces creation through getInstance, so newInstance is set before any
 * filtering runs.
 */
class BusFilter private constructor(private var trips: ArrayList<AvailableTrip>) {

    var mAC: Boolean = false
    var mNonAc: Boolean = false
    var mSleeper: Boolean = false
    var mNonSleeper: Boolean = false
    var before6: Boolean = false
    var after6: Boolean = false
    var time6to12: Boolean= false
    var time12to6: Boolean= false
    var countTimeSlots: Int = 0

    /**
     * Built once in init from the trips, with private setters, so only updateFiltersInstance can
     * replace these maps.
     */
    var boardingTimes: HashMap<String, Int>
        private set
    var droppingTimes: HashMap<String, Int>
        private set
    var travels: HashMap<String, Int>
        private set
    /**
     * Matched case-insensitively in performFiltering; clear assigns fresh lists instead of
     * emptying these, so any reference held elsewhere keeps its old contents.
     */
    var selectedBoardingTimes  =  ArrayList<String>()
    var selectedDroppingTimes  =  ArrayList<String>()
    var selectedTimeSlot  =  ArrayList<String>()
    var selectedTravels  =  ArrayList<String>()
    private var filteredTrips = ArrayList<AvailableTrip>()
    private lateinit var oldInstance: BusFilter

    /**
     * Reads the companion's lateinit newInstance, so it throws if getInstance was never called;
     * the selected lists are not copied.
     */
    fun updateFiltersInstance(){
        oldInstance = BusFilter()
        this.trips = newInstance.trips
        this.boardingTimes = newInstance.boardingTimes
        this.droppingTimes = newInstance.droppingTimes
        this.travels = newInstance.travels
        this.mAC = newInstance.mAC
        this.mNonAc = newInstance.mNonAc
        this.mSleeper = newInstance.mSleeper
        this.mNonSleeper = newInstance.mNonSleeper
        this.before6 = newInstance.before6
        this.time6to12 = newInstance.time6to12
        this.time12to6 = newInstance.time12to6
        this.after6 = newInstance.after6
        this.countTimeSlots = newInstance.countTimeSlots
    }

    /**
     * Both flags false means the AC criterion is skipped entirely.
     */
    fun isAcFilterApplied(): Boolean {
        if (mAC || mNonAc) {
            return true
        }
        return false
    }

    fun isSleeperFilterApplied(): Boolean {
        if (mSleeper || mNonSleeper) {
            return true
        }
        return false
    }


    fun performFiltering(): List<AvailableTrip> {
        // Removals go to a copy so the list being iterated is never modified.
        this.filteredTrips.clear()
        this.filteredTrips.addAll(trips)
        for (trip in trips) {

            // AC FILTER
            if(isAcFilterApplied()){
                // With only mAC set, a trip whose nonAC() is true is removed and AC trips stay;
                // with both flags set nothing is removed here.
                if(!mAC && trip.AC() || !mNonAc && trip.nonAC())
                    filteredTrips.remove(trip)
            }

            // SLEEPER FILTER
            if(isSleeperFilterApplied()){
                // With only mSleeper set, non-sleeper trips are removed; both flags set keeps
                // every trip.
                if(!mSleeper && trip.sleeper() || !mNonSleeper && !trip.sleeper() )
                    filteredTrips.remove(trip)
            }

            // TRAVEL FILTER
            if(selectedTravels.size >= 1){
                var flag = false
                for( item in selectedTravels) {
                    if (trip.travels.toUpperCase() == item.toUpperCase()) {
                        flag = true
                        break
                    }
                }
                // No selected name equal to the trip's travels, ignoring case, drops the trip.
                if(flag == false)
                    filteredTrips.remove(trip)

            }

            // BOARDING POINT FILTER
            if(selectedBoardingTimes.size >= 1){
                var flag = false
                // The trip stays if any one of its boarding points matches any selection; the
                // outer break stops after the first hit.
                for (item in trip.boardingTimes) {
                    for (item2 in selectedBoardingTimes) {
                        if (item.bpName.toUpperCase() == item2.toUpperCase()) {
                            flag = true
                            val msg = trip.travels + "leaves from" + item2

                            break
                        }
                    }
                    if(flag == true)
                        break
                }
                if(flag == false)
                    filteredTrips.remove(trip)
            }

            // DROPPING POINT FILTER
            if(selectedDroppingTimes.size >= 1){
                var flag = false
                for (item in trip.droppingTimes) {
                    for (item2 in selectedDroppingTimes) {
                        if (item.bpName.toUpperCase() == item2.toUpperCase()) {
                            flag = true
                            val msg = trip.travels + "leaves from" + item2
                            break
                        }
                    }
                    if(flag == true)
                        break
                }
                if(flag == false)
                    filteredTrips.remove(trip)
            }

            // TRIP FILTER
            if(selectedTravels.size >= 1){
                var flag = false
                // This check looks at the keys of the shared travels map, not at the trip itself,
                // so the result is the same for every trip in the loop.
                for ( (key, _) in travels!!){
                    for (item2 in selectedTravels) {
                        if (key.toUpperCase() == item2.toUpperCase()) {
                            flag = true
                            val msg = trip.travels + "leaves from" + item2
                            break
                        }
                    }
                    if(flag == true)
                        break
                }
                if(flag == false)
                    filteredTrips.remove(trip)
            }

            // TRIP TIME RANGE FILTERING
            if(before6 || time6to12 || time12to6 || after6) {
                // Integer division: a departureTime of 450 gives hrs 7, the 6..11 band, so the
                // trip is removed unless time6to12 is set.
                val hrs: Long = (trip.departureTime / 60 )
                if(hrs < 6 && !before6)
                    filteredTrips.remove(trip)
                if(hrs>= 6 && hrs <= 11 && !time6to12)
                    filteredTrips.remove(trip)
                if(hrs>= 12 && hrs <= 17 && !time12to6)
                    filteredTrips.remove(trip)
                if(hrs >= 18 && !after6)
                    filteredTrips.remove(trip)
            }

        }
        // Runs after the loop, so the returned list reflects the state held before this copy.
        updateFiltersInstance()

            return filteredTrips
    }

     fun clear(){
         selectedBoardingTimes  =  ArrayList()
         selectedDroppingTimes  =  ArrayList()
         selectedTravels  =  ArrayList()

         mAC = false
         mNonAc = false
         mSleeper = false
         mNonSleeper = false
         before6 = false
         time6to12 = false
         time12to6 = false
         after6 = false
         countTimeSlots = 0
     }

    /**
     * A member function sharing the class name; it returns this object, not a new one.
     */
    fun BusFilter(): BusFilter {
        return this
    }

    companion object{
        private lateinit var newInstance: BusFilter
        fun getInstance(availableTripList: ArrayList<AvailableTrip>): BusFilter {
            // Overwrites any previously stored instance; updateFiltersInstance on older objects
            // then copies from this one.
            newInstance = BusFilter(availableTripList)
            return newInstance
        }
    }

    init{
        this.boardingTimes = TripUtil.getBoardingPoints(trips)
        this.droppingTimes = TripUtil.getDroppingPoints(trips)
        this.travels = TripUtil.getTravels(trips)
    }

}
