package in.landeria.android.sdk.raybus;

/** Application resource identifiers
 * */
public final class R {

    public static final class anim {
        /**
         *plays the rotate looping animation
         */
        public static final int anim_rotate=2130771982;
        /**
         *plays the up and down moving animation
         */
        public static final int anim_up_to_down=2130771985;
        /**
         *plays the bounce looping animation
         */
        public static final int bounce=2130771987;
    }
    public static final class array {
        /**
         *color array
         */
        public static final int androidcolors=0x7f030000;
    }
    public static final class color {
        /**
         *custom colorAccent
         */
        public static final int colorAccent=0x7f06003e;
        /**
         * grey text color
         */
        public static final int grey_text =0x7f06009d;
        /**
         * start color
         */
        public static final int startcolor=0x7f060125;
        /**
         * color for child text
         */
        public static final int textchild=0x7f060136;
        /**
         * color for header text
         */
        public static final int textheader=0x7f060137;
        /**
         *normal white color
         */
        public static final int white=0x7f06013e;
    }
    
    public static final class drawable {
        /**
         *  Background with border
         */
        public static final int bg_border = 0x7f08007c;
        public static final int bg_rightswitch = 0x7f08008d;
        public static final int bg_rightswitch_select = 0x7f08008e;
        /**
         * square background
         */
        public static final int bg_square = 0x7f080095;
        public static final int filters_bg_normal = 0x7f0800dc;
        public static final int filters_bg_selected = 0x7f0800dd;
        /**
         * Arrow in down side.
         */
        public static final int ic_down_arrow_for_srp = 0x7f080225;
        /**
         * Arrow in down side.
         */
        public static final int ic_keyboard_arrow_down_black = 0x7f080252;
        /**
         * Arrow sign up side
         */
        public static final int ic_keyboard_arrow_up_black = 0x7f080256;
        /**
         * Sale image.
         */
        public static final int ic_sale_1 = 0x7f08028a;
        /**
         * Sale image.
         */
        public static final int ic_sale_2 = 0x7f08028b;
        /**
         * Image represent boarding point.
         */
        public static final int icon_filter_bp = 0x7f0802c8;
        /**
         * Image represent boarding point when it selected.
         */
        public static final int icon_filter_bp_blue = 0x7f0802c9;
        /**
         * Image represent droping point.
         */
        public static final int icon_filter_dp = 0x7f0802ca;
        /**
         * Image represent droping point when it selected.
         */
        public static final int icon_filter_dp_blue = 0x7f0802cb;
        /**
         * Image represent Operator.
         */
        public static final int icon_filter_opeartor = 0x7f0802cc;
        /**
         * Image represent Operator when it selected.
         */
        public static final int icon_filter_opeartor_blue = 0x7f0802cd;
        /**
         * Image represent Time slot.
         */
        public static final int icon_filter_time_slot = 0x7f0802ce;
        /**
         * Image represent Time slot when it selected.
         */
        public static final int icon_filter_time_slot_blue = 0x7f0802cf;
        /**
         * More filter icon.
         */
        public static final int icon_more_filters = 0x7f0802d0;
        /**
         * Sort icon.
         */
        public static final int icon_sort_ascending = 0x7f0802d1;
        public static final int lad_seat_avl = 0x7f0802db;
        public static final int lad_seat_bkd = 0x7f0802dc;
        public static final int lad_seat_selected = 0x7f0802dd;
        public static final int lad_sleeper_avl = 0x7f0802de;
        public static final int lad_sleeper_bkd = 0x7f0802df;
        public static final int lad_sleeper_selected = 0x7f0802e0;

        public static final int seat_avl = 0x7f08031a;
        public static final int seat_bkd = 0x7f08031b;
        public static final int seat_selected = 0x7f08031d;
        public static final int sleeper_avl = 0x7f080321;
        public static final int sleeper_bkd = 0x7f080322;
        public static final int sleeper_hz_avl = 0x7f080324;
        public static final int sleeper_hz_bkd = 0x7f080325;
        public static final int sleeper_hz_lad_avl = 0x7f080326;
        public static final int sleeper_hz_lad_bkd = 0x7f080327;
        public static final int sleeper_hz_lad_selected = 0x7f080328;
        public static final int sleeper_hz_selected = 0x7f080329;
        public static final int sleeper_selected = 0x7f08032a;
    }

