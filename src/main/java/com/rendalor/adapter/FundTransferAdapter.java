/*
 * Shows a fund transfer statement in a RecyclerView, with a text filter, page-by-page loading from
 * the server and a share action on each row. FUND_TRANSFER is the list on screen and is the
 * caller's own list, so filter() and onStatus() change it in place. arraylist keeps every row
 * loaded so far, and the filter rebuilds the screen list from it. When the last row is bound,
 * loadHistory() asks the server for the next page with this adapter as listener. onStatus() then
 * appends the rows from Constant.FUND_TRANSFER and turns the global AppConfig.SHOW_DIALOG paging
 * flag on or off.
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
import com.rendalor.model.FundTransferBean;
import com.rendalor.requestmanager.FundTransferRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.MyViewHolder> implements RequestListener {
    /**
     * Written to the Crashlytics log before each recorded exception, so a report shows which class
     * it came from.
     */
    public static final String TAG = FundTransferAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public RequestListener _requestListener;
    /**
     * The list on screen. It is the caller's list object, not a copy, so filtering also changes
     * what the caller holds.
     */
    public List<FundTransferBean> FUND_TRANSFER;
    /**
     * Every row loaded so far, unfiltered. filter() rebuilds FUND_TRANSFER from it, and onStatus()
     * appends each new page here too, so later pages survive a filter.
     */
    public List<FundTransferBean> arraylist;
    public List<FundTransferBean> loadlist;
    /**
     * The date range given at construction. Each page request sends it unchanged as DATE1 and
     * DATE2.
     */
    public String _d1 = "";
    public String _d2 = "";
    public SessionManager session;
    public String _username = "";
    /**
     * Non-cancelable progress dialog. It is shown while a page request is in flight and dismissed
     * at the start of onStatus().
     */
    public ProgressDialog pDialog;

    public FundTransferAdapter(Context context, List<FundTransferBean> _transaction, HistoryListener listener, String date1, String date2) {
        this.CONTEXT = context;
        this.FUND_TRANSFER = _transaction;
        // Points the request callback at this adapter, so server results for loadHistory() arrive
        // in onStatus().
        this._requestListener = this;
        this._d1 = date1;
        this._d2 = date2;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Snapshot of the starting rows, taken before any filtering, so that an empty query can
        // restore them.
        arraylist = new ArrayList<FundTransferBean>();
        arraylist.addAll(FUND_TRANSFER);
        loadlist = new ArrayList<>();
        loadlist.addAll(FUND_TRANSFER);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroupm, int position) {
        View itemView = LayoutInflater.from(viewGroupm.getContext()).inflate(R.layout.list_fundtransfer, viewGroupm, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        try {
            if (FUND_TRANSFER != null && FUND_TRANSFER.size() > 0) {
                // An amount is shown only when it is non-empty and not the literal "null". It is
                // parsed through Double, so "250" displays as RUPEE_SIGN followed by "250.0". A
                // non-numeric amount throws into the outer catch, which leaves the rest of this
                // row unbound and skips the paging check below.
                if (FUND_TRANSFER.get(i).getDEBIT().length() > 0 && !FUND_TRANSFER.get(i).getDEBIT().equals("null") && FUND_TRANSFER.get(i).getDEBIT() != null)
                    myViewHolder.debit.setText(AppConfig.RUPEE_SIGN + "" + Double.valueOf(FUND_TRANSFER.get(i).getDEBIT()).toString());
                else
                    myViewHolder.debit.setText("");
                myViewHolder.mode.setText(FUND_TRANSFER.get(i).getPaymentMode());

                if (FUND_TRANSFER.get(i).getCREDIT().length() > 0 && !FUND_TRANSFER.get(i).getCREDIT().equals("null") && FUND_TRANSFER.get(i).getCREDIT() != null)
                    myViewHolder.credit.setText(AppConfig.RUPEE_SIGN + "" + Double.valueOf(FUND_TRANSFER.get(i).getCREDIT()).toString());
                else
                    myViewHolder.credit.setText("");

                myViewHolder.firstname.setText(FUND_TRANSFER.get(i).getFirstName());
                myViewHolder.username.setText(FUND_TRANSFER.get(i).getUserName());
                myViewHolder.balance.setText(AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(i).getBalance());
                // The ID view is hidden when there is no transaction ID. Setting GONE explicitly
                // stops a recycled holder from keeping the previous row's ID.
                if (FUND_TRANSFER.get(i).getTranid().length() > 0) {
                    myViewHolder.trans.setVisibility(View.VISIBLE);
                    myViewHolder.trans.setText(FUND_TRANSFER.get(i).getTranid() + " ( Txn. ID )");
                } else
                    myViewHolder.trans.setVisibility(View.GONE);

                myViewHolder.info.setText(FUND_TRANSFER.get(i).getPaymentinfo());
                try {
                    // Turns a "yyyy-MM-dd'T'HH:mm:ss" timestamp into day-month-year on one line
                    // and 12-hour time with AM/PM on the next, so hour 14 shows as 02 with PM.
                    // Empty or "null" values, and values that fail to parse, are shown raw.
                    if (!FUND_TRANSFER.get(i).getTimestamp().equals("null") && !FUND_TRANSFER.get(i).getTimestamp().equals("")) {
                        SimpleDateFormat formatttter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = formatttter.parse(FUND_TRANSFER.get(i).getTimestamp());
                        SimpleDateFormat outputFormatttter = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        myViewHolder.time.setText(outputFormatttter.format(date));
                    } else {
                        myViewHolder.time.setText(FUND_TRANSFER.get(i).getTimestamp());

                    }
                } catch (Exception e) {
                    myViewHolder.time.setText(FUND_TRANSFER.get(i).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
            // Paging trigger: binding the last position requests the next page, with the current
            // item count as the offset. With 50 rows bound, the offset sent is "50" and
            // AppConfig.ROWS_NO more rows are asked for. Nothing is requested below 50 rows, or
            // when SHOW_DIALOG is false, which an "ELSE" status sets.
            if (i == (getItemCount() - 1)) {
                String last_id = Integer.toString(getItemCount());
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50)
                    loadHistory(last_id, AppConfig.ROWS_NO, _d1, _d2, _username);

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The size of the displayed, possibly filtered, list. The paging offset in
        // onBindViewHolder comes from this count.
        return FUND_TRANSFER.size();
    }

    /**
     * Lowercases the query with the default locale and clears the screen list, then refills it
     * from arraylist. An empty query restores every row. Otherwise each row is matched by
     * substring against user name, balance, first name, transaction ID, payment info, mode and
     * debit, in that order. The else-if chain adds a row at most once; credit is not searched. A
     * null field throws into the catch before notifyDataSetChanged, leaving the list only partly
     * rebuilt.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            FUND_TRANSFER.clear();
            if (charText.length() == 0) {
                FUND_TRANSFER.addAll(arraylist);
            } else {
                for (FundTransferBean wp : arraylist) {
                    if (wp.getUserName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
                    } else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
                    } else if (wp.getFirstName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
                    } else if (wp.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
                    } else if (wp.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
                    } else if (wp.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(wp);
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
     * Only sends a request when the network check passes. It shows the progress dialog at the
     * bottom of the screen and posts the session token, offset, row count, date range and JSON
     * format to the statement URL. The result arrives asynchronously in onStatus(). With no
     * connection it shows a warning dialog and sends nothing.
     */
    public final void loadHistory(final String last_id, final String rows, final String fromDate, final String toDate, final String _username) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, last_id);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, fromDate);
                params.put(AppConfig.DATE2, toDate);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                FundTransferRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.FUND_TRANSFER_STATEMENT_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String Status, String Response) {
        try {
            hideDialog();
            if (Status.equals("DOWN")) {
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    FUND_TRANSFER.addAll(Constant.FUND_TRANSFER);
                    arraylist.addAll(Constant.FUND_TRANSFER);
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (Status.equals("ELSE")) {
                AppConfig.SHOW_DIALOG = false;
            } else if (Status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(Response);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getString(R.string.server));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless while a request is already showing the
     * dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a showing dialog, so an onStatus() without a matching showDialog() does
     * nothing here.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Single-line version of the row timestamp format, without seconds, used in the share text. On
     * a parse failure it logs the error and returns the input unchanged.
     */
    public final String convertTime(String _time) {
        String fintime = _time;
        try {
            SimpleDateFormat formatttter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date time_da = formatttter.parse(_time);
            SimpleDateFormat outputFormatttter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            fintime = outputFormatttter.format(time_da);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return fintime;
    }

    /**
     * Looks up the row's views once per inflated item. The holder itself is the click listener,
     * and only the share button is wired to it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView debit, mode, credit, firstname, username, balance, trans, info, time;

        public MyViewHolder(View view) {
            super(view);
            debit = (TextView) view.findViewById(R.id.list_debit);
            mode = (TextView) view.findViewById(R.id.list_mode);
            credit = (TextView) view.findViewById(R.id.list_credit);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            firstname = (TextView) view.findViewById(R.id.list_firstname);
            username = (TextView) view.findViewById(R.id.list_username);
            balance = (TextView) view.findViewById(R.id.list_balance);
            trans = (TextView) view.findViewById(R.id.list_transid);
            info = (TextView) view.findViewById(R.id.list_info);
            time = (TextView) view.findViewById(R.id.list_time);
            TextView share = view.findViewById(R.id.share);

            view.findViewById(R.id.share).setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            try {
                if (v.getId() == R.id.share) {
                    try {
                        String name = FUND_TRANSFER.get(getAdapterPosition()).getFirstName();
                        String username = FUND_TRANSFER.get(getAdapterPosition()).getUserName();
                        String paymentmode = FUND_TRANSFER.get(getAdapterPosition()).getPaymentMode();
                        String credit = AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(getAdapterPosition()).getCREDIT();
                        String debit = AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(getAdapterPosition()).getDEBIT();
                        String balance = AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(getAdapterPosition()).getBalance();
                        String txnid = FUND_TRANSFER.get(getAdapterPosition()).getTranid();
                        String paymentinfo = FUND_TRANSFER.get(getAdapterPosition()).getPaymentinfo();
                        String time = convertTime(FUND_TRANSFER.get(getAdapterPosition()).getTimestamp());
                        String ShareSub = "Name ( ID ) : " + name + "\n" + "UserName : " + username + "\n" + "Payment Mode : " + paymentmode + "\n" + "CREDIT : " + credit + "\n" + "DEBIT : " + debit + "\n" + "Balance : " + balance + "\n" + "Txn ID : " + txnid + "\n" + "Payment Info : " + paymentinfo + "\n" + "Timestamp : " + time + "\n";

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
                        sendIntent.setType("text/plain");
                        CONTEXT.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
