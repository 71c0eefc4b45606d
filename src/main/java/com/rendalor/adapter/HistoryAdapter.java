/*
 * Binds a paged list of transaction history rows to a sticky-header list view, and drives both
 * paging and complaint filing from the rows. getView styles each row by its status string and,
 * when the last row is bound, asks loadHistory for the next page. The reply comes back through
 * onStatus, which appends the page to both the shown list and a master copy. filter rebuilds the
 * shown list from that master copy. The refund button leads from onClick through a confirm dialog
 * and OffersDialog to onComplaint, whose reply also lands in onStatus, while the ProgressDialog
 * field doubles as the marker of a request in flight.
 */
package com.rendalor.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.ComplaintRequest;
import com.rendalor.requestmanager.HistoryListRequest;
import com.rendalor.utilities.DateTimeHelper;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Adapter that is also the click handler for each row's refund button and its own RequestListener,
 * so replies to loadHistory and onComplaint arrive in onStatus on this same instance.
 */
@SuppressWarnings("SpellCheckingInspection")
public class HistoryAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, RequestListener {

    /**
     * Tag written to the Crashlytics log before each recorded exception, so reports show which
     * class caught it.
     */
    public static final String TAG = HistoryAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * The caller's own list object, not a copy: filter clears and refills it and onStatus appends
     * to it, so the host sees those changes too. getCount and getView read only this list, so it
     * is the shown, possibly filtered, set.
     */
    public List<HistoryBean> HISTORY_LIST;
    /**
     * Unfiltered copy of all rows loaded so far. filter rebuilds HISTORY_LIST from it, and its
     * size is the offset sent for the next page, so paging counts every loaded row even while a
     * filter hides some.
     */
    public List<HistoryBean> arraylist;
    /**
     * Second copy of the rows passed to the constructor, taken once there.
     */
    public List<HistoryBean> loadlist;
    /**
     * Supplies the API token sent with each request and the icon path used to build provider image
     * URLs.
     */
    public SessionManager session;
    /**
     * Non-cancelable progress dialog shown while a request runs. Besides giving feedback, its
     * isShowing() is the in-flight check in getView that keeps a second page request from starting
     * before onStatus hides it.
     */
    public ProgressDialog pDialog;
    /**
     * Host callback, told after a complaint succeeds; may be null, which onStatus checks.
     */
    public HistoryListener _historyListener;
    /**
     * Always this adapter, set in the constructor; passed to the request singletons so their
     * replies reach onStatus.
     */
    public RequestListener _requestListener;
    /**
     * Query values fixed at construction and resent unchanged with every page request that getView
     * starts; a _status of "ALL" is sent as an empty string by loadHistory.
     */
    public String _d1 = "", _d2 = "", _mn = "", _status = "";

    /**
     * Both copies are filled before any page arrives, so arraylist.size() starts at the initial
     * row count and the first automatic page request uses it as its offset. Example: constructed
     * with 50 rows, the first page request sends offset "50".
     */
    public HistoryAdapter(Context context, List<HistoryBean> list, HistoryListener historyListener, String d1, String d2, String mn, String status) {
        this.CONTEXT = context;
        this.HISTORY_LIST = list;
        this._historyListener = historyListener;
        this._requestListener = this;

        this._d1 = d1;
        this._d2 = d2;
        this._mn = mn;
        this._status = status;

        session = new SessionManager(CONTEXT);

        pDialog = new ProgressDialog(CONTEXT);
        // Back and outside taps cannot dismiss it; in this class only hideDialog closes it, which
        // keeps the in-flight check in getView accurate.
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<HistoryBean>();
        arraylist.addAll(HISTORY_LIST);

        loadlist = new ArrayList<HistoryBean>();
        loadlist.addAll(HISTORY_LIST);

    }