    public static final class id {
        /**
         * Apply the filters which are selected from user.
         */
        public static final int apply_filters = 0x7f0a00dd;
        /**
         * used to display fare information
         */
        public static final int base_fare_tv=0x7f0a00f6;
        /**
         * Boarding point heading
         */
        public static final int bp_label = 0x7f0a010e;
        /**
         * Boarding point label tag TextView.
         */
        public static final int bp_tag = 0x7f0a010f;
        /**
         * Boarding point TextView.
         */
        public static final int bp_textview = 0x7f0a0110;
        /**
         * book button used to book seats
         */
        public static final int btnBook = 0x7f0a0114;
        /*
        *Btn Cancel
        * */
        public static final int btnCancel = 0x7f0a0116;
        /*
         **btn btnClose
         */
        public static final int btnClose = 0x7f0a0117;
        /*search button*/
        public static final int btnSearch = 0x7f0a011b;
        /**
         * The applies the selected filters from the UI
         */
        public static final int btn_apply_filters = 0x7f0a0120;

        /**
         * Clear selected filter.
         */
        public static final int btn_clear_filters = 0x7f0a0122;
        /**
         * The button to continue the booking process.
         */
        public static final int btn_continue = 0x7f0a0123;
        /**
         * The button to pay the amount for the booking process.
         */
        public static final int btn_pay = 0x7f0a012d;
        /*  Bus Type*/
        public static final int bus_type = 0x7f0a0140;
        /**
         * Cancel button
         */
        public static final int cancelBtn = 0x7f0a014f;
        /**
         * cancel button
         */
        public static final int cancelButton = 0x7f0a0152;
        /**
         * main travel card
         */
        public static final int cardTravel = 0x7f0a0158;
        /**
         * Clear selected filter.
         */
        public static final int clear_filters = 0x7f0a0187;
        /*a container*/
        public static final int container = 0x7f0a019f;
        /*continue button layout*/
        public static final int continue_layout = 0x7f0a01a4;
        /**
         * check box button in the filter dialog
         */
        public static final int ctv_filter_item = 0x7f0a01bb;
        /**
         * Lower deck layout.
         */
        public static final int deck_layout1 = 0x7f0a01e9;
        /**
         * Upper deck layout.
         */
        public static final int deck_layout2 = 0x7f0a01ea;
        /**
         * date of journey text
         */
        public static final int doj_txt = 0x7f0a0219;
        /**
         * Arrow in the down side
         */
        public static final int down_arrow = 0x7f0a021b;
        /**
         * Droping point label tag TextView.
         */
        public static final int dp_tag = 0x7f0a021c;
        /**
         * Droping point TextView.
         */
        public static final int dp_textview = 0x7f0a021d;
        /**
         * Enter Age for passenger
         */
        public static final int edAge = 0x7f0a0231;
        /**
         * For giving Email
         */
        public static final int edEmail = 0x7f0a0239;
        /**
         * For giving First Name
         */
        public static final int edFirstName = 0x7f0a023a;
        /**
         * For entering Search From location.
         */
        public static final int edFromCity = 0x7f0a023b;
        /**
         * For giving Mobile Number
         */
        public static final int edMobileNumber = 0x7f0a023e;
        /**
         * One way
         */
        public static final int edOneWay = 0x7f0a023f;

        /**
         * For entering Search To location.
         */
        public static final int edToCity = 0x7f0a0240;
        /**
         * Card View for filters.
         */
        public static final int filter_card = 0x7f0a029e;
        /**
         * Filters container.
         */
        public static final int filters_container = 0x7f0a02a0;
        /**
         * gender dropdown list
         */
        public static final int genderSpinner = 0x7f0a02b3;
        /*id for home fragment*/
        public static final int homeFragment = 0x7f0a02d0;
        /**
         * Image for seat
         */
        public static final int img_seat = 0x7f0a02f3;
        /**
         * Back arrow
         */
        public static final int ivBack = 0x7f0a035a;
        /**
         * Close icon
         */
        public static final int ivClose = 0x7f0a0360;
        /**
         * Icon image
         */
        public static final int ivIcon = 0x7f0a036e;

