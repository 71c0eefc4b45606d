/*
 * Shows a list of beneficiaries as RecyclerView rows and runs the actions offered on each row.
 * Each row can validate the account through the recharge endpoint, remove the beneficiary, open
 * the transfer screen, or open the OTP screen to activate it. The adapter registers itself as the
 * callback for both server requests. It shows one shared progress dialog before a request is sent
 * and hides it when onStatus or onRecharge runs. The bencode field carries the removed
 * beneficiary's id from the delete confirmation to the onStatus callback. filter rebuilds the
 * displayed list in place from a copy taken at construction.
 */
package com.rendalor.ipaydmr.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonCustomDialog;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.activity.IPayOTPActivity;
import com.rendalor.ipaydmr.activity.IPayTransferActivity;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRemoveRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayValidateBenRequest;
import com.rendalor.ipaydmr.model.IPayBeneficiaryDetail;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as the row adapter and as the listener for both server responses, so every network reply
 * for these rows comes back to this instance.
 */
public class IPayBeneficiariesAdapter extends RecyclerView.Adapter<IPayBeneficiariesAdapter.MyViewHolder> implements RequestListener, RechargeListener {

    public static final String TAG = "IPayBeneficiariesAdapter";
    /**
     * Rows currently displayed. The constructor keeps the caller's list object itself, so filter's
     * clear and add calls also change the list the caller passed in.
     */
    public List<IPayBeneficiaryDetail> IPAY_BENEFICIARIES_LIST;
    /**
     * Used to build dialogs and resolve strings, and cast to Activity whenever a screen is
     * launched.
     */
    public final Context CONTEXT;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Full snapshot of the beneficiaries taken at construction. filter reads from it, so entries
     * cleared from the displayed list can be restored.
     */
    public List<IPayBeneficiaryDetail> arraylist;


