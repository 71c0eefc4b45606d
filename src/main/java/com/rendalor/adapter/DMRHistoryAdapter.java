/*
 * Shows a scrolling history of transaction entries, one row per DMRHistoryBean, in a list with
 * sticky section headers, and lets the user page in more rows, filter them and raise a complaint
 * on a row. getView binds each row by its status text and, once the last row is drawn, calls
 * loadHistory; the response comes back to this adapter's onStatus, which appends the new page and
 * refreshes the list. A tap on a row's refund label goes through onClick, a confirmation, the
 * OffersDialog form and onComplaint, and onStatus then reports the result to the HistoryListener.
 * The displayed list is the caller's own list, changed in place by filter and by paging, while
 * arraylist keeps the unfiltered entries that filter rebuilds from. Paging is gated by
 * isLoadingPage and by the static AppConfig.SHOW_DIALOG flag, both set by the request and response
 * methods here.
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
import com.rendalor.model.DMRHistoryBean;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.ComplaintRequest;
import com.rendalor.requestmanager.DMRHistoryListRequest;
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
 * One object plays three roles: the row and header adapter for the sticky list, the click handler
 * for every row's refund label, and the RequestListener that receives its own page and complaint
 * responses.
 */
public class DMRHistoryAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, RequestListener {

    /**
     * Written to the Crashlytics log before each recorded exception, so crash reports can be
     * traced back to this adapter.
     */
    public static final String TAG = DMRHistoryAdapter.class.getSimpleName();
    /**
     * Used to inflate rows, read resources, build all dialogs and obtain the request singletons,
     * so it must be a context that can show dialogs.
     */
    public final Context CONTEXT;
    /**
     * The same list object the caller passed in, not a copy: filter clears and refills it and
     * onStatus appends to it, so the caller sees every change, and getCount and getView read it
     * directly.
     */
    public List<DMRHistoryBean> DMR_HISTORY_LIST;
    /**
     * Unfiltered copy of the entries that filter rebuilds DMR_HISTORY_LIST from; onStatus appends
     * each new page here too, so clearing a filter brings back pages loaded while the filter was
     * active.
     */
    public List<DMRHistoryBean> arraylist;
    /**
     * Snapshot of the entries passed to the constructor; paging and filtering leave it unchanged.
     */
    public List<DMRHistoryBean> loadlist;

    public LayoutInflater LAYOUT_INFLATER;
    public SessionManager session;
    /**
     * A single progress dialog shared by page loads and complaint submissions; showDialog and
     * hideDialog check isShowing, so overlapping requests do not stack a second dialog.
     */
    public ProgressDialog pDialog;

    /**
     * Set to this in the constructor and passed to both request singletons, so every server
     * response arrives in onStatus.
     */
    public RequestListener _requestListener;
    public HistoryListener _historyListener;
    /**
     * Date range, number and status filters saved at construction and reused unchanged for each
     * page request that getView triggers.
     */
    public String _d1 = "", _d2 = "", _mn = "", _status = "";
    /**
     * True from the moment a page request is sent until onStatus receives any response. It stops
     * getView from sending a second page request when the last row is drawn again during scrolling
     * or relayout.
     */
    private boolean isLoadingPage = false;

    /**
     * Stores the caller's list by reference, then copies its current contents into arraylist and
     * loadlist. The copies hold only the entries present at this moment; later pages reach
     * arraylist only through onStatus.
     */
    public DMRHistoryAdapter(final Context context, final List<DMRHistoryBean> DMRHistoryBeans, final HistoryListener historyListener, final String d1, final String d2, final String mn, final String status) {

        this.CONTEXT = context;
        this.DMR_HISTORY_LIST = DMRHistoryBeans;
        this._historyListener = historyListener;
        this._requestListener = this;
        this._d1 = d1;
        this._d2 = d2;
        this._mn = mn;
        this._status = status;
        session = new SessionManager(CONTEXT);
        this.pDialog = new ProgressDialog(this.CONTEXT);
        // The user cannot dismiss it with the back key; it closes only when onStatus calls
        // hideDialog, so it stays on screen until a response arrives.
        pDialog.setCancelable(false);
        this.LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<DMRHistoryBean>();
        arraylist.addAll(DMR_HISTORY_LIST);
        this.loadlist = new ArrayList<DMRHistoryBean>();
        loadlist.addAll(DMR_HISTORY_LIST);
    }