         /**
          * Header image.*/
        public static final int ivImageSrc = 0x7f0a036f;
        /**
         * Image icon for show less
         */
        public static final int ivShowLess = 0x7f0a037e;
        /**
         * image to show more
         */
        public static final int ivShowMore = 0x7f0a037f;
        /**
         * swap button image
         */
        public static final int ivSwap = 0x7f0a0381;
        /**
         * 12 to 6 icon
         */
        public static final int iv_12_to_6 = 0x7f0a0387;
        /**
         * 6 to 12 icon
         */
        public static final int iv_6_to_12 = 0x7f0a0388;
        /**
         * after 6 icon
         */
        public static final int iv_after_6 = 0x7f0a0389;
        /**
         * before 6 icon
         */
        public static final int iv_before_6 = 0x7f0a038a;
        /**
         * Represent AC bus type icon.
         */
        public static final int iv_bus_type_ac = 0x7f0a038b;
        /**
         * Represent N-AC bus type icon.
         */
        public static final int iv_bus_type_non_ac = 0x7f0a038c;
        /**
         * Represent Sleeper bus type icon.
         */
        public static final int iv_bus_type_sleeper = 0x7f0a038d;
        /**
         * Represent SS bus type icon.
         */
        public static final int iv_bus_type_ss = 0x7f0a038e;

        /**
         * Close icon for filters
         */
        public static final int iv_filters_close = 0x7f0a038f;
        /**
         * Boarding point layout
         */
        public static final int layout_bp = 0x7f0a03a8;
        /**
         * Bus details layout
         */
        public static final int layout_bus_details = 0x7f0a03a9;
        /**
         * Operator layout.
         */
        public static final int layout_bus_operators = 0x7f0a03aa;
        /**
         * Represent the AC bus type.
         */
        public static final int layout_bus_type_ac = 0x7f0a03ac;
        /**
         * Represent the N-AC bus type.
         */
        public static final int layout_bus_type_non_ac = 0x7f0a03ad;
        /**
         * Represent the S bus type.
         */
        public static final int layout_bus_type_sleeper = 0x7f0a03ae;
        /**
         * Represent the SS bus type.
         */
        public static final int layout_bus_type_ss = 0x7f0a03af;
        /**
         * Droping point layout
         */
        public static final int layout_dp = 0x7f0a03b1;
        /**
         * Layout For item layout in Time slot.
         */
        public static final int layout_time_slot_1 = 0x7f0a03b8;
        /**
         * Layout For item layout in Time slot.
         */
        public static final int layout_time_slot_2 = 0x7f0a03b9;
        /**
         * Layout For item layout in Time slot.
         */
        public static final int layout_time_slot_3 = 0x7f0a03ba;
        /**
         * Layout For item layout in Time slot.
         */
        public static final int layout_time_slot_4 = 0x7f0a03bb;
        /**
         * list packages fragment
         */
        public static final int listPackagesFragment = 0x7f0a03d0;
        /**
         * Dynamic content layout.
         */
        public static final int llDynamicContent = 0x7f0a03f6;
        /**
         * offer layout
         */
        public static final int llOffer = 0x7f0a03fe;

        /**
         * Animated view for loading.
         */
        public static final int loadingAnimation = 0x7f0a040a;
        /**
         * Text view for loading message.
         */
        public static final int loadingTextView = 0x7f0a040b;
        /**
         * List of all the Filters.
         */
        public static final int lst_filter = 0x7f0a0415;
        /**
         * List for deck
         */
        public static final int lvDack = 0x7f0a0416;
        /**
         * Represent my booking Fragment.
         */
        public static final int myBookingFragment = 0x7f0a047e;
        /**
         * All the fragments attached here as navhost.
         */
        public static final int nav_host_fragment = 0x7f0a0482;
        /**
         * Represent navigation view.
         */
        public static final int nav_view = 0x7f0a0484;
        /**
         * Ok button
         */
        public static final int okBtn = 0x7f0a049f;
        /**
         * Operator name TextView.
         */
        public static final int operator_name = 0x7f0a04b4;
        /**
         * Operator label tag TextView.
         */
        public static final int operator_tag = 0x7f0a04b5;
        /**
         * Txt Operator Name
         */
        public static final int operator_textview = 0x7f0a04b6;
        /**
         * place name
         */
        public static final int placeNameTextView = 0x7f0a04d5;
        /**
         * main relative
         */
        public static final int relative = 0x7f0a0502;
        /**
         * Layout for top heading
         */
        public static final int rlHeading = 0x7f0a051a;
        /**
         *offer background layout
         */
        public static final int rlOfferBackground = 0x7f0a0520;
        /**
         *show more layout
         */
        public static final int rlShowMore = 0x7f0a0521;