    public IPayBeneficiariesAdapter(Context context, List<IPayBeneficiaryDetail> ipay_beneficiaries_list, BalUpdateListener updateListener, final BalUpdateListener balUpdateListener) {
        this.CONTEXT = context;
        this.IPAY_BENEFICIARIES_LIST = ipay_beneficiaries_list;
        // Both request helpers receive these fields as callbacks, and they point back at this
        // adapter.
        _requestListener = this;
        rechargeListener = this;
        session = new SessionManager(CONTEXT);
        // A single progress dialog is reused by both requests. Making it non-cancelable keeps it
        // on screen until a response callback hides it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<>();
        // The copy is needed because filter clears IPAY_BENEFICIARIES_LIST. Without it, the first
        // search would empty the list for good.
        arraylist.addAll(IPAY_BENEFICIARIES_LIST);
        loadlist = new ArrayList<>();
        loadlist.addAll(IPAY_BENEFICIARIES_LIST);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates a fresh row from list_ipaybenef without attaching it, and the RecyclerView
        // attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ipaybenef, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Any failure while binding, such as a null status or a bad position, is logged to
        // Crashlytics and leaves that row partly filled.
        try {
            if (IPAY_BENEFICIARIES_LIST.size() > 0) {
                if (IPAY_BENEFICIARIES_LIST != null) {
                    holder.nickname.setText(IPAY_BENEFICIARIES_LIST.get(position).getName());
                    // A status of exactly "1" shows the validate and transfer buttons and the
                    // active icon. Any other value hides them and shows only the activate button.
                    if (IPAY_BENEFICIARIES_LIST.get(position).getStatus().equals("1")) {
                        holder.btn_validate.setVisibility(View.VISIBLE);
                        holder.active.setVisibility(View.VISIBLE);
                        holder.trans.setVisibility(View.VISIBLE);
                        holder.validates.setVisibility(View.GONE);
                    } else {
                        holder.btn_validate.setVisibility(View.GONE);
                        holder.active.setVisibility(View.GONE);
                        holder.trans.setVisibility(View.GONE);
                        holder.validates.setVisibility(View.VISIBLE);
                    }
                    holder.bank.setText(IPAY_BENEFICIARIES_LIST.get(position).getBank());
                    holder.ifsc.setText(IPAY_BENEFICIARIES_LIST.get(position).getIfsc());
                    holder.accountnumber.setText(IPAY_BENEFICIARIES_LIST.get(position).getAccount());
                    // Positions are stored as tags, but onClick looks the row up with
                    // getAdapterPosition instead.
                    holder.btn_validate.setTag(position);
                    holder.del.setTag(position);
                    holder.trans.setTag(position);
                    holder.validates.setTag(position);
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
        // Counts the filtered list, so the number of rows shrinks and grows as filter changes it.
        return IPAY_BENEFICIARIES_LIST.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nickname, bank, ifsc, accountnumber, btn_validate, del, trans, validates;
        public ImageView active;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nickname = itemView.findViewById(R.id.nickname);
            active = itemView.findViewById(R.id.active);
            bank = itemView.findViewById(R.id.bank);
            ifsc = itemView.findViewById(R.id.ifsc);
            accountnumber = itemView.findViewById(R.id.accountnumber);

            btn_validate = itemView.findViewById(R.id.btn_validate);
            trans = itemView.findViewById(R.id.trans);
            del = itemView.findViewById(R.id.del);
            validates = itemView.findViewById(R.id.validates);

            // The holder itself handles clicks on all four action views and tells them apart by
            // view id.
            itemView.findViewById(R.id.btn_validate).setOnClickListener(this);
            itemView.findViewById(R.id.del).setOnClickListener(this);
            itemView.findViewById(R.id.trans).setOnClickListener(this);
            itemView.findViewById(R.id.validates).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_validate:

                        // Validation needs a non-empty account number, IFSC and name. If any is
                        // empty, only the generic oops dialog is shown and no request is sent.
                        if (IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getAccount().length() > 0 && IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getIfsc().length() > 0 && IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getName().length() > 0) {
                            SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText(CONTEXT.getResources().getString(R.string.title));
                            pDialog.setContentText(AppConfig.IPAY_VALID_TEXT);
                            pDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                            pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            });
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // The position is read again when the user confirms, so the
                                    // row being validated is whichever row sits at that position
                                    // then. The request id is the current time in milliseconds as
                                    // a decimal string, and op and amount come from the fixed _OP
                                    // and _AMT fields.
                                    onValidateBeneCall(session.getPrefIPayCustomer(), _OP, _AMT, (System.currentTimeMillis()) + "", IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getAccount(), IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getIfsc());
                                }
                            });
                            pDialog.show();
                        } else {
                            SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                            pDialog.setContentText(CONTEXT.getString(R.string.something_try));
                            pDialog.show();
                        }
                        break;

                    case R.id.del:
                        SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        pDialog.setContentText(CONTEXT.getResources().getString(R.string.del));
                        pDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        pDialog.showCancelButton(true);
                        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The id is saved in a field because the remove response arrives
                                // later in onStatus, which passes it to the OTP screen.
                                bencode = IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getId();
                                DeactivateBeneficiary(bencode);
                            }
                        });
                        pDialog.show();
                        break;

                    case R.id.trans:
                        // Passes the row's id, name, account, bank and IFSC to the transfer
                        // screen, then finishes the current activity. A CONTEXT that is not an
                        // Activity makes the cast throw, and the catch below logs it.
                        Intent intent = new Intent(CONTEXT, IPayTransferActivity.class);
                        intent.putExtra(AppConfig.IPAY_INTENT_BENCODE, IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getId());
                        intent.putExtra(AppConfig.IPAY_INTENT_NAME, IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getName());
                        intent.putExtra(AppConfig.IPAY_INTENT_NO, IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getAccount());
                        intent.putExtra(AppConfig.IPAY_INTENT_BANK, IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getBank());
                        intent.putExtra(AppConfig.IPAY_INTENT_IFSC, IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getIfsc());
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).finish();
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        break;
                    case R.id.validates:
                        SweetAlertDialog  pDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog1.setTitleText(CONTEXT.getResources().getString(R.string.title));
                        pDialog1.setContentText("Are you sure to active this beneficiary account?");
                        pDialog1.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        pDialog1.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        pDialog1.showCancelButton(true);
                        pDialog1.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Activation makes no server call here and opens the OTP screen
                                // directly with the beneficiary id.
                                Intent intent = new Intent(CONTEXT, IPayOTPActivity.class);
                                intent.putExtra("beneficiary_id", IPAY_BENEFICIARIES_LIST.get(getAdapterPosition()).getId());
                                intent.putExtra("false", "false");
                                ((Activity) CONTEXT).startActivity(intent);
                                ((Activity) CONTEXT).finish();
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }
                        });
                        pDialog1.show();


                        break;
                }

            } catch (Exception e) {

                // Exceptions from any click branch are logged to Crashlytics rather than crashing
                // the list.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the remove request for one beneficiary. The request carries the user's API token, the
     * remitter id stored in the session and the beneficiary id. The result arrives through
     * onStatus.
     */
    public final void DeactivateBeneficiary(String ben_id) {

        try {
            // Without a network connection, only a warning dialog is shown and the progress dialog
            // is never opened.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // Shown before the request is sent so the user cannot start a second action before
                // onStatus hides it.
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("remitter_id", session.getPref_IPAY_ID());
                params.put("beneficiary_id", ben_id);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The response is delivered to _requestListener, which is this adapter, so
                // onStatus handles it.
                IPayBeneficiaryRemoveRequest.getInstance(CONTEXT).serverRequest(_requestListener,AppConfig.IPAY_BENEFICIARY_REMOVE_URL,params);

            } else {

                SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Filled with a copy of the initial list in the constructor.
     */
    public List<IPayBeneficiaryDetail> loadlist;

    @Override
    public void onStatus(String status, String message) {
        try {

            // The dialog is hidden before the status is checked, so it closes on success and on
            // failure alike.
            hideDialog();
            // Only the exact status "SEND" continues to the OTP screen, using the id saved in
            // bencode. Any other status shows the server's message in a warning dialog.
            if (status.equals("SEND")) {
                intent = new Intent(CONTEXT, IPayOTPActivity.class);
                intent.putExtra("beneficiary_id", bencode);
                intent.putExtra("false", "true");
                ((Activity) CONTEXT).startActivity(intent);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else {

                SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both listeners are set to this adapter in the constructor.
     */
    public RequestListener _requestListener;
    public RechargeListener rechargeListener;
    /**
     * Written when a delete is confirmed and read in onStatus. It stays empty until the first
     * delete.
     */
    public String bencode = "";
    /**
     * Fixed op code and amount that the validate button passes to onValidateBeneCall.
     */
    public String _OP = "504", _AMT = "1";
    /**
     * Reused for the OTP screen launched from onStatus.
     */
    public Intent intent;

    /*
     * Beneficiary validation request sent through the recharge API
     * */
    public final void onValidateBeneCall(String mn, String op, String amt, String reqid, String f1, String f2) {

        try {
            // Uses the same network check and shared progress dialog as DeactivateBeneficiary.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                // From the validate button, mn is the session's customer value, f1 is the account
                // number and f2 is the IFSC. Each becomes one request field next to the token and
                // format.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.OP, op);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.REQID, reqid);
                params.put(AppConfig.FIELD1, f1);
                params.put(AppConfig.FIELD2, f2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The response goes to rechargeListener, which is this adapter, so onRecharge
                // handles it.
                IPayValidateBenRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.IPAY_RECHARGE_URL, params);
            } else {

                SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRecharge(String status, String message, RechargeBean rbean) {
        try {

            // Hidden first so the progress dialog never stays up behind the result dialog.
            hideDialog();
            // Both the exact status "RVB0" and a non-null bean are required. Otherwise the message
            // string is shown in a warning dialog, and the "ERROR" and fallback branches behave
            // the same.
            if (status.equals("RVB0") && rbean != null) {
                // SUCCESS shows a success dialog titled by the error-code lookup. PENDING shows a
                // success dialog titled Accepted. FAILED and any other bean status show an error
                // dialog titled by the same lookup. Each dialog shows the bean's remark as its
                // text.
                if (rbean.getStatus().equals("SUCCESS")) {

                    SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(CommonCustomDialog.errorCode(CONTEXT, rbean.getEc()));
                    pDialog.setContentText(rbean.getRemark());
                    pDialog.show();

                } else if (rbean.getStatus().equals("PENDING")) {

                    SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(CONTEXT.getString(R.string.Accepted));
                    pDialog.setContentText(rbean.getRemark());
                    pDialog.show();

                } else if (rbean.getStatus().equals("FAILED")) {

                    SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(CommonCustomDialog.errorCode(CONTEXT, rbean.getEc()));
                    pDialog.setContentText(rbean.getRemark());
                    pDialog.show();
                } else {

                    SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(CommonCustomDialog.errorCode(CONTEXT, rbean.getEc()));
                    pDialog.setContentText(rbean.getRemark());
                    pDialog.show();
                }

            } else if (status.equals("ERROR")) {
                SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            } else {
                SweetAlertDialog  pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check keeps a repeated call from calling show on a dialog that is already
     * visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call from both callbacks even if the dialog was never shown, because dismiss runs
     * only while it is showing.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    // Filters the list by name, bank, IFSC or account number
    public void filter(String charText) {
        try {
            // The query and every field are lowercased with the device's default locale, so
            // matching ignores case. For example, "sb" matches a bank named "SBI".
            charText = charText.toLowerCase(Locale.getDefault());
            // The displayed list is emptied and rebuilt each time, always starting from the full
            // snapshot, so narrowing and widening a search both work.
            IPAY_BENEFICIARIES_LIST.clear();
            if (charText.length() == 0) {
                // An empty query restores every beneficiary in the original order.
                IPAY_BENEFICIARIES_LIST.addAll(arraylist);
            } else {
                for (IPayBeneficiaryDetail wp : arraylist) {
                    // Fields are checked in order: name, bank, IFSC, then account. The else-if
                    // chain adds each beneficiary at most once, even when several fields match. A
                    // null field throws, and the catch below logs it.
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getAccount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    }
                }
            }
            // Refreshes every row, because the list was replaced entirely rather than changed item
            // by item.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // The log tag gets a FILTER suffix, which separates filter failures from other
            // failures in Crashlytics.
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
