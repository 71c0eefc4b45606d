/*
 * Shows a paged statement of fund transfers in a RecyclerView, one row per FundTransferBean, and
 * lets each row be shared as plain text. FUND_TRANSFER holds the rows on screen, while arraylist
 * holds every loaded row; filter() searches arraylist, and each new page is added to both lists.
 * Binding the last row can call loadHistory(), which sends a request through FundTransferRequest
 * with this adapter as listener. onStatus() then appends the page from Constant.FUND_TRANSFER and
 * sets AppConfig.SHOW_DIALOG, a static flag that decides whether more pages are fetched.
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

public class DMRFundTransferAdapter extends RecyclerView.Adapter<DMRFundTransferAdapter.MyViewHolder> implements RequestListener {
    public static final String TAG = "DMRFundTransferAdapter";
    public final Context CONTEXT;
    /**
     * The caller's list is kept by reference, so filter() and onStatus() change the caller's list
     * as well.
     */
    public List<FundTransferBean> FUND_TRANSFER;
    /**
     * arraylist is the full set of loaded rows that filter() rebuilds the display from.
     */
    public List<FundTransferBean> arraylist, loadlist;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * _d1 and _d2 are the date range sent as DATE1 and DATE2 with every page request.
     */
    public String _d1 = "", _d2 = "", _username = "";
    public RequestListener _requestListener;

    public DMRFundTransferAdapter(Context con, List<FundTransferBean> students, HistoryListener reposterRecharge, String d1, String d2) {
        this.CONTEXT = con;
        this.FUND_TRANSFER = students;
        // Pointing the listener at this adapter sends request results back into onStatus().
        this._requestListener = this;
        this._d1 = d1;
        this._d2 = d2;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copying here, not sharing the reference, is what lets filter() clear FUND_TRANSFER
        // without losing rows.
        arraylist = new ArrayList<>();
        arraylist.addAll(FUND_TRANSFER);
        loadlist = new ArrayList<>();
        loadlist.addAll(FUND_TRANSFER);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View pView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fundtransfer, parent, false);
        return new MyViewHolder(pView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            if (FUND_TRANSFER.size() > 0 && FUND_TRANSFER != null) {
                // Amounts go through Double.valueOf, so a debit of "150" shows as the rupee sign
                // followed by "150.0". An empty value or the literal text "null" leaves the cell
                // blank.
                if (FUND_TRANSFER.get(position).getDEBIT().length() > 0 && !FUND_TRANSFER.get(position).getDEBIT().equals("null") && FUND_TRANSFER.get(position).getDEBIT() != null) {
                    holder.debit.setText(AppConfig.RUPEE_SIGN + String.valueOf(Double.valueOf(FUND_TRANSFER.get(position).getDEBIT())));
                } else {
                    holder.debit.setText("");
                }
                holder.mode.setText(FUND_TRANSFER.get(position).getPaymentMode());
                if (FUND_TRANSFER.get(position).getCREDIT().length() > 0 && !FUND_TRANSFER.get(position).getCREDIT().equals("null") && FUND_TRANSFER.get(position).getCREDIT() != null) {
                    holder.credit.setText(AppConfig.RUPEE_SIGN + String.valueOf(Double.valueOf(FUND_TRANSFER.get(position).getCREDIT())));
                } else {
                    holder.credit.setText("");
                }
                holder.firstname.setText(FUND_TRANSFER.get(position).getFirstName());
                holder.username.setText(FUND_TRANSFER.get(position).getUserName());
                // Balance is shown as received, without the numeric reformatting used for debit
                // and credit.
                holder.balance.setText(AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(position).getBalance());
                // The transaction ID view is hidden when the ID is empty, so rows without one take
                // no space for it.
                if (FUND_TRANSFER.get(position).getTranid().length() > 0) {
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.trans.setText(FUND_TRANSFER.get(position).getTranid() + " ( Txn. ID )");
                } else {
                    holder.trans.setVisibility(View.GONE);
                }
                holder.info.setText(FUND_TRANSFER.get(position).getPaymentinfo());

                try {
                    // The server timestamp is rewritten as day-month-year, with the 12-hour time
                    // on a second line. A "null" or empty value, or one that fails to parse, is
                    // shown as it is.
                    if (!FUND_TRANSFER.get(position).getTimestamp().equals("null") && !FUND_TRANSFER.get(position).getTimestamp().equals("")) {
                        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date myDate = originalFormat.parse(FUND_TRANSFER.get(position).getTimestamp());
                        SimpleDateFormat fmOut = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        holder.time.setText(fmOut.format(myDate));
                    } else {
                        holder.time.setText(FUND_TRANSFER.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.time.setText(FUND_TRANSFER.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
            // Endless scrolling: binding the last row asks for the next page, using the current
            // row count as the offset. With 50 rows loaded, the offset is "50" and the request
            // asks for AppConfig.ROWS_NO more rows. Nothing is fetched while SHOW_DIALOG is false
            // or fewer than 50 rows are loaded.
            if (position == getItemCount() - 1) {
                String offset = Integer.toString(getItemCount());
                String rows = AppConfig.ROWS_NO;
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50) {
                    loadHistory(offset, rows, _d1, _d2, _username);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return FUND_TRANSFER.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView debit, mode, credit, firstname, username, balance, trans, info, time;

        public MyViewHolder(View v) {
            super(v);
            debit = (TextView) v.findViewById(R.id.list_debit);
            mode = (TextView) v.findViewById(R.id.list_mode);
            credit = (TextView) v.findViewById(R.id.list_credit);
            // img is looked up but not kept in the holder.
            ImageView img = (ImageView) v.findViewById(R.id.icon);
            firstname = (TextView) v.findViewById(R.id.list_firstname);
            username = (TextView) v.findViewById(R.id.list_username);
            balance = (TextView) v.findViewById(R.id.list_balance);
            trans = (TextView) v.findViewById(R.id.list_transid);
            info = (TextView) v.findViewById(R.id.list_info);
            time = (TextView) v.findViewById(R.id.list_time);
            TextView share = (TextView) v.findViewById(R.id.share);
            share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // The row to share is read with getAdapterPosition() at click time, so it follows
                // the holder's current position rather than the one it was first bound to.
                if (v.getId() == R.id.share) {
                    try {
                        String nameSR = FUND_TRANSFER.get(getAdapterPosition()).getFirstName();
                        String syscodeSR = FUND_TRANSFER.get(getAdapterPosition()).getUserName();
                        String agentSR = FUND_TRANSFER.get(getAdapterPosition()).getPaymentMode();
                        String netamountSR = AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(getAdapterPosition()).getCREDIT();
                        String totalamountSR = AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(getAdapterPosition()).getDEBIT();
                        String commSR = AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(getAdapterPosition()).getBalance();
                        String amountSR = FUND_TRANSFER.get(getAdapterPosition()).getTranid();
                        String rechargenoSR = FUND_TRANSFER.get(getAdapterPosition()).getPaymentinfo();
                        // convertTime drops the seconds and keeps the date and time on one line,
                        // unlike the row display.
                        String createddateSR = convertTime(FUND_TRANSFER.get(getAdapterPosition()).getTimestamp());
                        String message = "Name ( ID ) : " + nameSR +
                                "\nUserName : " + syscodeSR +
                                "\nPayment Mode : " + agentSR +
                                "\nCREDIT : " + netamountSR +
                                "\nDEBIT : " + totalamountSR +
                                "\nBalance : " + commSR +
                                "\nTxn ID : " + amountSR +
                                "\nPayment Info : " + rechargenoSR +
                                "\nTimestamp : " + createddateSR + "\n";
                        // ACTION_SEND wrapped in a chooser lets the user pick any app that accepts
                        // plain text. A failure shows a short centred toast.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        CONTEXT.startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast t = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    // Filters the list by the given text
    public void filter(String charText) {
        // An empty query restores every row in arraylist. Otherwise a row is kept if the
        // lowercased query appears in its user name, balance, first name, transaction ID, payment
        // info, payment mode or debit. Credit is not searched. The else-if chain adds each row at
        // most once, even when several fields match.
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
            // The whole list is redrawn because rows can be removed or added anywhere.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void loadHistory(String offset, String rows, String d1, String d2, String user) {
        try {
            // With no network, a warning dialog is shown and no request is made.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // The progress dialog sits at the bottom of the window, so the rows already shown
                // stay visible while the next page loads.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                Map<String, String> params = new HashMap<>();
                // The page is described by offset and row count plus the date range. The session's
                // API token goes with each request.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, d1);
                params.put(AppConfig.DATE2, d2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                FundTransferRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DMRFUND_TRANSFER_STATEMENT_URL, params);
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
    public void onStatus(String success, String response) {
        try {
            hideDialog();
            // "DOWN" appends the new page from Constant.FUND_TRANSFER to both the visible and the
            // full list, but only when Constant.HISTORY has reached
            // AppConfig.HISTORY_SIZE_COMPARE. It also sets SHOW_DIALOG, so the next bind of the
            // last row fetches again.
            if (success.equals("DOWN")) {
                int listsize = Constant.HISTORY.size();
                if (listsize >= AppConfig.HISTORY_SIZE_COMPARE) {
                    FUND_TRANSFER.addAll(Constant.FUND_TRANSFER);
                    arraylist.addAll(Constant.FUND_TRANSFER);
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (success.equals("ELSE")) {
                // "ELSE" clears SHOW_DIALOG, which stops onBindViewHolder from requesting more
                // pages.
                AppConfig.SHOW_DIALOG = false;
            } else if (success.equals("ERROR")) {
                // "ERROR" shows the server's own response text. Any other status shows a generic
                // server message.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(response);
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
     * Method to show Dialog
     */
    public final void showDialog() {
        // The isShowing check stops repeated page requests from opening the dialog a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Method to hide Dialog
     */
    public final void hideDialog() {
        // Dismissing only a showing dialog lets onStatus call this on every result.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public final String convertTime(String oldTime) {
        // Starting from the input means a timestamp that fails to parse is returned unchanged,
        // after the exception is logged to Crashlytics.
        String newstring = oldTime;
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date myDate = originalFormat.parse(oldTime);

            SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            newstring = timeFormat.format(myDate);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return newstring;
    }
}