        /**
         * Layout for sub heading
         */
        public static final int rlSubHeading = 0x7f0a0522;
        /**
         * list of bookings
         */
        public static final int rvBooking = 0x7f0a053e;
        /**
         * list available bus
         */
        public static final int rvBusRecyclerView = 0x7f0a0540;
        /**
         * list of cancelled tickets
         */
        public static final int rvCancelled = 0x7f0a0541;
        /**
         * Recycler View for dropping point.
         */
        public static final int rvDropping = 0x7f0a0543;
        /**
         * Recycler View for new offers.
         */
        public static final int rvNewOffers = 0x7f0a0545;
        /**
         * Recycler View for pickup point.
         */
        public static final int rvPickup = 0x7f0a054a;
        /**
         * Filters Recycler View.
         */
        public static final int rv_filters_list = 0x7f0a054f;
        /**
         * search places list
         */
        public static final int searchPlacesRecyclerView = 0x7f0a0562;
        /**
         * search view
         */
        public static final int searchView = 0x7f0a0563;
        /**
         * Parent layout for seat layout.
         */
        public static final int seatLayout = 0x7f0a0576;
        /**
         * Seat background.
         */
        public static final int seat_background = 0x7f0a0577;
        /**
         * For show seats
         */
        public static final int seats_view = 0x7f0a0579;
        /**
         * sliding container
         */
        public static final int sl_container = 0x7f0a0613;
        /**
         * Source and Destination.
         */
        public static final int src_dest = 0x7f0a062c;
        /**
         * Time slot tag.
         */
        public static final int time_slot_tag = 0x7f0a0685;
        /**
         * time text
         */
        public static final int time_txt = 0x7f0a0687;
        /**
         * layout travel_info_layout
         */
        public static final int travel_info_layout = 0x7f0a06ab;
        public static final int tvAc = 0x7f0a06ad;
        public static final int tvAmount = 0x7f0a06ae;
        /**
         * TextView for Available Bus.
         */
        public static final int tvAvailableBus = 0x7f0a06af;
        /**
         * represent the balance amount
         */
        public static final int tvBalance = 0x7f0a06b0;
        public static final int tvCancelled = 0x7f0a06b4;
        /**
         * City
         */
        public static final int tvCity = 0x7f0a06b9;
        /**
         * to show completed data
         */
        public static final int tvCompleted = 0x7f0a06bb;
        /**
         * Date
         */
        public static final int tvDate = 0x7f0a06c1;
        /**
         * destination
         */
        public static final int tvDestination = 0x7f0a06c2;
        /**
         * to show dropping
         */
        public static final int tvDropping = 0x7f0a06c5;
        /**
         * to show Duration
         */
        public static final int tvDuration = 0x7f0a06c6;
        public static final int tvEndTime = 0x7f0a06c7;
        public static final int tvEndTimeAA = 0x7f0a06c8;
        /**
         * Full location text
         */
        public static final int tvLocation = 0x7f0a06d7;
        /**
         * lower deck textview
         */
        public static final int tvLower = 0x7f0a06d8;
        public static final int tvNonAc = 0x7f0a06dc;
        public static final int tvPNRNo = 0x7f0a06e1;
        public static final int tvPaidAmount = 0x7f0a06e2;
        /**
         * Pickup location textview
         */
        public static final int tvPickup = 0x7f0a06e4;
        /**
         * price
         */
        public static final int tvPrice = 0x7f0a06e6;
        /**
         * rating
         */
        public static final int tvRatingbar = 0x7f0a06e7;
        public static final int tvRefundAmount = 0x7f0a06e8;
        public static final int tvSeatNo = 0x7f0a06ea;
        public static final int tvSeater = 0x7f0a06eb;
        public static final int tvSleeper = 0x7f0a06ec;
        public static final int tvSpecial = 0x7f0a06ed;
        /**
         * start time
         */
        public static final int tvStartTime = 0x7f0a06ee;
        public static final int tvStartTimeAA = 0x7f0a06ef;
        public static final int tvTicketNo = 0x7f0a06f1;
        /**
         * Time TextView
         */
        public static final int tvTime = 0x7f0a06f2;
        /**
         * title text in top heading
         */
        public static final int tvTitle = 0x7f0a06f4;
        public static final int tvTotalDuration = 0x7f0a06fa;
        public static final int tvTotalFare = 0x7f0a06fb;
        public static final int tvTotalTime = 0x7f0a06fc;
        public static final int tvTravelName = 0x7f0a0702;
        public static final int tvTravellerName = 0x7f0a0703;
        public static final int tvTypeCoach = 0x7f0a0705;
        /**
         * upper deck textview
         */
        public static final int tvUpper = 0x7f0a0707;
        /**
         * Full Text  In time slot layout.
         */
        public static final int tv_12_to_6 = 0x7f0a0714;
        /**
         * Full Text  In time slot layout.
         */
        public static final int tv_6_to_12 = 0x7f0a0715;
        /**
         * Full Text  In time slot layout.
         */
        public static final int tv_after_6 = 0x7f0a0716;
        /**
         * Full Text  In time slot layout.
         */
        public static final int tv_before_6 = 0x7f0a0718;

