/*
 * Shows a list of payment requests in a RecyclerView and lets the user accept or reject each one
 * after a confirmation dialog. Accepting first posts a balance add for the item's user and amount.
 * When the server answers "CRDR", the adapter sends a status update using the prid saved at
 * confirmation, and the later "ACCEPT" answer asks the DeleteListener to refresh. Rejecting sends
 * the status update at once with status "2". Every network call shows the shared ProgressDialog,
 * and onStatus, which this adapter receives as its own RequestListener, hides it before acting on
 * the result.
 */
package com.rendalor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.DeleteListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RequestsListBean;
import com.rendalor.requestmanager.Add_ReverseBalanceRequest;
import com.rendalor.requestmanager.UpdateAcceptStatusPaymentRequest;
import com.rendalor.requestmanager.UpdateRejectStatusPaymentRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own RequestListener, so every server request built here reports back to onStatus in
 * this class.
 */
public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = "RequestsAdapter";
    public final Context CONTEXT;
    /**
     * REQUEST_LIST is the caller's own list, not a copy, so filter clears and refills the list
     * that was passed in. arraylist is the unfiltered snapshot that filter reads from, and
     * loadlist is filled the same way at construction.
     */
    public List<RequestsListBean> REQUEST_LIST, arraylist, loadlist;
    public SessionManager session;
    public ProgressDialog pDialog;
    public RequestListener _requestListener;
    /**
     * Id of the item whose accept was last confirmed. The accept dialog writes it and onStatus
     * reads it when the balance add replies, linking the two requests into one step.
     */
    public String prid = null;
    public DeleteListener _deleteListener;

    public RequestsAdapter(Context c, List<RequestsListBean> requests, DeleteListener deletelistener) {
        CONTEXT = c;
        REQUEST_LIST = requests;
        // Storing this adapter as the listener means each request class below calls back into
        // onStatus.
        _requestListener = this;
        _deleteListener = deletelistener;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater mInflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both copies are taken once here, so items added to the passed list later are not seen by
        // filter.
        arraylist = new ArrayList<>();
        arraylist.addAll(REQUEST_LIST);
        loadlist = new ArrayList<>();
        loadlist.addAll(REQUEST_LIST);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_request, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Rows stay unbound when the list is empty, and any exception while binding is logged
            // to Crashlytics, leaving whatever text the recycled holder already had.
            if (REQUEST_LIST.size() > 0 && REQUEST_LIST != null) {
                holder.username.setText("User Name : " + REQUEST_LIST.get(position).getUsername());
                holder.name.setText("Name : " + REQUEST_LIST.get(position).getName());
                holder.mode.setText("Payment Mode : " + REQUEST_LIST.get(position).getPaymentmode());
                holder.amt.setText("Amount : " + REQUEST_LIST.get(position).getAmt());
                holder.type.setText("Type : " + REQUEST_LIST.get(position).getType());
                holder.bank.setText("Bank : " + REQUEST_LIST.get(position).getBank());
                holder.accountnumber.setText("Account No. : " + REQUEST_LIST.get(position).getAccountnumber());
                try {
                    // A timestamp equal to the text "null" is shown as it is rather than parsed.
                    if (!REQUEST_LIST.get(position).getTimestamp().equals("null")) {
                        // parse reads from the start of the string and ignores trailing text, so a
                        // value with a seconds fraction or zone after the seconds still parses.
                        // The output pattern uses the default locale for weekday and month names.
                        // If parsing fails, the catch below shows the raw value instead.
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(REQUEST_LIST.get(position).getTimestamp());
                        SimpleDateFormat isoFormat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        holder.time.setText("Time : " + isoFormat.format(date));
                    } else {
                        holder.time.setText("Time : " + REQUEST_LIST.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.time.setText("Time : " + REQUEST_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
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
        return REQUEST_LIST.size();
    }

    /**
     * Holds the eight text views of one row and routes that row's accept and reject buttons to a
     * single click handler. The two button views are looked up but not kept as fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView username, name, amt, mode, type, time, bank, accountnumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.username);
            name = (TextView) itemView.findViewById(R.id.name);
            amt = (TextView) itemView.findViewById(R.id.amt);
            mode = (TextView) itemView.findViewById(R.id.mode);
            type = (TextView) itemView.findViewById(R.id.type);
            time = (TextView) itemView.findViewById(R.id.time);
            bank = (TextView) itemView.findViewById(R.id.bank);
            accountnumber = (TextView) itemView.findViewById(R.id.accountnumber);
            TextView aProceed = (TextView) itemView.findViewById(R.id.accept);
            TextView rProceed = (TextView) itemView.findViewById(R.id.reject);

            aProceed.setOnClickListener(this);
            rProceed.setOnClickListener(this);
        }

        /**
         * Each branch reads the item at getAdapterPosition() when tapped, before the dialog opens,
         * so the confirm listener works on the captured item even if the list changes while the
         * dialog is up. A position of -1 makes get throw, which the catch below logs.
         */
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    case R.id.accept: {
                        final RequestsListBean item = REQUEST_LIST.get(getAdapterPosition());
                        SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        sd.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        sd.setContentText(CONTEXT.getResources().getString(R.string.accept_my));
                        sd.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        sd.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        sd.showCancelButton(true);
                        sd.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sd) {
                                sd.dismissWithAnimation();
                            }
                        });
                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sd) {
                                sd.dismissWithAnimation();
                                // The prid is saved before add runs because the balance request
                                // carries no prid, and onStatus needs it when "CRDR" arrives to
                                // send the status update.
                                prid = item.getPrid();
                                // Sends the fixed remark "Accept" as payment info, together with
                                // the payment mode id rather than the mode name shown in the row.
                                add(item.getUsername(),
                                        item.getAmt(),
                                        "Accept",
                                        item.getPaymentmodeid(),
                                        item.getType());
                            }
                        });
                        sd.show();
                    }
                    break;

                    case R.id.reject: {
                        final RequestsListBean item = REQUEST_LIST.get(getAdapterPosition());
                        SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        sd.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        sd.setContentText(CONTEXT.getResources().getString(R.string.reject_my));
                        sd.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        sd.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        sd.showCancelButton(true);
                        sd.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sd) {
                                sd.dismissWithAnimation();
                            }
                        });
                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sd) {
                                sd.dismissWithAnimation();
                                // Reject skips the balance step and sends the status update
                                // directly with status "2".
                                reject(item.getPrid(),
                                        "2");
                            }
                        });
                        sd.show();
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


    // Filter Function
    public void filter(String charText) {
        // Each call rebuilds REQUEST_LIST from arraylist, so both narrowing and widening the query
        // work from the full set rather than from the last result.
        try {
            // A null query throws here, before the list is cleared, so the catch logs it and the
            // shown list stays as it was.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing here also empties the list the caller passed to the constructor, since both
            // refer to one list.
            REQUEST_LIST.clear();
            // An empty query restores every item.
            if (charText.length() == 0) {
                REQUEST_LIST.addAll(arraylist);
            } else {
                // The else-if chain adds each item at most once, even when several fields match.
                // Fields are tried in the order amount, account number, type, bank, username,
                // name. For example, the query "50" matches an amount of "1500" and the item is
                // added without checking the rest.
                for (RequestsListBean s : arraylist) {
                    if (s.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(s);
                    } else if (s.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(s);
                    } else if (s.getType().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(s);
                    } else if (s.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(s);
                    } else if (s.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(s);
                    } else if (s.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(s);
                    }
                }
            }
            // A full notify is used because items may have been removed or added at any position.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts to the add-balance endpoint with the username under UID and the remark under
     * PAYMENTINFO. With no network a warning dialog is shown instead, no request is made and
     * onStatus is not called.
     */
    public final void add(String username, String amount, String remark, String mode, String type) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, username);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.PAYMENTMODEID, mode);
                params.put(AppConfig.PAYMENTINFO, remark);
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply comes back through _requestListener, that is onStatus, which hides the
                // progress dialog shown above.
                Add_ReverseBalanceRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.ADDBALANCE_URL, params);
            } else {
                SweetAlertDialog frag = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                frag.setTitleText(CONTEXT.getString(R.string.oops));
                frag.setContentText(CONTEXT.getString(R.string.network_conn));
                frag.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the given status for the given prid to the payment-request status endpoint. It is
     * called only from onStatus after a "CRDR" reply, never directly from the row buttons.
     */
    public final void accept(String prid, String status) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.PRID, prid);
                params.put(AppConfig.STATUS, status);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                UpdateAcceptStatusPaymentRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.UPDATEPAYMENTREQUESTSTATUS_URL, params);
            } else {
                SweetAlertDialog frag = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                frag.setTitleText(CONTEXT.getString(R.string.oops));
                frag.setContentText(CONTEXT.getString(R.string.network_conn));
                frag.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void reject(String prid, String status) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.PRID, prid);
                params.put(AppConfig.STATUS, status);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses the same status endpoint as accept but through a separate request class.
                UpdateRejectStatusPaymentRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.UPDATEPAYMENTREQUESTSTATUS_URL, params);
            } else {
                SweetAlertDialog frag = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                frag.setTitleText(CONTEXT.getString(R.string.oops));
                frag.setContentText(CONTEXT.getString(R.string.network_conn));
                frag.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles the result of a server request and shows the matching message.
     *
     * @param status  result code returned by the request
     * @param message text to show to the user
     */
    @Override
    public void onStatus(String status, String message) {
        // hideDialog runs first, so the progress dialog closes whatever the status is.
        try {
            hideDialog();
            // "CRDR" is the add-balance reply. It starts the status update with status "1" and
            // shows success at once, while that second request is still running. When no prid has
            // been saved, the update is sent for id "0".
            if (status.equals("CRDR")) {
                if (prid != null) {
                    accept(prid, "1");
                } else {
                    accept("0", "1");
                }
                // This local SweetAlertDialog named pDialog hides the ProgressDialog field only
                // within this block.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.show();
            } else if (status.equals("ACCEPT")) {
                if (_deleteListener != null) {
                    _deleteListener.onDelete(null, null, null);
                }
            } else if (status.equals("REJECT")) {
                // "REJECT" both refreshes through the DeleteListener and shows the server message
                // as a success.
                if (_deleteListener != null) {
                    _deleteListener.onDelete(null, null, null);
                }
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.show();
            } else if (status.equals("FAILED")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check keeps a second request from calling show on a dialog that is already
     * visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Does nothing when the dialog is already closed, so onStatus can call it on every reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