    @Override
    public long getHeaderId(final int i) {
        // Groups positions in blocks of 100 by integer division: positions 0 to 99 give header 0
        // and position 250 gives header 2, so a new sticky header begins every 100 rows.
        return i / 100;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {

        ViewHolder holder = null;

        if (rootView == null) {
            // Inflated with attachToRoot false, since the list attaches the returned view itself;
            // the layout still takes its layout parameters from the parent.
            rootView = LAYOUT_INFLATER.inflate(R.layout.list_history, parent, false);
            holder = new ViewHolder();

            holder.rs = (TextView) rootView.findViewById(R.id.rs);
            holder.amt = (TextView) rootView.findViewById(R.id.amt);
            holder.loading = (ProgressBar) rootView.findViewById(R.id.loading);
            holder.status_first = (TextView) rootView.findViewById(R.id.status_first);
            holder.provider_icon = (ImageView) rootView.findViewById(R.id.provider_icon);
            holder.deductionview = (LinearLayout) rootView.findViewById(R.id.deductionview);
            holder.deduction = (TextView) rootView.findViewById(R.id.deduction);
            holder.balanceview = (LinearLayout) rootView.findViewById(R.id.balanceview);
            holder.balance = (TextView) rootView.findViewById(R.id.balance);
            holder.txnid = (TextView) rootView.findViewById(R.id.txnid);
            holder.provider = (TextView) rootView.findViewById(R.id.provider);
            holder.mn = (TextView) rootView.findViewById(R.id.mn);
            holder.time = (TextView) rootView.findViewById(R.id.time);
            holder.summary = (TextView) rootView.findViewById(R.id.summary);
            holder.request_refund_card = (CardView) rootView.findViewById(R.id.request_refund_card);

            holder.request_refund = (TextView) rootView.findViewById(R.id.request_refund);
            // The listener is attached once, when the row is inflated; the row's current position
            // is carried by the tag set after binding, because a recycled view moves between
            // positions.
            holder.request_refund.setOnClickListener(this);

            // The holder is stored on the view so later calls for a recycled row skip all the
            // findViewById lookups.
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }


        try {

            // With an empty list nothing is bound; only the paging check below runs.
            if (DMR_HISTORY_LIST.size() > 0 && DMR_HISTORY_LIST != null) {
                // Status texts are compared exactly against AppConfig constants in a fixed order:
                // success, pending, failed, refund and the second success-like status. Any other
                // text falls through to the last branch, which shows a black status and no refund
                // label.
                if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {

                    // The progress spinner is shown only for pending entries; every other branch
                    // hides it so a recycled pending row does not keep spinning.
                    holder.loading.setVisibility(View.GONE);

                    // The amount is shown only when it is non-empty and not the literal text "0".
                    // Double.valueOf reformats it, so "250" is shown as "250.0". Text that is not
                    // a number throws NumberFormatException, which the outer catch records, and
                    // the row's remaining fields keep their earlier values.
                    if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.rs.setVisibility(View.VISIBLE);
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
                    } else {
                        // INVISIBLE rather than GONE keeps the space of the currency label and
                        // amount in the layout while hiding them.
                        holder.rs.setVisibility(View.INVISIBLE);
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                    holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.VISIBLE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    // Deduction is shown only in the two success-like branches, with the rupee
                    // sign string and a space in front of the raw value.
                    holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getDeduction());

                    // An empty balance hides only the value; balanceview itself is made visible in
                    // every branch.
                    if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.txnid.setVisibility(View.VISIBLE);
                        // The operator transaction id is prefixed with a fixed label, and hidden
                        // entirely when empty.
                        holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
                    } else {
                        holder.txnid.setVisibility(View.GONE);
                    }

                    // The icon address is plain concatenation of the image base, the session's
                    // icon path, the operator name as given and the icon file extension, so the
                    // operator name must match the icon file name exactly.
                    String imagePath = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;

                    ImageUtil.displayImage(holder.provider_icon, imagePath, null);

                    // A timestamp equal to AppConfig.NULL is shown as raw text; any other is
                    // parsed and reformatted. This inner try catches a bad date on its own, shows
                    // the raw text and records the error, so the summary and refund fields below
                    // are still bound.
                    try {
                        if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                            Date d = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
                            holder.time.setText(DateTimeHelper.toPostDateTime(d));
                        } else {
                            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
                    // The label's text is the entry's refund value; onClick acts only when that
                    // text is exactly "Complain", so the label works as a button only in that
                    // state.
                    holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
                    // Success and pending rows show the refund card; failed, refund and unmatched
                    // rows hide it.
                    holder.request_refund_card.setVisibility(View.VISIBLE);
                    holder.request_refund.setVisibility(View.VISIBLE);
                } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {

                    // Pending rows show the spinner and hide the deduction block, because nothing
                    // has been deducted yet.
                    holder.loading.setVisibility(View.VISIBLE);

                    if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.rs.setVisibility(View.VISIBLE);
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
                    } else {
                        holder.rs.setVisibility(View.INVISIBLE);
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                    holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
                    // Pending, failed, refund and unmatched rows all hide the deduction view, so a
                    // recycled success row never leaves a stale deduction on screen.
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);

                    if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.txnid.setVisibility(View.VISIBLE);
                        holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
                    } else {
                        holder.txnid.setVisibility(View.GONE);
                    }

                    String imagePath = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;

                    ImageUtil.displayImage(holder.provider_icon, imagePath, null);

                    try {
                        if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                            Date d = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
                            holder.time.setText(DateTimeHelper.toPostDateTime(d));
                        } else {
                            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.VISIBLE);
                    holder.request_refund.setVisibility(View.VISIBLE);
                } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {

                    holder.loading.setVisibility(View.GONE);


                    holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());

                    if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.rs.setVisibility(View.VISIBLE);
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
                    } else {
                        holder.rs.setVisibility(View.INVISIBLE);
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                    holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);

