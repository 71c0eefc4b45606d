/*
 * Shows a scrollable statement of payment records, each row with credit, debit, balance, a summary
 * and a reformatted time, and loads further pages as the user scrolls. ACCOUNT_LIST holds what is
 * shown, while arraylist keeps every record loaded so far so that filter can rebuild the shown
 * list from it. Binding the last row calls loadAccount, which sends a request with this adapter as
 * the listener, and onStatus later appends the page from Constant.PAYMENT. The shared flag
 * AppConfig.SHOW_DIALOG gates paging: onStatus sets it to true after an appended page and to false
 * on "ELSE", which stops further loads.
 */
package com.rendalor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.PaymentBean;
import com.rendalor.requestmanager.MyPaymentHistoryListRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder> implements RequestListener {
    public static final String TAG = "AccountAdapter";
    /**
     * ACCOUNT_LIST is the caller's list object itself, not a copy, so filter and onStatus change
     * the caller's list in place.
     */
    public final Context CONTEXT;
    public List<PaymentBean> ACCOUNT_LIST;

    public SessionManager session;
    public ProgressDialog pDialog;

    public RequestListener _requestListener;
    public String _dt1;
    public String _dt2;

    /**
     * Master list of every loaded record, with no filter applied; its size is also the offset sent
     * for the next page.
     */
    public List<PaymentBean> arraylist;
    public List<PaymentBean> loadlist;
    /**
     * Last filter text, kept lowercased so that onStatus can apply it again to newly loaded
     * records.
     */
    private String filterText = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cr, dr, bal, info, time;

        public MyViewHolder(View view) {
            super(view);
            cr = (TextView) view.findViewById(R.id.cr);
            dr = (TextView) view.findViewById(R.id.dr);
            bal = (TextView) view.findViewById(R.id.bal);
            info = (TextView) view.findViewById(R.id.info);
            time = (TextView) view.findViewById(R.id.time);
        }
    }

    //CONSTRUCTOR.
    public AccountAdapter(Context context, List<PaymentBean> list, String dt1, String dt2) {
        this.CONTEXT = context;
        this.ACCOUNT_LIST = list;

        // Passed to the request in loadAccount so that the reply comes back to onStatus on this
        // adapter.
        _requestListener = this;

        this._dt1 = dt1;
        this._dt2 = dt2;

        session = new SessionManager(context);
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        arraylist = new ArrayList<>();
        arraylist.addAll(ACCOUNT_LIST);
        loadlist = new ArrayList<>();
        loadlist.addAll(ACCOUNT_LIST);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (ACCOUNT_LIST.size() > 0 && ACCOUNT_LIST != null) {
                // Credit, debit and balance are strings parsed with Double.valueOf, so "10" shows
                // as "10.0"; a non-numeric value throws into the outer catch and leaves the row
                // only partly bound.
                holder.cr.setText(Double.valueOf(ACCOUNT_LIST.get(position).getCredit()).toString());
                holder.dr.setText(Double.valueOf(ACCOUNT_LIST.get(position).getDebit()).toString());
                holder.bal.setText(Double.valueOf(ACCOUNT_LIST.get(position).getBalance()).toString());
                holder.info.setText(ACCOUNT_LIST.get(position).getSummary());

                try {
                    // A timestamp holding the literal text "null" is shown as it is rather than
                    // parsed.
                    if (!(ACCOUNT_LIST.get(position).getTimestamp().equals("null"))) {
                        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date tredireInPSTFormatted = input.parse(ACCOUNT_LIST.get(position).getTimestamp());
                        // Reformats to 12-hour time using the default locale, so a time of
                        // 14:05:00 shows as 02:05:PM in an English locale.
                        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd hh:mm:a");
                        String tredereceFormatted = output.format(tredireInPSTFormatted);
                        holder.time.setText(tredereceFormatted);
                    } else {
                        holder.time.setText(ACCOUNT_LIST.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // If parsing fails, the raw timestamp is shown instead, so the row still has a
                    // time.
                    holder.time.setText(ACCOUNT_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            //Pagination begins here.
            if (position == getItemCount() - 1) {
                // The offset uses the unfiltered count, so with 50 records loaded and any filter
                // applied, the next request still asks from offset "50".
                String offCount = Integer.toString(arraylist.size());
                // Loads only while the shared flag allows it and at least 50 rows are shown; a
                // shorter list, including a narrowly filtered one, never triggers paging.
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50) {
                    loadAccount(offCount, AppConfig.ROWS_NO, _dt1, _dt2);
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
        return ACCOUNT_LIST.size();
    }

    // Filters the list by credit, debit or balance.
    public void filter(String charText) {
        try {
            // Lowercases with the default locale so that matching ignores case; the same locale is
            // used on the field values below.
            charText = charText.toLowerCase(Locale.getDefault());
            filterText = charText;
            // The shown list is always rebuilt from arraylist; an empty filter restores every
            // loaded record.
            ACCOUNT_LIST.clear();
            if (charText.length() == 0) {
                ACCOUNT_LIST.addAll(arraylist);
            } else {
                for (PaymentBean wp : arraylist) {
                    // The else-if chain adds each record at most once, even when the text matches
                    // more than one field.
                    if (wp.getCredit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ACCOUNT_LIST.add(wp);
                    } else if (wp.getDebit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ACCOUNT_LIST.add(wp);
                    } else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ACCOUNT_LIST.add(wp);
                    }
                }
            }
            // Called even when nothing matches, so the view updates to an empty list.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests rows records starting at offStr for the date range dt1 to dt2; the result arrives
     * later through onStatus, which also hides the progress dialog.
     */
    public final void loadAccount(String offStr, String rows, String dt1, String dt2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // Puts the progress dialog at the bottom of the screen so that the list above
                // stays visible while the next page loads.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, dt1);
                params.put(AppConfig.DATE2, dt2);
                params.put(AppConfig.OFFSET, offStr);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                MyPaymentHistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.MYSTATEMENTNEW_LIST_URL, params);

            } else {
                // With no network the request is skipped and only a warning is shown, so the
                // progress dialog is never opened.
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
    public void onStatus(String status, String message) {
        try {
            // Hidden first so that every outcome, including an error, closes the dialog opened in
            // loadAccount.
            hideDialog();
            if (status.equals("PAYMENT")) {
                // A page smaller than AppConfig.HISTORY_SIZE_COMPARE is discarded: it is not added
                // and the paging flag stays as it was.
                if (Constant.PAYMENT.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    arraylist.addAll(Constant.PAYMENT);
                    // Without a filter the new records are appended to the shown list directly;
                    // otherwise filter rebuilds the shown list from the enlarged arraylist.
                    if (filterText.length() == 0) {
                        ACCOUNT_LIST.addAll(Constant.PAYMENT);
                    } else {
                        filter(filterText);
                    }
                    // Re-enables paging so that reaching the new last row can request the next
                    // offset.
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (status.equals("ELSE")) {
                // "ELSE" turns paging off, and because the flag lives on AppConfig, this is seen
                // wherever AppConfig.SHOW_DIALOG is read.
                AppConfig.SHOW_DIALOG = false;
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                // Any status other than the three named ones gets a generic server message instead
                // of the text the request returned.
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
     * Checks first so that a page load started while a dialog is already showing does not show it
     * again.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when showing, so onStatus can call this whatever state the dialog is in.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
