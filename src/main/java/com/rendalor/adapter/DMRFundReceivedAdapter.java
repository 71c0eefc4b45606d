/*
 * Shows a fund-received statement as scrolling rows, offers a text search over the loaded rows,
 * and lets each row be shared as plain text. FUND_RECEIVED is the list on screen, and arraylist
 * keeps every row loaded so far. filter rebuilds the on-screen list from arraylist. Binding the
 * last row can call loadHistory for the next page. The reply comes back to onStatus, which appends
 * Constant.FUND_RECEIVED to both lists. The global AppConfig.SHOW_DIALOG flag decides whether
 * further pages are requested.
 */
package com.rendalor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.FundReceivedBean;
import com.rendalor.requestmanager.FundReceivedRequest;
import com.rendalor.utils.Constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DMRFundReceivedAdapter extends RecyclerView.Adapter<DMRFundReceivedAdapter.MyViewHolder> implements RequestListener {
    public static final String TAG = DMRFundReceivedAdapter.class.getSimpleName();
    public final Context CONTEXT;
    /**
     * The visible rows. This is the caller's list object itself, so filter and onStatus change it
     * in place, and getItemCount reads its size.
     */
    public List<FundReceivedBean> FUND_RECEIVED;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Every row loaded so far, whatever the filter. filter rebuilds FUND_RECEIVED from it, and its
     * size is the offset for the next page.
     */
    public List<FundReceivedBean> arraylist;
    public List<FundReceivedBean> loadlist;
    /**
     * Date range sent with each page request. _username is passed into loadHistory by the paging
     * check in onBindViewHolder.
     */
    public String _d1 = "", _d2 = "", _username = "";
    /**
     * Points at this adapter, so server replies to loadHistory arrive in onStatus.
     */
    public RequestListener _requestListener;

    public DMRFundReceivedAdapter(Context context, List<FundReceivedBean> history, HistoryListener _historyListener, String date1, String date2) {
        this.CONTEXT = context;
        this.FUND_RECEIVED = history;
        this._requestListener = this;
        this._d1 = date1;
        this._d2 = date2;

        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Separate copies are needed because filter clears FUND_RECEIVED; without arraylist, rows
        // hidden by a search could not be restored.
        arraylist = new ArrayList<>();
        arraylist.addAll(FUND_RECEIVED);

        loadlist = new ArrayList<>();
        loadlist.addAll(FUND_RECEIVED);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fundtransfer, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Fills one row from the bean at position, then checks whether this is the last row and a
     * further page should be requested. Any exception is recorded to Crashlytics, and the rest of
     * that row's fields and the paging check are skipped.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            if (FUND_RECEIVED.size() > 0 && FUND_RECEIVED != null) {

                // Debit is shown only when it is non-empty and not the literal text "null";
                // otherwise the field is blanked so a recycled view shows no stale value.
                if (FUND_RECEIVED.get(position).getDEBIT().length() > 0 && !FUND_RECEIVED.get(position).getDEBIT().equals("null") && FUND_RECEIVED.get(position).getDEBIT() != null) {
                    // Double.valueOf normalises the text, so "250" becomes "250.0" after the rupee
                    // sign. Non-numeric text throws and lands in the outer catch.
                    holder.debit.setText(AppConfig.RUPEE_SIGN + Double.valueOf(FUND_RECEIVED.get(position).getDEBIT()).toString());
                } else {
                    holder.debit.setText("");
                }

                holder.mode.setText(FUND_RECEIVED.get(position).getPaymentMode());

                if (FUND_RECEIVED.get(position).getCREDIT().length() > 0 && !FUND_RECEIVED.get(position).getCREDIT().equals("null") && FUND_RECEIVED.get(position).getCREDIT() != null) {
                    holder.credit.setText(AppConfig.RUPEE_SIGN + Double.valueOf(FUND_RECEIVED.get(position).getCREDIT()).toString());
                } else {
                    holder.credit.setText("");
                }

                holder.firstname.setText("Payment By");
                holder.username.setText(FUND_RECEIVED.get(position).getPaymentby());

                // Balance is shown as received, without numeric parsing.
                holder.balance.setText(AppConfig.RUPEE_SIGN + FUND_RECEIVED.get(position).getBalance());

                // An empty transaction id hides the view with GONE, so the row takes no space for
                // it.
                if (FUND_RECEIVED.get(position).getTranid().length() > 0) {
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.trans.setText(FUND_RECEIVED.get(position).getTranid() + " ( Txn. ID )");
                } else {
                    holder.trans.setVisibility(View.GONE);
                }

                holder.info.setText(FUND_RECEIVED.get(position).getPaymentinfo());

                try {

                    // An empty or "null" timestamp skips parsing and is shown as received.
                    if (!FUND_RECEIVED.get(position).getTimestamp().equals("null") && !FUND_RECEIVED.get(position).getTimestamp().equals("")) {
                        // Expects an ISO-like local time without zone or fraction, such as
                        // year-month-day, then T, then hours:minutes:seconds.
                        Date dateStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(FUND_RECEIVED.get(position).getTimestamp());

                        // Redisplays as day-month-year over a second line with 12-hour time and an
                        // AM/PM marker. For example, hour 14 becomes 02 with PM.
                        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        String strDate = sdf.format(dateStr);
                        holder.time.setText(strDate);
                    } else {
                        holder.time.setText(FUND_RECEIVED.get(position).getTimestamp());
                    }

                } catch (Exception e) {

                    // On a parse failure the raw text is shown, so the row still has a time.
                    holder.time.setText(FUND_RECEIVED.get(position).getTimestamp());

                    //firebase exception
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);

                    e.printStackTrace();
                }
            }

            // last row reached: fetch the next page
            if (position == getItemCount() - 1) {
                // Offset counts every row loaded, not just the filtered ones. For example, after
                // one 50-row page the next request asks from offset "50".
                String OFFSET = Integer.toString(arraylist.size());

                // Paging runs only while the shared flag is true; onStatus sets it false when the
                // server answers ELSE.
                if (AppConfig.SHOW_DIALOG) {
                    // The threshold uses the visible count. A search narrowed to 10 rows therefore
                    // never triggers paging, while 50 or more visible rows do.
                    if (getItemCount() >= 50) {
                        loadHistory(OFFSET, AppConfig.ROWS_NO, _d1, _d2, _username);
                    }
                }
            }
        } catch (Exception e) {
            //firebase exception
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
    }

    /**
     * Reflects the current filter, since FUND_RECEIVED is what filter rebuilds.
     */
    @Override
    public int getItemCount() {
        return FUND_RECEIVED.size();
    }

    /**
     * Holds the row's text views and handles the share button. It reads FUND_RECEIVED through the
     * enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView debit, mode, credit, firstname, username, balance, trans, info, time;

        public MyViewHolder(View view) {
            super(view);

            debit = view.findViewById(R.id.list_debit);
            mode = view.findViewById(R.id.list_mode);
            credit = view.findViewById(R.id.list_credit);
            ImageView icon = view.findViewById(R.id.icon);
            firstname = view.findViewById(R.id.list_firstname);
            username = view.findViewById(R.id.list_username);
            balance = view.findViewById(R.id.list_balance);
            trans = view.findViewById(R.id.list_transid);
            info = view.findViewById(R.id.list_info);
            time = view.findViewById(R.id.list_time);

            TextView sharetxt = view.findViewById(R.id.share);

            view.findViewById(R.id.share).setOnClickListener(this);
        }

        /**
         * The share case gathers eight labelled lines from the bean at the holder's current
         * adapter position and hands them to a system chooser.
         */
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.share:

                        try {

                            String paymentby = "Payment By : " + FUND_RECEIVED.get(getAdapterPosition()).getPaymentby();
                            String paymentmode = "Payment Mode : " + FUND_RECEIVED.get(getAdapterPosition()).getPaymentMode();
                            String credit = "CREDIT : " + AppConfig.RUPEE_SIGN + FUND_RECEIVED.get(getAdapterPosition()).getCREDIT();
                            String debit = "DEBIT : " + AppConfig.RUPEE_SIGN + FUND_RECEIVED.get(getAdapterPosition()).getDEBIT();
                            String balance = "Balance : " + AppConfig.RUPEE_SIGN + FUND_RECEIVED.get(getAdapterPosition()).getBalance();
                            String txnid = "Txn ID : " + FUND_RECEIVED.get(getAdapterPosition()).getTranid();
                            String paymentinfo = "Payment Info : " + FUND_RECEIVED.get(getAdapterPosition()).getPaymentinfo();
                            // convertTime gives a single-line form without seconds, unlike the
                            // two-line form shown in the row.
                            String timestamp = "Timestamp : " + convertTime(FUND_RECEIVED.get(getAdapterPosition()).getTimestamp());

                            String share = paymentby + "\n"
                                    + paymentmode + "\n"
                                    + credit + "\n"
                                    + debit + "\n"
                                    + balance + "\n"
                                    + txnid + "\n"
                                    + paymentinfo + "\n"
                                    + timestamp + "\n";

                            // ACTION_SEND with text/plain lets any app that accepts plain text
                            // receive the message.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, share);
                            sendIntent.setType("text/plain");

                            CONTEXT.startActivity(Intent.createChooser(sendIntent, "Share via"));

                        } catch (Exception e) {

                            e.printStackTrace();

                            // Any failure while building or starting the share shows a short
                            // centred toast instead of crashing.
                            Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                }
            } catch (Exception e) {
                //firebase exception
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);

                e.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive substring search using the default locale. It checks payment-by, balance,
     * transaction id, payment info, payment mode and debit in that order. The else-if chain adds a
     * bean at most once even when several fields match. Credit is not searched. An empty query
     * restores every loaded row.
     */
    public void filter(String charText) {
        try {

            charText = charText.toLowerCase(Locale.getDefault());

            // Clearing first means the result is rebuilt from arraylist each time, so successive
            // searches never narrow an already-narrowed list.
            FUND_RECEIVED.clear();

            if (charText.length() == 0) {

                FUND_RECEIVED.addAll(arraylist);

            } else {

                for (FundReceivedBean fundReceivedBean : arraylist) {

                    if (fundReceivedBean.getPaymentby().toLowerCase(Locale.getDefault()).contains(charText)) {

                        FUND_RECEIVED.add(fundReceivedBean);

                    } else if (fundReceivedBean.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {

                        FUND_RECEIVED.add(fundReceivedBean);

                    } else if (fundReceivedBean.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {

                        FUND_RECEIVED.add(fundReceivedBean);

                    } else if (fundReceivedBean.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {

                        FUND_RECEIVED.add(fundReceivedBean);

                    } else if (fundReceivedBean.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {

                        FUND_RECEIVED.add(fundReceivedBean);

                    } else if (fundReceivedBean.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {

                        FUND_RECEIVED.add(fundReceivedBean);
                    }
                }
            }

            // A full refresh is used because rows may have been added, removed and reordered at
            // once.
            notifyDataSetChanged();
        } catch (Exception e) {
            //firebase exception
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
    }

    /**
     * Requests one page of the statement when the network check passes; the result arrives
     * asynchronously in onStatus. Offline, a warning dialog is shown and no request is made.
     */
    public final void loadHistory(String offset, String rows, String date1, String date2, String username) {
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                //show progress
                pDialog.setMessage("Please wait loading...");
                // The progress dialog sits at the bottom of the screen, and it cannot be cancelled
                // because the constructor makes it non-cancelable.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();

                // The request carries the session API token, offset, row count, both dates and a
                // JSON format marker.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                FundReceivedRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DMRFUND_RECEIVED_STATEMENT_URL, params);

            } else {

                // This local dialog shadows the progress-dialog field, so the offline warning does
                // not touch the progress state.
                SweetAlertDialog
                        pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            //firebase exception
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
    }

    /**
     * Handles the paging reply. The progress dialog is hidden first, so every outcome dismisses
     * it. "DOWN" with a large enough history appends the new page. "ELSE" stops further paging.
     * "ERROR" shows the server's message, and any other status shows a generic server warning.
     */
    @Override
    public void onStatus(String status, String main) {
        try {
            hideDialog();

            if (status.equals("DOWN")) {

                // The page is appended only when Constant.HISTORY has reached
                // AppConfig.HISTORY_SIZE_COMPARE; otherwise the reply is dropped without a
                // refresh.
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    FUND_RECEIVED.addAll(Constant.FUND_RECEIVED);
                    // Appending to arraylist as well keeps the next offset and future searches in
                    // step with what was loaded.
                    arraylist.addAll(Constant.FUND_RECEIVED);

                    // Re-enables paging, so binding the new last row can request the following
                    // page.
                    AppConfig.SHOW_DIALOG = true;

                    notifyDataSetChanged();
                }

            } else if (status.equals("ELSE")) {

                AppConfig.SHOW_DIALOG = false;

            } else if (status.equals("ERROR")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(main);
                pDialog.show();

            } else {

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.server));
                pDialog.show();
            }

        } catch (Exception e) {
            //firebase exception
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
    }

    /**
     * Guards against showing the same dialog twice when several requests overlap.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Only dismisses when showing, so onStatus can call it even if no request dialog was opened.
     */
    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Reformats a timestamp for the share text as day-month-year with 12-hour hours and minutes.
     */
    public final String convertTime(String timestamp) {
        try {

            Date dateStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);

            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            String strDate = sdf.format(dateStr);
            return strDate;

        } catch (Exception e) {
            //firebase exception
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
        // On any parse failure, including a null argument, the input is returned unchanged so the
        // share line still carries the raw value.
        return timestamp;
    }
}
