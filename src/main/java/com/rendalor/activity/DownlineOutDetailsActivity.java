/*
 * Shows the outstanding transactions of one downline user over a date range and lets the user
 * record an amount collected against a transaction. onCreate reads a list position and two dates
 * from the launching intent, looks up the user id in the shared Constant.DATA list, and calls
 * loadOutStandingDetails; swipe-to-refresh repeats that call with the same stored values. Request
 * results come back through onStatus: "OUTD" runs setAdapter, which shows the totals from
 * Constant.OUTSTAND_DETAILS and copies Constant.DATA_DETAILS into DataDetailOut groups for an
 * animated expandable list, each group's children being its collection entries. A group's collect
 * card opens an amount dialog whose submit calls collectamount, and a "COLLECT" status shows a
 * success dialog and reloads the details. Because setAdapter and the collect click read those
 * shared Constant values, they must hold the latest response by the time onStatus reports it.
 */
package com.rendalor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.AmtCollection;
import com.rendalor.requestmanager.CollectAmountRequest;
import com.rendalor.requestmanager.OutDetailsListRequest;
import com.rendalor.utils.Constant;
import com.rendalor.view.AnimatedExpandableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as the RequestListener for both request classes, so every server reply, whether a detail
 * load or a collection, arrives in onStatus on this activity.
 */