        /**
         * AC bus type text
         */
        public static final int tv_bus_type_ac = 0x7f0a0719;
        /**
         * N-AC bus type text
         */
        public static final int tv_bus_type_non_ac = 0x7f0a071a;
        /**
         * Sleeper bus type text
         */
        public static final int tv_bus_type_sleeper = 0x7f0a071b;
        /**
         * SS bus type text
         */
        public static final int tv_bus_type_ss = 0x7f0a071c;

        /**
         * Boarding point Text
         */
        public static final int tv_filter_bp = 0x7f0a071f;
        /**
         * Droping point Text
         */
        public static final int tv_filter_dp = 0x7f0a0720;
        /**
         * Operator Text.
         */
        public static final int tv_filter_operator = 0x7f0a0721;
        /**
         * Time slot Text
         */
        public static final int tv_filter_time_slot = 0x7f0a0722;
        /**
         * Filters header text
         */
        public static final int tv_filters_header = 0x7f0a0723;
        /**
         * Header of time slot.
         */
        public static final int tv_header_time_slot = 0x7f0a0725;
        /**
         * More filters Text
         */
        public static final int tv_more_filters = 0x7f0a0728;
        /**
         * prepaid balance text
         */
        public static final int tv_prepaid_balance = 0x7f0a0729;
        /**
         * Sorting by Fare
         */
        public static final int tv_sort_fare = 0x7f0a072b;
        /**
         * Sorting by Time
         */
        public static final int tv_sort_time = 0x7f0a072c;
        /**
         * boarding point name
         */
        public static final int txt_bp_name = 0x7f0a073e;
        /**
         * dropping point name
         */
        public static final int txt_dp_name = 0x7f0a0740;
        /**
         * Selected Seat Number.
         */
        public static final int txt_seat_number = 0x7f0a0741;
        /**
         * Total selected seats.
         */
        public static final int txt_seats = 0x7f0a0742;
    }

    public static final class layout {
        /*available trip stitch*/
        public static final int activity_available_trip = 0x7f0d0021;
        /*booking activity stitch*/
        public static final int activity_booking = 0x7f0d0023;
        /**
         * boarding dropping and operator filter stitch
         */
        public static final int activity_bp_dp_operator_filter = 0x7f0d0024;
        /**
         *  *dropping Point stitch
         */
        public static final int activity_dropping_point = 0x7f0d0036;
        /*home activity stitch*/
        public static final int activity_home = 0x7f0d0045;
        /**
         * passenger detail stitch
         */
        public static final int activity_passenger_detail = 0x7f0d0064;
        /**
         * payment activity stitch
         */
        public static final int activity_payment = 0x7f0d0065;
        /**
         * place selection stitch
         */
        public static final int activity_place_selection = 0x7f0d0067;
        /**
         * splash screen stitch
         */
        public static final int activity_ray_bus_splash = 0x7f0d006d;