    /**
     * Counts the shown list, so after filter narrows it both the list view and the paging check in
     * getView see the smaller number.
     */
    public int getCount() {
        return HISTORY_LIST.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses the row view and its ViewHolder when one is recycled, then styles the row by exact
     * match of its status against five AppConfig status texts, with a plain fallback for any other
     * status. Every branch sets the visibility of each view it may toggle, because a recycled row
     * keeps whatever the previous row left visible. Any exception, such as a non-numeric amount in
     * Double.valueOf, skips the rest of that row's binding and the paging check, is recorded to
     * Crashlytics, and the view is still returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without attaching to parent, as the list view adds the row itself.
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_history, parent, false);
            holder = new ViewHolder();
            holder.rs = (TextView) convertView.findViewById(R.id.rs);
            holder.amt = (TextView) convertView.findViewById(R.id.amt);
            holder.loading = (ProgressBar) convertView.findViewById(R.id.loading);
            holder.status_first = (TextView) convertView.findViewById(R.id.status_first);
            holder.provider_icon = (ImageView) convertView.findViewById(R.id.provider_icon);
            holder.deductionview = (LinearLayout) convertView.findViewById(R.id.deductionview);
            holder.deduction = (TextView) convertView.findViewById(R.id.deduction);
            holder.balanceview = (LinearLayout) convertView.findViewById(R.id.balanceview);
            holder.balance = (TextView) convertView.findViewById(R.id.balance);
            holder.txnid = (TextView) convertView.findViewById(R.id.txnid);
            holder.provider = (TextView) convertView.findViewById(R.id.provider);
            holder.mn = (TextView) convertView.findViewById(R.id.mn);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.request_refund_card = (CardView) convertView.findViewById(R.id.request_refund_card);
            holder.request_refund = (TextView) convertView.findViewById(R.id.request_refund);
            // The listener is set once per inflated row; the position it needs is read from the
            // tag set at the end of each bind, so a recycled button always refers to its current
            // row.
            holder.request_refund.setOnClickListener(this);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (HISTORY_LIST.size() > 0) {
                if (HISTORY_LIST != null) {
                    // Status comparison is exact and case-sensitive; a status differing only in
                    // case falls to the final plain branch with black text.
                    if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                        // The spinner shows only for the pending status; every other branch hides
                        // it.
                        holder.loading.setVisibility(View.GONE);
                        // The amount shows only when non-empty and not the literal "0";
                        // Double.valueOf then reformats it, so "100" shows as "100.0" and "99.50"
                        // as "99.5". A value such as "0.00" still shows, as only the exact string
                        // "0" is hidden.
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            // INVISIBLE rather than GONE keeps the space these views take in the
                            // row layout.
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        // The deduction row shows only for this status and RECHARGECOM_TEXT; the
                        // other branches hide it and leave its text unset.
                        holder.deductionview.setVisibility(View.VISIBLE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getDeduction());
                        // An empty balance hides only the balance text; its surrounding
                        // balanceview stays visible.
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else
                            holder.balance.setVisibility(View.GONE);
                        // The operator transaction id line is hidden when the id is empty.
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else
                            holder.txnid.setVisibility(View.GONE);

                        // The icon URL is the base URL, the session's icon path, the operator name
                        // and the icon extension joined with no separators, so the operator name
                        // has to match the icon file name at that path.
                        String image_url = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, image_url, null);

                        try {
                            // Timestamps equal to AppConfig.NULL are shown raw; others are parsed
                            // and reformatted. A parse failure falls back to the raw text and is
                            // recorded, and the inner catch lets the rest of the row still bind.
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date sourceDate = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(sourceDate));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        // The button label comes from the row data, and onClick acts only when
                        // that label is exactly "Complain", so the label also decides whether a
                        // complaint can be filed.
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        // The refund button is visible for success, pending and RECHARGECOM_TEXT
                        // rows, and hidden for failed, refund and any other status.
                        holder.request_refund_card.setVisibility(View.VISIBLE);
                        holder.request_refund.setVisibility(View.VISIBLE);

                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                        // Pending rows show the spinner, use the pending color and hide the
                        // deduction row.
                        holder.loading.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else
                            holder.balance.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else
                            holder.txnid.setVisibility(View.GONE);
                        String image_url = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, image_url, null);

                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date sourceDate = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(sourceDate));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());

                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.VISIBLE);
                        holder.request_refund.setVisibility(View.VISIBLE);

                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
                        // Failed rows: no spinner, no deduction, and the refund button hidden, so
                        // no complaint can start from them.
                        holder.loading.setVisibility(View.GONE);
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else
                            holder.balance.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else
                            holder.txnid.setVisibility(View.GONE);
                        String image_url = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, image_url, null);
                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date sourceDate = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(sourceDate));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.GONE);
                        holder.request_refund.setVisibility(View.GONE);

                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                        // Refund rows are styled like failed ones but colored with
                        // AppConfig.REFUND.
                        holder.loading.setVisibility(View.GONE);
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else
                            holder.balance.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else
                            holder.txnid.setVisibility(View.GONE);
                        String image_url = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, image_url, null);

                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date sourceDate = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(sourceDate));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.GONE);
                        holder.request_refund.setVisibility(View.GONE);

                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.RECHARGECOM_TEXT)) {
                        // RECHARGECOM_TEXT rows mirror the success branch, including its color,
                        // deduction line and refund button.
                        holder.loading.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.VISIBLE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getDeduction());
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else
                            holder.balance.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else
                            holder.txnid.setVisibility(View.GONE);

                        String image_url = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, image_url, null);

                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date sourceDate = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(sourceDate));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.VISIBLE);
                        holder.request_refund.setVisibility(View.VISIBLE);

                    } else {
                        // Fallback for any other status: black status text, no deduction and no
                        // refund button.
                        holder.loading.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0") && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.BLACK);
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else
                            holder.balance.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID :" + HISTORY_LIST.get(position).getOptranid());
                        } else
                            holder.txnid.setVisibility(View.GONE);
                        String image_url = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, image_url, null);

                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date sourceDate = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(sourceDate));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.GONE);
                        holder.request_refund.setVisibility(View.GONE);

                    }
                    // Stores the position for onClick; set on every bind so a recycled button
                    // never keeps an old position.
                    holder.request_refund.setTag(position);
                }
            }

            // Reaching the last row loads the next page
            if (position == getCount() - 1 && !pDialog.isShowing()) {
                // The offset is the unfiltered count, not getCount(). Example: 120 rows loaded and
                // a filter showing 60; binding shown row 59 with the flag set sends offset "120".
                // The check runs on every bind of the last row, so once a request finishes,
                // binding the last row again can start another.
                String offset_id = Integer.toString(arraylist.size());
                // AppConfig.SHOW_DIALOG is a static flag: onStatus sets it true after a full page
                // and false on an "ELSE" reply, which stops further paging.
                if (AppConfig.SHOW_DIALOG) {
                    // Fewer than 50 shown rows never starts paging, so a short first load or a
                    // narrow filter ends the list there.
                    if (getCount() >= 50) {
                        loadHistory(offset_id, AppConfig.ROWS_NO, _d1, _d2, _mn, _status);
                    }
                }
            }
        } catch (Exception e) {
            // The tag is logged before the exception is recorded, so the report carries this
            // class's name.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Headers are inflated from list_header and never bound to row data, so every header looks the
     * same; HeaderViewHolder only marks a view as already inflated.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows in blocks of 100: positions 0 to 99 share header 0 and 100
        // to 199 share header 1, so a new header appears every 100 rows.
        return position / 100;
    }

    /**
     * Handles only the refund button. The position comes from the tag getView set, so the row read
     * here is the one currently bound to that view.
     */
    @Override
    public void onClick(View v) {
        try {
            // A view without an Integer tag throws here, and the exception is caught below.
            int position = (Integer) v.getTag();

            if (v.getId() == R.id.request_refund) {
                final String reqid = HISTORY_LIST.get(position).getTranid();
                // The button label doubles as the row's complaint state.
                final String text = HISTORY_LIST.get(position).getIsrefundprocessed();

                final String summary = HISTORY_LIST.get(position).getSummary();

                // Any label other than "Complain" makes the click do nothing.
                if (text.equals("Complain")) {
                    // A complaint needs a transaction id; without one a warning is shown and no
                    // request is sent.
                    if (reqid != null && reqid.length() > 0) {
                        // Inside this block this local SweetAlertDialog shadows the ProgressDialog
                        // field of the same name.
                        final SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        pDialog.setContentText(CONTEXT.getResources().getString(R.string.refund));
                        pDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        pDialog.showCancelButton(true);
                        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The confirm dialog closes first, then the reason form opens; the
                                // summary is passed on only for display.
                                OffersDialog(summary, reqid);
                            }
                        });
                        pDialog.show();
                    } else {
                        final SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(CONTEXT.getResources().getString(R.string.req_not));
                        pDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shown list in place from the unfiltered copy, keeping rows whose balance,
     * status, operator transaction id or summary contains the lowercased query. The else-if chain
     * adds each row at most once even if several fields match, and an empty query restores all
     * rows. Example: "fail" matches a status "FAILED". A null query throws before the clear,
     * leaving the list as it was; a null field in a row throws mid-loop, leaving the list partly
     * rebuilt and not notified.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // HISTORY_LIST is the caller's list, so clearing it empties the host's reference too
            // until it is refilled.
            HISTORY_LIST.clear();
            if (charText.length() == 0) {
                HISTORY_LIST.addAll(arraylist);
            } else {
                for (HistoryBean wp : arraylist) {
                    if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(wp);
                    } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(wp);
                    } else if (wp.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(wp);
                    } else if (wp.getSummary().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(wp);
                    }
                }
            }
            // Redraws the list; getCount now reports the filtered size.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Starts one page request and shows the progress dialog, which marks the request as in flight
     * until onStatus hides it. Without a network connection only a warning appears and the
     * progress dialog stays hidden, so a later bind of the last row can try again.
     */
    public final void loadHistory(String offset, String rows, String d1, String d2, String mn, String status) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                String status_txt = status;
                // The exact value "ALL" is sent as an empty string; any other status is sent as
                // given.
                if (status.equals("ALL")) {
                    status_txt = "";
                } else {
                    status_txt = status;
                }
                Map<String, String> params = new HashMap<>();


                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, d1);
                params.put(AppConfig.DATE2, d2);
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.STATUS, status_txt);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The reply arrives in onStatus through _requestListener, which is this adapter.
                HistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.HISTORY_URL, params);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a complaint for one transaction id with the user's reason, using the same network
     * check and progress dialog as loadHistory; the reply reaches onStatus.
     */
    public final void onComplaint(String reqid, String reason) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();

                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.REQID, reqid);
                params.put(AppConfig.REASON, reason);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                ComplaintRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.COMPLAINT_URL, params);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Receives every reply for both request kinds and dispatches on the message string. The
     * progress dialog is hidden first in every case, which lets getView start paging again.
     */
    @Override
    public void onStatus(String message, String resp) {
        try {
            hideDialog();
            if (message.equals("HISTORY")) {
                // A page is appended only when it holds at least AppConfig.HISTORY_SIZE_COMPARE
                // rows; a smaller page is not appended and leaves the paging flag as it was.
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    // Rows go to both lists so the next offset grows and filter can find them;
                    // they are added to the shown list without applying any current filter query.
                    HISTORY_LIST.addAll(Constant.HISTORY);
                    arraylist.addAll(Constant.HISTORY);
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (message.equals("ELSE")) {
                // Turns paging off wherever this static flag is read.
                AppConfig.SHOW_DIALOG = false;
            } else if (message.equals("COMP")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.success));
                pDialog.setContentText(resp);
                pDialog.show();

                // The host is told with a new, empty HistoryBean that carries no data about the
                // complaint.
                if (_historyListener != null) {
                    _historyListener.onHistory(new HistoryBean());
                }
            } else if (message.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(resp);
                pDialog.show();
            } else {
                // Any unrecognised message shows the generic server error string.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.server));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so repeated calls do not re-show a dialog that is already visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so a reply arriving with no dialog showing does nothing.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Opens the complaint form for one transaction: shows the summary and, on submit, sends the
     * trimmed reason through onComplaint. The dialog cannot be dismissed by back or outside taps,
     * only by its cancel or submit buttons.
     */
    public final void OffersDialog(String summary, String reqid) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            TextView summaryx = dialog.findViewById(R.id.summary);
            summaryx.setText(summary);
            final EditText reason_text = dialog.findViewById(R.id.reason);
            Button close = dialog.findViewById(R.id.cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check uses the untrimmed text, so a reason of only spaces passes and is
                    // sent trimmed to an empty string.
                    if (reason_text.getText().toString().length() < 1) {
                        Toast.makeText(CONTEXT, CONTEXT.getString(R.string.err_msg_reason_sel), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        onComplaint(reqid, reason_text.getText().toString().trim());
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

    /**
     * Caches a row's child views so recycled rows skip findViewById. Its constructor is private,
     * so only this adapter creates it.
     */
    public static class ViewHolder {
        public TextView rs, amt, status_first, deduction, balance, txnid, mn, time, summary, provider, request_refund;
        public ImageView provider_icon;
        public LinearLayout deductionview, balanceview;
        public CardView request_refund_card;
        public ProgressBar loading;

        private ViewHolder() {
        }
    }

    /**
     * Holds no views; it only marks a header view as inflated. The private constructor limits
     * creation to this adapter.
     */
    public static class HeaderViewHolder {

        private HeaderViewHolder() {
        }
    }
}
