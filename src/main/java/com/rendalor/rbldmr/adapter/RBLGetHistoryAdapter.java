/*
 * Shows a list of money-transfer history records in a RecyclerView, lets the user share a record
 * as plain text or start a refund for it, and narrows the list by a search string. Each row is
 * filled from RBL_GETHISTORY_LIST, the list the caller passed in, and filter() clears and refills
 * that same list from a snapshot taken at construction. A refund tap either opens
 * RBLRefundActivity or sends a validate-refund request. The adapter passes itself as the
 * RequestListener for that request, so onStatus hides the progress dialog, shows the outcome and
 * then sends a keep-alive request with the stored session id.
 */
package com.rendalor.rbldmr.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.rbldmr.activity.RBLRefundActivity;
import com.rendalor.rbldmr.model.GetHistory;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLValidateRefundTransactionAcVerifyRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RBLGetHistoryAdapter extends RecyclerView.Adapter<RBLGetHistoryAdapter.MyViewHolder> implements RequestListener {
    /**
     * Used both as a plain Context and, on the refund path, cast to Activity, so the adapter must
     * be built with an Activity context.
     */
    public final Context CONTEXT;
    /**
     * Held by reference, not copied: filter() mutates this list in place, so the caller's list
     * changes with it.
     */
    public List<GetHistory> RBL_GETHISTORY_LIST;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Points at this adapter itself (set in the constructor), so the request managers report back
     * to onStatus below.
     */
    public RequestListener _requestListener;

    /**
     * Snapshot of every record at construction time; filter() always rebuilds the visible list
     * from this, so a cleared search can restore all rows.
     */
    public List<GetHistory> arraylist;
    public List<GetHistory> loadlist;
    public static final String TAG = "RBLGetHistoryAdapter";

    public RBLGetHistoryAdapter(Context mContext, List<GetHistory> RBL_GETHISTORY_LIST, BalUpdateListener _balUpdateListener, BalUpdateListener balUpdateListener) {
        this.CONTEXT = mContext;
        this.RBL_GETHISTORY_LIST = RBL_GETHISTORY_LIST;
        this._requestListener = this;
        session = new SessionManager(mContext);
        // One non-cancelable dialog is reused for every request; showDialog/hideDialog guard
        // against showing or dismissing it twice.
        pDialog = new ProgressDialog(mContext);
        pDialog.setCancelable(false);
        this.CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The snapshots copy the entries, so later clear() calls on RBL_GETHISTORY_LIST do not
        // empty them.
        this.arraylist = new ArrayList<GetHistory>();
        this.arraylist.addAll(RBL_GETHISTORY_LIST);
        this.loadlist = new ArrayList<GetHistory>();
        this.loadlist.addAll(RBL_GETHISTORY_LIST);
    }

    @Override
    public RBLGetHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rblhistory, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RBLGetHistoryAdapter.MyViewHolder holder, int position) {

        try {
            // An empty list binds nothing and leaves the holder's previous text in place.
            if (RBL_GETHISTORY_LIST.size() > 0 && RBL_GETHISTORY_LIST != null) {
                holder.bank.setText(RBL_GETHISTORY_LIST.get(position).getBankName());
                holder.accountnumber.setText(RBL_GETHISTORY_LIST.get(position).getBankAccountNumber());
                holder.ifsc.setText(RBL_GETHISTORY_LIST.get(position).getBankIfscode());
                holder.transfertype.setText(RBL_GETHISTORY_LIST.get(position).getTransfertype());
                holder.amt.setText(AppConfig.RUPEE_SIGN + RBL_GETHISTORY_LIST.get(position).getAmount());
                holder.tranid.setText(RBL_GETHISTORY_LIST.get(position).getTranid());
                try {
                    // Status text picks the colour: green for SUCCESS, blue for PENDING, red for
                    // FAILED, black for any other value, including CLAIMREFUND; the text itself is
                    // shown unchanged.
                    if (RBL_GETHISTORY_LIST.get(position).getStatus().equals("SUCCESS")) {
                        holder.status.setTextColor(Color.parseColor("#8BC34A"));
                        holder.status.setText(RBL_GETHISTORY_LIST.get(position).getStatus());
                    } else if (RBL_GETHISTORY_LIST.get(position).getStatus().equals("PENDING")) {
                        holder.status.setTextColor(Color.parseColor("#03A9F4"));
                        holder.status.setText(RBL_GETHISTORY_LIST.get(position).getStatus());
                    } else if (RBL_GETHISTORY_LIST.get(position).getStatus().equals("FAILED")) {
                        holder.status.setTextColor(Color.parseColor("#F44336"));
                        holder.status.setText(RBL_GETHISTORY_LIST.get(position).getStatus());
                    } else {
                        holder.status.setTextColor(Color.BLACK);
                        holder.status.setText(RBL_GETHISTORY_LIST.get(position).getStatus());
                    }

                    // The server may send the literal text "null" for a missing time; that is
                    // shown as-is instead of being parsed.
                    if (!RBL_GETHISTORY_LIST.get(position).getTimestamp().equals("null")) {

                        // Reparses the ISO-like time into a 12-hour display form, e.g. a time of
                        // 14:05:00 becomes 02:05 PM after the day-month-year part.
                        Date datte = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(RBL_GETHISTORY_LIST.get(position).getTimestamp());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        holder.timestamp.setText(dateFormat.format(datte));
                    } else {
                        holder.timestamp.setText(RBL_GETHISTORY_LIST.get(position).getTimestamp());
                    }


                    // The refund button is only visible for CLAIMREFUND rows; INVISIBLE keeps its
                    // space in the row layout. Because this sits in the same try as the date
                    // parse, a parse failure skips these steps and the catch only writes the raw
                    // timestamp.
                    if (RBL_GETHISTORY_LIST.get(position).getStatus().equals("CLAIMREFUND")) {
                        holder.refund.setVisibility(View.VISIBLE);
                    } else {
                        holder.refund.setVisibility(View.INVISIBLE);
                    }

                    // The tags hold the bound position, but onClick reads getAdapterPosition()
                    // instead.
                    holder.refund.setTag(position);
                    holder.share.setTag(position);
                } catch (Exception e) {
                    holder.timestamp.setText(RBL_GETHISTORY_LIST.get(position).getTimestamp());
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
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
        // Counts the current, possibly filtered, list rather than the full snapshot.
        return RBL_GETHISTORY_LIST.size();
    }

    /**
     * Caches the row's views once per inflated layout and routes both the refund and share taps to
     * one onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bank, accountnumber, ifsc, amt, tranid, status, refund, transfertype, timestamp;
        public ImageView share;

        public MyViewHolder(View itemView) {
            super(itemView);

            bank = (TextView) itemView.findViewById(R.id.bank);
            accountnumber = (TextView) itemView.findViewById(R.id.accountnumber);
            ifsc = (TextView) itemView.findViewById(R.id.ifsc);
            amt = (TextView) itemView.findViewById(R.id.amt);
            status = (TextView) itemView.findViewById(R.id.status);
            tranid = (TextView) itemView.findViewById(R.id.tranid);
            transfertype = (TextView) itemView.findViewById(R.id.transfertype);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            refund = (TextView) itemView.findViewById(R.id.refund);
            share = (ImageView) itemView.findViewById(R.id.share);

            itemView.findViewById(R.id.refund).setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.refund:
                        // A CLAIMREFUND row with no usable beneficiary code (empty or the literal
                        // "null") goes through server validation; any other row opens the refund
                        // screen directly with the row's details.
                        if (RBL_GETHISTORY_LIST.get(getAdapterPosition()).getStatus().equals("CLAIMREFUND") &&
                                ((RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBeneficiaryCode().equals("")) ||
                                (RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBeneficiaryCode().equals("null")) ||
                                (RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBeneficiaryCode().equals(null)))) {
                            ValidateRefundTransactionAcVerify(RBL_GETHISTORY_LIST.get(getAdapterPosition()).getTranid());
                        } else {
                            // The extras carry transaction id, acknowledgement number, beneficiary
                            // code, amount, transfer type, account number, bank name and IFSC
                            // under the AppConfig keys.
                            Intent intent = new Intent(CONTEXT, RBLRefundActivity.class);
                            intent.putExtra(AppConfig.RBL_INTENT_TRANSID, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getTranid());
                            intent.putExtra(AppConfig.RBL_INTENT_ORGACNO, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getAckNo());
                            intent.putExtra(AppConfig.RBL_INTENT_BENCODE, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBeneficiaryCode());
                            intent.putExtra(AppConfig.RBL_INTENT_AMT, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getAmount());
                            intent.putExtra(AppConfig.RBL_INTENT_TYPE, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getTransfertype());
                            intent.putExtra(AppConfig.RBL_INTENT_NO, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBankAccountNumber());
                            intent.putExtra(AppConfig.RBL_INTENT_BANK, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBankName());
                            intent.putExtra(AppConfig.RBL_INTENT_IFSC, RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBankIfscode());
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).finish();
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        break;
                    case R.id.share:
                        try {
                            // Builds one label-plus-value line per field; the time goes through
                            // convertTime, so an unparsable value is shared unchanged.
                            String shareBody = AppConfig.RBL_BANKNAME + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBankName() + "\n" +
                                    AppConfig.RBL_ACCOUNTNO + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBankAccountNumber() + "\n" +
                                    AppConfig.RBL_IFSCCODE + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getBankIfscode() + "\n" +
                                    AppConfig.RBL_TYPE + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getTransfertype() + "\n" +
                                    AppConfig.RBL_STATUS + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getStatus() + "\n" +
                                    AppConfig.RBL_AMOUNT + AppConfig.RUPEE_SIGN + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getAmount() + "\n" +
                                    AppConfig.RBL_TRANSID + RBL_GETHISTORY_LIST.get(getAdapterPosition()).getTranid() + "\n" +
                                    AppConfig.RBL_TIME + convertTime(RBL_GETHISTORY_LIST.get(getAdapterPosition()).getTimestamp()) + "\n";
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // A chooser lets the user pick any app that accepts plain text.
                            CONTEXT.startActivity(Intent.createChooser(intent, "Share via"));
                        } catch (Exception e) {
                            // Any failure while building or sending the share shows a generic
                            // centred toast rather than failing silently.
                            Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the API token and stored RBL session id so the server-side session is refreshed; it
     * shows no progress dialog. It is called from onStatus after each result.
     */
    public final void KeepAlive() {
        try {
            // When the network check fails, no request is sent; a warning dialog is shown instead.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLKeepAliveRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.RBL_KEEPALIVE_URL, params);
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

    /**
     * Asks the server to validate a refund for the given original transaction reference, using the
     * token, session id and remitter code from SessionManager.
     */
    public final void ValidateRefundTransactionAcVerify(String TXNid) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The dialog is shown before the request is sent; onStatus is the only place that
                // hides it, so it stays up until a response arrives.
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("RemitterCode", session.getPrefRblCustomer());
                params.put("OriginalTransactionRefNo", TXNid);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLValidateRefundTransactionAcVerifyRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.RBL_VALIDATEREFUNDTRANSACTIONACVERIFY_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String errorcode, String message) {
        try {
            hideDialog();

            // Only the exact code "VRTAV0" counts as success; every other code, including
            // null-free unknown ones, shows the warning dialog.
            if (errorcode.equals("VRTAV0")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
                // On success the registered tab listener, if any, is told to refresh with index 1
                // and empty strings.
                if (AppConfig.TAB_REFERSH_LISTENER != null) {
                    AppConfig.TAB_REFERSH_LISTENER.onTabRefersh(1, "", "");
                }
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }
            // Runs after both success and failure so the session is kept alive regardless of the
            // outcome.
            KeepAlive();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Rebuilds the visible list from the construction-time snapshot, case-insensitively in the
     * device locale. An empty query restores every record.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            RBL_GETHISTORY_LIST.clear();
            if (charText.length() == 0) {
                RBL_GETHISTORY_LIST.addAll(arraylist);
            } else {
                // Fields are tried in order: status, bank name, IFSC, account number, transaction
                // id, amount. The else-if chain adds each record at most once even if several
                // fields match; e.g. "500" keeps a record whose amount is "1500" or whose account
                // number contains 500.
                for (GetHistory wp : arraylist) {
                    if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        RBL_GETHISTORY_LIST.add(wp);
                    } else if (wp.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        RBL_GETHISTORY_LIST.add(wp);
                    } else if (wp.getBankIfscode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        RBL_GETHISTORY_LIST.add(wp);
                    } else if (wp.getBankAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        RBL_GETHISTORY_LIST.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        RBL_GETHISTORY_LIST.add(wp);
                    } else if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        RBL_GETHISTORY_LIST.add(wp);
                    }
                }
            }
            // One full refresh after the rebuild, since rows may be added, removed or reordered.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Converts the server time format to the same display form used in onBindViewHolder; on any
     * parse failure, such as the text "null", it returns the input unchanged so callers always get
     * a printable string.
     */
    public final String convertTime(String time) {
        try {
            Date datte = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(time);
            SimpleDateFormat date12Format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            String date = date12Format.format(datte);

            return date;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return time;
        }
    }

}