                    if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.txnid.setVisibility(View.VISIBLE);
                        holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
                    } else {
                        holder.txnid.setVisibility(View.GONE);
                    }

                    String imagePath = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;

                    ImageUtil.displayImage(holder.provider_icon, imagePath, null);

                    try {
                        if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                            Date d = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
                            holder.time.setText(DateTimeHelper.toPostDateTime(d));
                        } else {
                            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.GONE);
                    holder.request_refund.setVisibility(View.GONE);
                } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {

                    holder.loading.setVisibility(View.GONE);


                    holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());

                    if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.rs.setVisibility(View.VISIBLE);
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
                    } else {
                        holder.rs.setVisibility(View.INVISIBLE);
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                    holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);

                    if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.txnid.setVisibility(View.VISIBLE);
                        holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
                    } else {
                        holder.txnid.setVisibility(View.GONE);
                    }

                    String imagePath = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;

                    ImageUtil.displayImage(holder.provider_icon, imagePath, null);

                    try {
                        if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                            Date d = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
                            holder.time.setText(DateTimeHelper.toPostDateTime(d));
                        } else {
                            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.GONE);
                    holder.request_refund.setVisibility(View.GONE);
                } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.RECHARGECOM_TEXT)) {

                    holder.loading.setVisibility(View.GONE);

                    if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.rs.setVisibility(View.VISIBLE);
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
                    } else {
                        holder.rs.setVisibility(View.INVISIBLE);
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                    holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.VISIBLE);
                    holder.balanceview.setVisibility(View.VISIBLE);
                    holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getDeduction());

                    if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.txnid.setVisibility(View.VISIBLE);
                        holder.txnid.setText("OP. ID : " + DMR_HISTORY_LIST.get(position).getOptranid());
                    } else {
                        holder.txnid.setVisibility(View.GONE);
                    }

                    String imagePath = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;

                    ImageUtil.displayImage(holder.provider_icon, imagePath, null);

                    try {
                        if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                            Date d = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
                            holder.time.setText(DateTimeHelper.toPostDateTime(d));
                        } else {
                            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.VISIBLE);
                    holder.request_refund.setVisibility(View.VISIBLE);
                } else {

                    // Fallback for any status text not matched above: black status text, no
                    // deduction and no refund card.
                    holder.loading.setVisibility(View.GONE);

                    if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0") && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
                        holder.rs.setVisibility(View.VISIBLE);
                        holder.amt.setVisibility(View.VISIBLE);
                        holder.amt.setTextColor(Color.BLACK);
                        holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
                    } else {
                        holder.rs.setVisibility(View.INVISIBLE);
                        holder.amt.setVisibility(View.INVISIBLE);
                    }
                    holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
                    holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
                    holder.status_first.setTextColor(Color.BLACK);
                    holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
                    holder.deductionview.setVisibility(View.GONE);
                    holder.balanceview.setVisibility(View.VISIBLE);

                    if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
                        holder.balance.setVisibility(View.VISIBLE);
                        holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
                    } else {
                        holder.balance.setVisibility(View.GONE);
                    }

                    if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
                        holder.txnid.setVisibility(View.VISIBLE);
                        holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
                    } else {
                        holder.txnid.setVisibility(View.GONE);
                    }

                    String imagePath = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                    ImageUtil.displayImage(holder.provider_icon, imagePath, null);

                    try {
                        if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                            Date d = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
                            holder.time.setText(DateTimeHelper.toPostDateTime(d));
                        } else {
                            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
                    holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
                    holder.request_refund_card.setVisibility(View.GONE);
                    holder.request_refund.setVisibility(View.GONE);
                }
                // Set after every branch, so the refund label always carries the position of the
                // row it currently shows; onClick reads it back.
                holder.request_refund.setTag(position);
            }

            // Reaching the last row loads the next page
            if (position == getCount() - 1) {
                // The offset is the number of rows held, so with 50 rows the next request asks for
                // entries starting at "50". getCount reflects the filtered list when a filter is
                // active, so the offset is then the count of rows shown.
                final String offset = Integer.toString(getCount());
                // All three must hold: the static SHOW_DIALOG flag, which a successful page sets
                // true and an "ELSE" response sets false; at least 50 rows, so a first page of 30
                // never pages; and no page request already pending.
                if (AppConfig.SHOW_DIALOG && getCount() >= 50 && !isLoadingPage) {
                    // Requests AppConfig.ROWS_NO more entries with the same filters the adapter
                    // was built with.
                    loadHistory(offset, AppConfig.ROWS_NO, _d1, _d2, _mn, _status);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is logged and recorded, and the view is still returned,
            // so one bad entry does not break drawing of the list.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return rootView;

    }

    @Override
    public View getHeaderView(final int i, final View rootView, final ViewGroup viewGroup) {
        HeaderViewHolder holder;
        View view = rootView;
        if (view == null) {
            view = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, viewGroup, false);
            holder = new HeaderViewHolder();

            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        return view;
    }

    @Override
    public int getCount() {
        // The count follows the live list, so filtering and appended pages change the number of
        // rows after notifyDataSetChanged.
        return DMR_HISTORY_LIST.size();
    }

    /**
     * Caches the views found once per inflated row. The private constructor still lets the
     * enclosing adapter create instances, as Java allows access to private members of nested
     * classes.
     */
    public static class ViewHolder {
        public TextView status_first;
        public TextView provider;
        public TextView mn;
        public TextView amt, rs;
        public ProgressBar loading;
        public TextView request_refund;
        public TextView time;
        public TextView summary;
        public TextView deduction, balance, txnid;
        public LinearLayout deductionview, balanceview;
        public ImageView provider_icon;
        public CardView request_refund_card;

        private ViewHolder() {
        }
    }

    /**
     * Holds no views; it exists only so a recycled header view carries a tag of the expected type.
     */
    public static class HeaderViewHolder {
        private HeaderViewHolder() {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag set in getView gives the position in DMR_HISTORY_LIST as it was when the row
            // was last bound.
            int position = (int) view.getTag();
            if (view.getId() == R.id.request_refund) {
                String reqid = DMR_HISTORY_LIST.get(position).getTranid();
                String txnstatus = DMR_HISTORY_LIST.get(position).getIsrefundprocessed();
                String summary = DMR_HISTORY_LIST.get(position).getSummary();

                // Exact, case-sensitive match on the label text.
                if (txnstatus.equals("Complain")) {
                    if (reqid != null && reqid.length() > 0) {
                        // This local dialog is also named pDialog and hides the ProgressDialog
                        // field within this block.
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        pDialog.setContentText(CONTEXT.getResources().getString(R.string.refund));
                        pDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        pDialog.showCancelButton(true);
                        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        // Dismisses the confirmation first, then opens the complaint form with the
                        // summary and transaction id read when the label was tapped.
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                OffersDialog(summary, reqid);
                            }
                        });
                        pDialog.show();
                    } else {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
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
     * Lowercases the query with the default locale, clears the live list and refills it from
     * arraylist. An empty query restores every entry; otherwise an entry is kept when its balance,
     * status or operator id contains the query, so "fail" keeps an entry with status "Failed". The
     * else-if chain adds a matching entry once even when several fields match.
     */
    public void filter(final String searchCharacter) {
        try {
            final String charText = searchCharacter.toLowerCase(Locale.getDefault());

            // Clearing first is needed because the list is refilled from arraylist; since this is
            // the caller's list, the caller's copy is emptied too.
            DMR_HISTORY_LIST.clear();
            if (charText.length() == 0) {
                DMR_HISTORY_LIST.addAll(arraylist);
            } else {
                for (DMRHistoryBean list : arraylist) {
                    // A null balance, status or operator id throws here; the catch records it, the
                    // list stays partly filled and notifyDataSetChanged is skipped.
                    if (list.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DMR_HISTORY_LIST.add(list);
                    } else if (list.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DMR_HISTORY_LIST.add(list);
                    } else if (list.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DMR_HISTORY_LIST.add(list);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Does nothing but warn when the network check fails, leaving isLoadingPage false so the next
     * draw of the last row tries again. Otherwise it shows the progress dialog, sends the page
     * request with this adapter as listener and waits for onStatus.
     */
    public final void loadHistory(final String offset, final String rows, final String date1, final String date2, final String mn, final String status) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // Places the progress dialog at the bottom of the screen, so the list rows stay
                // visible above it while a page loads.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                String stat = "";
                // The "ALL" choice is sent as an empty status value; any other status is sent as
                // given.
                if (status.equals("ALL")) {
                    stat = "";
                } else {
                    stat = status;
                }

                // All request values, including the session token and paging offset, travel in
                // this single map passed to the request singleton.
                final Map<String, String> header = new HashMap<String, String>();
                header.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                header.put(AppConfig.OFFSET, offset);
                header.put(AppConfig.ROWS, rows);
                header.put(AppConfig.DATE1, date1);
                header.put(AppConfig.DATE2, date2);
                header.put(AppConfig.MN, mn);
                header.put(AppConfig.STATUS, stat);
                header.put(AppConfig.FORMAT, AppConfig.JSON);
                // Set only on the path that actually sends a request, just before sending it;
                // onStatus clears it.
                isLoadingPage = true;
                DMRHistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DMRHISTORY_URL, header);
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
     * Same pattern as loadHistory for a complaint: network check, progress dialog, then a request
     * carrying the session token, transaction id and reason, answered in onStatus. It does not
     * touch isLoadingPage.
     */
    public final void onComplaint(final String REQID, final String REASON) {
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                final Map<String, String> header = new HashMap<String, String>();
                header.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                header.put(AppConfig.REQID, REQID);
                header.put(AppConfig.REASON, REASON);
                header.put(AppConfig.FORMAT, AppConfig.JSON);
                ComplaintRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.COMPLAINT_URL, header);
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

    @Override
    public void onStatus(String status, String obj) {

        try {
            hideDialog();
            isLoadingPage = false;
            if (status.equals("HISTORY")) {
                // Appends only when Constant.HISTORY holds at least AppConfig.HISTORY_SIZE_COMPARE
                // entries; otherwise the list and the SHOW_DIALOG flag are left unchanged.
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    DMR_HISTORY_LIST.addAll(Constant.DMRHISTORY);
                    // Added to arraylist too, so a later filter also searches the new page.
                    arraylist.addAll(Constant.DMRHISTORY);
                    // SHOW_DIALOG is static, so setting it here lets any reader of AppConfig,
                    // including the next getView at the last row, request another page.
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (status.equals("ELSE")) {
                // Turning the static flag off stops getView from requesting further pages until a
                // later "HISTORY" response turns it back on.
                AppConfig.SHOW_DIALOG = false;
            } else if (status.equals("COMP")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.success));
                pDialog.setContentText(obj);
                pDialog.show();
                if (_historyListener != null) {
                    // Sends an empty HistoryBean to the listener, which only signals that a
                    // complaint succeeded.
                    _historyListener.onHistory(new HistoryBean());
                }
            } else if (status.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(obj);
                pDialog.show();
            } else {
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

    public final void showDialog() {
        // Shows the shared progress dialog only if it is not already visible, so back-to-back
        // requests do not call show twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Dismisses only a visible dialog, so onStatus can call this on every response, even when
        // no dialog was shown.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds the complaint form from the complain layout: a title-less, non-cancelable dialog
     * showing the entry's summary and a reason field. Cancel just closes it; submit requires a
     * reason and then calls onComplaint with the transaction id.
     */
    public final void OffersDialog(final String summary, final String reqid) {
        try {

            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background, so only the content drawn by the layout is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);

            TextView sum_text = (TextView) dialog.findViewById(R.id.summary);
            sum_text.setText(summary);

            final EditText reason_text = (EditText) dialog.findViewById(R.id.reason);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);

            // if decline button is clicked, close the custom dialog
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });

            Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The length check uses the untrimmed text, so a reason of only spaces passes
                    // and is sent as an empty string after trim.
                    if (reason_text.getText().toString().length() < 1) {
                        Toast.makeText(CONTEXT, CONTEXT.getString(R.string.err_msg_reason_sel), Toast.LENGTH_LONG).show();
                    } else {
                        // The form is closed before onComplaint runs, so the progress dialog it
                        // shows is not covered by the form.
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

}