        /**
         * filter dialog
         */
        public static final int dialog_filter = 0x7f0d00a9;
        /**
         * loading dialog.
         */
        public static final int dialog_loading = 0x7f0d00aa;
        /**
         * select dialog.
         */
        public static final int dialog_select = 0x7f0d00ad;
        /**
         * success dialog.
         */
        public static final int dialog_success = 0x7f0d00af;
        /**
         * All filters fragment.
         */
        public static final int fragment_all_filter = 0x7f0d00b2;
        /**
         * Bus type fragment for filters.
         */
        public static final int fragment_bus_type = 0x7f0d00b5;
        /*home fragment stitch*/
        public static final int fragment_home = 0x7f0d00bb;
        /**
         * Common fragment for Time slot.
         */
        public static final int fragment_layout_time_slot = 0x7f0d00c0;
        /*listPackagesFragment stitch*/
        public static final int fragment_list_packages_del = 0x7f0d00c1;
        /*more fragment stitch*/
        public static final int fragment_more = 0x7f0d00c2;
        /*mybooking fragment stitch*/
        public static final int fragment_mybooking = 0x7f0d00c3;
        /*seat layout stitch*/
        public static final int fragment_seat_layout = 0x7f0d00d2;
        /**
         * high seat layout.
         */
        public static final int fragment_seat_layout_high = 0x7f0d00d3;

        /**
         * holds the seat for single deck seats
         */
        public static final int fragment_single_deck_layout = 0x7f0d00d5;
        /**
         * available bus item
         */
        public static final int item_available_bus = 0x7f0d00de;
        /**
         * booking item
         */
        public static final int item_booking = 0x7f0d00df;
        /**
         * cancel item
         */
        public static final int item_cancel = 0x7f0d00e0;
        /**
         * dropping location layout
         */
        public static final int item_dropping1 = 0x7f0d00e2;
        /**
         * new offers item
         */
        public static final int item_newoffers = 0x7f0d00e4;
        /**
         * passenger item.
         */
        public static final int item_passenger1 = 0x7f0d00e7;
        /**
         * bottom sheet filter data
         */
        public static final int laayout_bottom_sheet_filter_data = 0x7f0d00eb;
        /**
         * place item
         */
        public static final int layout_place_item = 0x7f0d00fe;
        /*Draw Seats(Seat View)*/
        public static final int seat_view = 0x7f0d0163;
        /**
         * Common sheet for filters.
         */
        public static final int sheet_common_filter = 0x7f0d0168;
    }

    public static final class raw {
        /**
         *logo
         */
        public static final int ic_logo=0x7f120012;
    }

    public static final class string {
        /*
         *booking
         */
        public static final int booking = 0x7f130057;
        /**
         * invalid contact email error
         */
        public static final int error_contact_email = 0x7f1300f2;
        /**
         * invalid contact phone error
         */
        public static final int error_contact_phone = 0x7f1300f3;
        /**
         * passenger age error
         */
        public static final int error_passenger_age = 0x7f1300f5;
        /**
         * passenger ladies error
         */
        public static final int error_passenger_ladies = 0x7f1300f7;
        /**
         * passenger name error
         */
        public static final int error_passenger_name = 0x7f1300f8;
        /**
         * destination not selected error
         */
        public static final int error_select_destination = 0x7f1300f9;
        /**
         * source not selected error
         */
        public static final int error_select_source = 0x7f1300fa;
        /**
         *same source and destination error
         */
        public static final int error_source_destination_same = 0x7f1300fb;
        /**
         * Boarding Point (BP) filter title.
         */
        public static final int header_filter_bp = 0x7f13011e;
        /**
         * Droping Point (DP) filter title.
         */
        public static final int header_filter_dp = 0x7f130120;
        /**
         * Operators filter title.
         */
        public static final int header_filter_operators = 0x7f130121;
        /**
         * Time slot filter title.
         */
        public static final int header_filter_time_slot = 0x7f130122;
        /**
         *Max Seat Limit
         */
        public static final int max_seat_limit = 0x7f13021d;
        /**
         * Message for finding trips.
         */
        public static final int message_finding_trips = 0x7f13021e;
        /**
         * Message for searching places.
         */
        public static final int message_searching_places = 0x7f13021f;
        /**
         * Rupee unicode
         */
        public static final int rupee_unicode = 0x7f130298;
        /**
         *Selected seats
         */
        public static final int seats_selected = 0x7f13029e;
        /**
         * select source first message.
         */
        public static final int select_source_first = 0x7f1302b3;
        /**
         * copy text
         */
        public static final int txt_copy = 0x7f130358;
    }
}