public class DownlineOutDetailsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Label logged to Crashlytics before each recorded exception, so reports can be traced to this
     * screen.
     */
    public static final String TAG = DownlineOutDetailsActivity.class.getSimpleName();
    /**
     * Stays "" unless onCreate resolves it from Constant.DATA; the same value is reused for
     * pull-to-refresh and for the reload after a collection.
     */
    public String USERID = "";
    public TextView totalamtgiven, totalamtreceived, totalamtoutstanding;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionManager session;
    public Toolbar toolbar;
    public RequestListener requestListener;
    /**
     * The activity itself; Dialog and SweetAlertDialog are built on it because dialogs need an
     * activity context rather than the application context.
     */
    public Context CONTEXT;
    public ExampleAdapter adapter;
    public AnimatedExpandableListView listView;

    /**
     * Both dates come from the intent extras and are sent unchanged on every reload;
     * Bundle.getString yields null when the key is absent, and that null is then put into the
     * request parameters.
     */
    public String DATE_ONE = "";
    public String DATE_TWO = "";

    static {
        // Runs once when the class loads, before any instance is created, so vector drawables
        // referenced from resources can be inflated by the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_outdetails);
        CONTEXT = DownlineOutDetailsActivity.this;
        // Stored so the request singletons can call back into onStatus.
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        //Appbar Settings
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_OUTSTANDINGS_DETAILS);
        setSupportActionBar(toolbar);
        // The toolbar back arrow behaves like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Totals stay hidden until a detail response arrives; setAdapter makes them visible again.
        findViewById(R.id.total).setVisibility(View.GONE);
        totalamtgiven = (TextView) findViewById(R.id.totalamtgiven);
        totalamtreceived = (TextView) findViewById(R.id.totalamtreceived);
        totalamtoutstanding = (TextView) findViewById(R.id.totalamtoutstanding);
        // Bundle.getInt returns 0 for a missing key, so without an extra "P" the first entry of
        // Constant.DATA is used.
        int id = 0;
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                id = bundle.getInt("P");
                DATE_ONE = bundle.getString(AppConfig.DATE1);
                DATE_TWO = bundle.getString(AppConfig.DATE2);
            }
            // Any exception here, such as a position outside Constant.DATA, is recorded and
            // skipped, leaving USERID as "" for the request.
            if (Constant.DATA.size() > 0 && Constant.DATA != null) {
                USERID = Constant.DATA.get(id).getUserid();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        try {
            // The refresh listener is registered after the first load and reuses the same fields,
            // so a refresh repeats exactly the original query.
            loadOutStandingDetails(USERID, DATE_ONE, DATE_TWO);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadOutStandingDetails(USERID, DATE_ONE, DATE_TWO);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Rebuilds the whole list from the shared response: a new group list and a new adapter each
     * call, so a reload replaces rather than appends. Called from onStatus when the status is
     * "OUTD".
     */
    public final void setAdapter() {
        try {
            // Undoes the hiding done by loadOutStandingDetails now that totals are available.
            findViewById(R.id.total).setVisibility(View.VISIBLE);
            totalamtgiven.setText(Constant.OUTSTAND_DETAILS.getTotalamtgiven());
            totalamtreceived.setText(Constant.OUTSTAND_DETAILS.getTotalamtreceived());
            totalamtoutstanding.setText(Constant.OUTSTAND_DETAILS.getTotalamtoutstanding());
            // A fresh list per call; fillData appends to it, so reusing an old list would
            // duplicate groups.
            final ArrayList<DataDetailOut> groups = new ArrayList<DataDetailOut>();
            fillData(groups);
            adapter = new ExampleAdapter(this);
            adapter.setData(groups);
            listView = (AnimatedExpandableListView) findViewById(R.id.list_view);
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            // In order to show animations, we need to use a custom click handler
            // for our ExpandableListView.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                // Returning true marks the click as handled, which stops ExpandableListView from
                // also running its own instant expand/collapse on top of the animation.
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // We call collapseGroupWithAnimation(int) and
                    // expandGroupWithAnimation(int) to animate group
                    // expansion/collapse.
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }
            });

            // The group indicator is drawn in the rightmost 50dp of the screen width. Example: a
            // 1080px-wide display at density 3 gives widthPixels 150, so bounds run from 930 to
            // 1080.
            int width;
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
            // setIndicatorBoundsRelative exists only from API 18, so older devices use the
            // absolute-bounds call.
            if (Build.VERSION.SDK_INT < 18)
                listView.setIndicatorBounds(width - widthPixels, width);
            else
                listView.setIndicatorBoundsRelative(width - widthPixels, width);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen directly instead of going through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies each Constant.DATA_DETAILS entry into a DataDetailOut, in order, so a group's
     * position matches its index in Constant.DATA_DETAILS, which the collect click relies on.
     * Children are the entry's collection records. The same list passed in is returned; an empty
     * source leaves it empty and the list shows no groups. An exception part way keeps the groups
     * already added.
     */
    public final List<DataDetailOut> fillData(List<DataDetailOut> tree) {

        try {
            if (Constant.DATA_DETAILS.size() > 0 && Constant.DATA_DETAILS != null) {
                for (int i = 0; i < Constant.DATA_DETAILS.size(); i++) {
                    DataDetailOut p = new DataDetailOut();
                    p.amtgiven = Constant.DATA_DETAILS.get(i).getAmtgiven();
                    p.amtpending = Constant.DATA_DETAILS.get(i).getAmtpending();
                    p.amtreceived = Constant.DATA_DETAILS.get(i).getAmtreceived();
                    int amount = Constant.DATA_DETAILS.get(i).getDecamtgiven();
                    // The integer pending amount decides later whether the group's collect card is
                    // shown, and caps the amount the collect dialog accepts.
                    p.decamtpending = Constant.DATA_DETAILS.get(i).getDecamtpending();
                    amount = Constant.DATA_DETAILS.get(i).getDecamtreceived();
                    String denoms = Constant.DATA_DETAILS.get(i).getDenoms();
                    p.two_thousand = Constant.DATA_DETAILS.get(i).getTwo_thousand();
                    p.one_thousand = Constant.DATA_DETAILS.get(i).getOne_thousand();
                    p.five_hundred = Constant.DATA_DETAILS.get(i).getFive_hundred();
                    p.two_hundred = Constant.DATA_DETAILS.get(i).getTwo_hundred();
                    p.one_hundred = Constant.DATA_DETAILS.get(i).getOne_hundred();
                    p.fifty = Constant.DATA_DETAILS.get(i).getFifty();
                    p.twenty = Constant.DATA_DETAILS.get(i).getTwenty();
                    p.ten = Constant.DATA_DETAILS.get(i).getTen();
                    p.five = Constant.DATA_DETAILS.get(i).getFive();
                    p.two = Constant.DATA_DETAILS.get(i).getTwo();
                    p.one = Constant.DATA_DETAILS.get(i).getOne();
                    p.timestamp = Constant.DATA_DETAILS.get(i).getTimestamp();
                    p.tranid = Constant.DATA_DETAILS.get(i).getTranid();
                    // Collection entries are copied only when the source list is non-empty;
                    // otherwise the group keeps its empty child list and has no children.
                    if (Constant.DATA_DETAILS.get(i).getAmtcollection().size() > 0 && Constant.DATA_DETAILS.get(i).getAmtcollection() != null) {
                        for (int j = 0; j < Constant.DATA_DETAILS.get(i).getAmtcollection().size(); j++) {
                            AmtCollectionOut am = new AmtCollectionOut();
                            am.amtreceived = Constant.DATA_DETAILS.get(i).getAmtcollection().get(j).getAmtreceived();
                            am.timestamp = Constant.DATA_DETAILS.get(i).getAmtcollection().get(j).getTimestamp();
                            p.amtCollectionout.add(am);
                        }
                    }
                    tree.add(p);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return tree;
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens a dialog showing the transaction id and the pending amount text, with the input
     * prefilled with the integer pending amount _amt. Submit validates the typed amount against
     * _amt and, when accepted, starts collectamount and closes the dialog; otherwise an error line
     * appears and the dialog stays open.
     */
    public void showChangeLangDialog(final String _tranid, final int _amt, final String amtReal) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.custom_downline_dialog);
            dialog.setCancelable(true);
            TextView id = (TextView) dialog.findViewById(R.id.id);
            id.setText(_tranid);
            TextView amtreal = (TextView) dialog.findViewById(R.id.amtreal);
            amtreal.setText(amtReal);
            final EditText edt = (EditText) dialog.findViewById(R.id.input_amount);
            // Prefilled with the full pending amount; the cursor is moved to the end so the user
            // can edit it directly.
            edt.setText(_amt + "");
            edt.setSelection(edt.length());
            final TextView errorinputAmount = (TextView) dialog.findViewById(R.id.errorinputAmount);
            Button bt = (Button) dialog.findViewById(R.id.submit);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input is parsed as "0" so it passes the numeric check.
                    int editTextValue = 0;
                    String amt = "0";
                    if (edt.getText().toString().trim().length() > 0) {
                        amt = edt.getText().toString().trim();
                    }
                    try {
                        // Non-numeric text, or a number beyond the int range such as 3000000000,
                        // makes parseInt throw; the error line is shown and the dialog remains
                        // open.
                        editTextValue = Integer.parseInt(amt);
                    } catch (NumberFormatException e) {
                        errorinputAmount.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The amount may not exceed the pending amount. Example: with _amt 500, typing
                    // 300 sends a request and closes the dialog, while typing 600 shows the error.
                    // The trimmed text itself, not the parsed int, is what gets sent.
                    if (editTextValue <= _amt) {
                        collectamount(_tranid, edt.getText().toString().trim());
                        errorinputAmount.setVisibility(View.GONE);
                        dialog.dismiss();
                    } else {
                        errorinputAmount.setVisibility(View.VISIBLE);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //API
    public final void loadOutStandingDetails(final String userid, final String date1, final String date2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext()) == true) {
                swipeRefreshLayout.setRefreshing(true);
                // Totals are hidden during the load so figures from the previous response aren't
                // shown while new ones are pending.
                findViewById(R.id.total).setVisibility(View.GONE);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, userid);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply is delivered to requestListener, i.e. onStatus on this activity.
                OutDetailsListRequest.getInstance(CONTEXT)
                        .serverRequest(requestListener, AppConfig.OUTSTANDINGDETAILDOWNLINE_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the transaction id and the amount text to the collection endpoint; on a "COLLECT"
     * reply onStatus confirms it and reloads the details. Offline, only a warning dialog is shown.
     */
    public final void collectamount(final String tranid, final String amt) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT) == true) {
                // The spinner started here is stopped in onStatus, whatever status comes back.
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TRANSID, tranid);
                params.put(AppConfig.AMOUNT, amt);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                CollectAmountRequest.getInstance(CONTEXT)
                        .serverRequest(requestListener, AppConfig.COLLECTAMOUNT_URL, params);
            } else {
                // This branch never started the spinner, so there is nothing to stop, unlike the
                // offline branch of loadOutStandingDetails.
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(CONTEXT.getString(R.string.oops));
                dialog.setContentText(CONTEXT.getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Central handler for both requests. The spinner is stopped first for every status. "OUTD"
     * builds the list from the shared data, "COLLECT" shows the message as a success and reloads,
     * and "ERROR" or any other status shows the message in a warning dialog.
     */
    @Override
    public void onStatus(final String status, final String message) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            if (status.equals("OUTD")) {
                setAdapter();
            } else if (status.equals("COLLECT")) {
                //Success Dialog
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(message);
                dialog.show();
                // The reload refreshes pending amounts, so a fully collected transaction loses its
                // collect card and the totals update.
                loadOutStandingDetails(USERID, DATE_ONE, DATE_TWO);
            } else if (status.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches the views of one group row and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    public static class GroupHolder {
        public TextView amtgiven, amtreceived, amtpending, two_thousand, one_thousand, five_hundred, two_hundred, one_hundred, fifty, twenty, ten, five, two, one, tranid, timestamp;
        public CardView collect_amt, card_two_thousand, card_one_thousand, card_five_hundred, card_two_hundred, card_one_hundred, card_fifty, card_twenty, card_ten, card_five, card_two, card_one;

        private GroupHolder() {}
    }

    /**
     * Same role as GroupHolder for a child row: the received amount and its time.
     */
    public static class ChildHolder {
        public TextView amtreceived, timestamp;

        private ChildHolder() {}
    }

    /**
     * One collection made against a transaction, holding its amount text and raw timestamp text.
     */
    public static class AmtCollectionOut {
        public String amtreceived;
        public String timestamp;

        private AmtCollectionOut() {}
    }

    /**
     * Display copy of one transaction. The denomination strings are shown as text, and an empty
     * string hides that denomination's card; decamtpending is the integer form used for the
     * collect card and the dialog limit.
     */
    public static class DataDetailOut {
        public String amtgiven;
        public String amtpending;
        public String amtreceived;
        public int decamtpending;
        public String two_thousand;
        public String one_thousand;
        public String five_hundred;
        public String two_hundred;
        public String one_hundred;
        public String fifty;
        public String twenty;
        public String ten;
        public String five;
        public String two;
        public String one;
        public String tranid;
        public String timestamp;
        /**
         * Starts empty rather than null, so a group without collections reports zero children.
         */
        public List<AmtCollectionOut> amtCollectionout = new ArrayList<>();

        private DataDetailOut() {}
    }

    /**
     * Groups are the transactions in items and children are each transaction's amtCollectionout.
     * The class is an inner class so its collect-card click can open the activity's dialog, and it
     * is the click listener for every collect card it binds.
     */
    public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {
        public List<DataDetailOut> items;

        public LayoutInflater inflater;

        public ExampleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the list by reference; it must be set before the adapter is attached, because the
         * group and child counts read items directly.
         */
        public void setData(List<DataDetailOut> items) {
            this.items = items;
        }

        @Override
        public AmtCollectionOut getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).amtCollectionout.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Positions serve as ids; they stay valid because each reload builds a new adapter
            // instead of changing this list.
            return childPosition;
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            AmtCollectionOut item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.list_downline_outdetails_expand_child, parent, false);
                holder.amtreceived = (TextView) convertView.findViewById(R.id.amtreceived);
                holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            try {
                holder.amtreceived.setText(item.amtreceived);
                // A literal "null" text is shown as is. Otherwise the value is parsed as
                // yyyy-MM-dd'T'HH:mm:ss and shown as dd-MM-yyyy hh:mm aa, so a time part of
                // 14:05:00 appears as 02:05 PM.
                if(!item.timestamp.equals("null")) {
                    Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.timestamp);
                    SimpleDateFormat formatter6 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    holder.timestamp.setText(formatter6.format(date));
                }else{
                    holder.timestamp.setText(item.timestamp);
                }
            } catch (Exception e) {
                // A value that fails to parse, or a null timestamp that makes equals throw, falls
                // back to the raw text.
                holder.timestamp.setText(item.timestamp);
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // Child count comes from the group's copied collection list, zero when it had none.
            return items.get(groupPosition).amtCollectionout.size();
        }

        @Override
        public DataDetailOut getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupHolder holder;
            DataDetailOut item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.list_downline_outdetails_expand, parent, false);
                CardView card_details = (CardView) convertView.findViewById(R.id.card_details);
                holder.collect_amt = (CardView) convertView.findViewById(R.id.collect_amt);
                holder.amtgiven = (TextView) convertView.findViewById(R.id.amtgiven);
                holder.amtpending = (TextView) convertView.findViewById(R.id.amtpending);
                holder.amtreceived = (TextView) convertView.findViewById(R.id.amtreceived);
                holder.card_two_thousand = (CardView) convertView.findViewById(R.id.card_two_thousand);
                holder.card_one_thousand = (CardView) convertView.findViewById(R.id.card_one_thousand);
                holder.card_five_hundred = (CardView) convertView.findViewById(R.id.card_five_hundred);
                holder.card_two_hundred = (CardView) convertView.findViewById(R.id.card_two_hundred);
                holder.card_one_hundred = (CardView) convertView.findViewById(R.id.card_one_hundred);
                holder.card_fifty = (CardView) convertView.findViewById(R.id.card_fifty);
                holder.card_twenty = (CardView) convertView.findViewById(R.id.card_twenty);
                holder.card_ten = (CardView) convertView.findViewById(R.id.card_ten);
                holder.card_five = (CardView) convertView.findViewById(R.id.card_five);
                holder.card_two = (CardView) convertView.findViewById(R.id.card_two);
                holder.card_one = (CardView) convertView.findViewById(R.id.card_one);
                holder.two_thousand = (TextView) convertView.findViewById(R.id.two_thousand);
                holder.one_thousand = (TextView) convertView.findViewById(R.id.one_thousand);
                holder.five_hundred = (TextView) convertView.findViewById(R.id.five_hundred);
                holder.two_hundred = (TextView) convertView.findViewById(R.id.two_hundred);
                holder.one_hundred = (TextView) convertView.findViewById(R.id.one_hundred);
                holder.fifty = (TextView) convertView.findViewById(R.id.fifty);
                holder.twenty = (TextView) convertView.findViewById(R.id.twenty);
                holder.ten = (TextView) convertView.findViewById(R.id.ten);
                holder.five = (TextView) convertView.findViewById(R.id.five);
                holder.two = (TextView) convertView.findViewById(R.id.two);
                holder.one = (TextView) convertView.findViewById(R.id.one);
                holder.tranid = (TextView) convertView.findViewById(R.id.tranid);
                holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
                // The click listener is attached only when the row is inflated; recycled rows keep
                // it and receive a new position tag below.
                holder.collect_amt.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            try {
                holder.amtgiven.setText(item.amtgiven);
                holder.amtpending.setText(item.amtpending);
                holder.amtreceived.setText(item.amtreceived);
                // Each denomination card is shown only when its text is non-empty. The explicit
                // GONE matters because a recycled row may still show a card from an earlier
                // transaction.
                if (!item.two_thousand.equals("")) {
                    holder.two_thousand.setText(item.two_thousand);
                    holder.card_two_thousand.setVisibility(View.VISIBLE);
                } else {
                    holder.card_two_thousand.setVisibility(View.GONE);
                }
                if (!item.one_thousand.equals("")) {
                    holder.one_thousand.setText(item.one_thousand);
                    holder.card_one_thousand.setVisibility(View.VISIBLE);
                } else {
                    holder.card_one_thousand.setVisibility(View.GONE);
                }
                if (!item.five_hundred.equals("")) {
                    holder.five_hundred.setText(item.five_hundred);
                    holder.card_five_hundred.setVisibility(View.VISIBLE);
                } else {
                    holder.card_five_hundred.setVisibility(View.GONE);
                }
                if (!item.two_hundred.equals("")) {
                    holder.two_hundred.setText(item.two_hundred);
                    holder.card_two_hundred.setVisibility(View.VISIBLE);
                } else {
                    holder.card_two_hundred.setVisibility(View.GONE);
                }
                if (!item.one_hundred.equals("")) {
                    holder.one_hundred.setText(item.one_hundred);
                    holder.card_one_hundred.setVisibility(View.VISIBLE);
                } else {
                    holder.card_one_hundred.setVisibility(View.GONE);
                }
                if (!item.fifty.equals("")) {
                    holder.fifty.setText(item.fifty);
                    holder.card_fifty.setVisibility(View.VISIBLE);
                } else {
                    holder.card_fifty.setVisibility(View.GONE);
                }
                if (!item.twenty.equals("")) {
                    holder.twenty.setText(item.twenty);
                    holder.card_twenty.setVisibility(View.VISIBLE);
                } else {
                    holder.card_twenty.setVisibility(View.GONE);
                }
                if (!item.ten.equals("")) {
                    holder.ten.setText(item.ten);
                    holder.card_ten.setVisibility(View.VISIBLE);
                } else {
                    holder.card_ten.setVisibility(View.GONE);
                }
                if (!item.five.equals("")) {
                    holder.five.setText(item.five);
                    holder.card_five.setVisibility(View.VISIBLE);
                } else {
                    holder.card_five.setVisibility(View.GONE);
                }
                if (!item.two.equals("")) {
                    holder.two.setText(item.two);
                    holder.card_two.setVisibility(View.VISIBLE);
                } else {
                    holder.card_two.setVisibility(View.GONE);
                }
                if (!item.one.equals("")) {
                    holder.one.setText(item.one);
                    holder.card_one.setVisibility(View.VISIBLE);
                } else {
                    holder.card_one.setVisibility(View.GONE);
                }
                // The group position is stored on the card so onClick knows which transaction was
                // tapped.
                holder.collect_amt.setTag(groupPosition);
                // The collect card appears only while some amount is pending; a pending value of 0
                // or less hides it.
                if (item.decamtpending > 0) {
                    holder.collect_amt.setVisibility(View.VISIBLE);
                } else {
                    holder.collect_amt.setVisibility(View.GONE);
                }
                holder.tranid.setText(item.tranid);
                try {
                    // Same timestamp handling as the child rows: "null" is shown as is, and a
                    // parse failure falls back to the raw text.
                    if(!item.timestamp.equals("null")) {
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.timestamp);
                        SimpleDateFormat formatter6 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        holder.timestamp.setText(formatter6.format(date));
                    }else{
                        holder.timestamp.setText(item.timestamp);
                    }
                } catch (Exception e) {
                    holder.timestamp.setText(item.timestamp);
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any other binding failure is recorded, and the row is returned with whatever had
                // been set before the exception.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Reports stable ids, consistent with the position-based ids above.
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public void onClick(View v) {
            try {
                // The tag is set as an Integer in getGroupView. A view without a tag gives null
                // here, and unboxing it in get throws, which the catch records.
                Integer pos = (Integer) v.getTag();
                int id = v.getId();
                if (id == R.id.collect_amt) {
                    showChangeLangDialog(Constant.DATA_DETAILS.get(pos).getTranid(), Constant.DATA_DETAILS.get(pos).getDecamtpending(), Constant.DATA_DETAILS.get(pos).getAmtpending());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

}
