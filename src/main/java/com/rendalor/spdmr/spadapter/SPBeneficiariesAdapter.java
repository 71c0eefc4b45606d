/*
 * Shows saved money-transfer beneficiaries in a RecyclerView and runs each row's actions:
 * validating the account, opening the transfer screen, and deleting the beneficiary. Each row's
 * buttons lead to MyViewHolder.onClick. For validate and delete it first asks for confirmation and
 * then calls valid or del; for transfer it starts SPTransferActivity directly. valid, del and
 * userLogin build form parameters from SessionManager and hand them to a singleton request class,
 * with this adapter as the listener. onStatus hides the shared progress dialog and reacts to the
 * status string: it refreshes balances, opens the OTC screen after a delete, or shows account
 * details or an error.
 */
package com.rendalor.spdmr.spadapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.spdmr.sprequestdmr.DeleteRequest;
import com.rendalor.spdmr.sprequestdmr.SPValidateBeneRequest;
import com.rendalor.spdmr.sptransfer.SPOTCActivity;
import com.rendalor.spdmr.sptransfer.SPTransferActivity;
import com.rendalor.spdmr.transfermodel.GetBeneficiariesBean;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SPBeneficiariesAdapter extends RecyclerView.Adapter<SPBeneficiariesAdapter.MyViewHolder> implements RequestListener{

    public static final String TAG = "SPBeneficiariesAdapter";
    /**
     * Used as a Context and, for navigation, cast to Activity. With a non-Activity context those
     * casts throw; inside the surrounding try blocks the exception is logged and the navigation
     * does not happen.
     */
    public final Context CONTEXT;
    public SessionManager session;
    /**
     * Rows bound and counted come only from this list.
     */
    public List<GetBeneficiariesBean> BENEFICIARIES_LIST;
    public List<GetBeneficiariesBean> arraylist;
    public List<GetBeneficiariesBean> loadlist;
    /**
     * Either balance listener may be null; onStatus checks each one before calling onUpdate.
     */
    public BalUpdateListener custom_balUpdateListener;
    public BalUpdateListener money_balUpdateListener;
    public RequestListener _requestListener;
    /**
     * One progress dialog is shared by every request the adapter starts. It is made
     * non-cancelable, so it stays up until hideDialog runs in onStatus.
     */
    public ProgressDialog pDialog;

    public SPBeneficiariesAdapter(Context context, List<GetBeneficiariesBean> beneficiaries_list, BalUpdateListener listener1, BalUpdateListener listener2) {
        this.CONTEXT = context;
        this.BENEFICIARIES_LIST = beneficiaries_list;
        // The adapter passes itself as the listener to every request it starts, so results for
        // validate, delete and login all reach the same onStatus.
        this._requestListener = this;
        this.session = new SessionManager(CONTEXT);
        this.custom_balUpdateListener = listener1;
        this.money_balUpdateListener = listener2;
        this.pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<GetBeneficiariesBean>();
        // Both copies are taken once here, so later changes to BENEFICIARIES_LIST do not show up
        // in arraylist or loadlist.
        arraylist.addAll(BENEFICIARIES_LIST);
        loadlist = new ArrayList<GetBeneficiariesBean>();
        loadlist.addAll(BENEFICIARIES_LIST);
    }

    @NonNull
    @Override
    public SPBeneficiariesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_spbenef, parent, false);
        MyViewHolder holder = new MyViewHolder(groupView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SPBeneficiariesAdapter.MyViewHolder holder, final int position) {
        try {
            // If binding throws, for example on a position past the end of the list, the catch
            // logs it to Crashlytics. The recycled row then keeps whatever text it showed before.
            if (BENEFICIARIES_LIST.size() > 0 && BENEFICIARIES_LIST != null) {

                holder.bank.setText("Bank : " + BENEFICIARIES_LIST.get(position).getBankname());
                holder.nickname.setText("Nick Name : " + BENEFICIARIES_LIST.get(position).getAcnickname());
                holder.accountnumber.setText("A/C Number : " + BENEFICIARIES_LIST.get(position).getAcnumber());
                holder.ifsc.setText("IFSC Code : " + BENEFICIARIES_LIST.get(position).getAcifsc());
                holder.type.setText("A/C Type : " + BENEFICIARIES_LIST.get(position).getActype());

                // Each action view is tagged with the bound position. The click handler itself
                // finds its row through getAdapterPosition.
                holder.validates.setTag(position);
                holder.trans.setTag(position);
                holder.del.setTag(position);

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from BENEFICIARIES_LIST, so that list must be non-null
        // whenever RecyclerView asks.
        return BENEFICIARIES_LIST.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView bank, nickname, accountnumber, ifsc, type, validates, trans, del;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            bank = itemView.findViewById(R.id.bank);
            nickname = itemView.findViewById(R.id.nickname);
            accountnumber = itemView.findViewById(R.id.accountnumber);
            ifsc = itemView.findViewById(R.id.ifsc);
            type = itemView.findViewById(R.id.type);
            validates = itemView.findViewById(R.id.validates);
            trans = itemView.findViewById(R.id.trans);
            del = itemView.findViewById(R.id.del);

            // One holder listens to all three action views, and onClick tells them apart by view
            // id.
            validates.setOnClickListener(this);
            trans.setOnClickListener(this);
            del.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.validates) {

                        // This local dialog hides the adapter's pDialog field inside onClick.
                        // valid still uses the field's progress dialog.
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.title));
                        pDialog.setContentText(AppConfig.VALID_TEXT);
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
                                // The row is looked up when Yes is tapped, not when the dialog
                                // opened. The call uses whichever beneficiary sits at this
                                // holder's position at that moment, and the customer number comes
                                // from the session.
                                valid(session.getPrefCustomer(), BENEFICIARIES_LIST.get(getAdapterPosition()).getBenecode(), BENEFICIARIES_LIST.get(getAdapterPosition()).getAcifsc());

                            }
                        });

                        pDialog.show();

                } else if (id == R.id.trans) {

                        // The transfer details are read from the shared Constant.BENEFICIARIES
                        // list at this holder's position, not from BENEFICIARIES_LIST. That list
                        // must be in the same order as the rows shown.
                        Intent trans_intent = new Intent(CONTEXT, SPTransferActivity.class);
                        trans_intent.putExtra(AppConfig.INTENT_BENCODE, Constant.BENEFICIARIES.get(getAdapterPosition()).getBenecode());
                        trans_intent.putExtra(AppConfig.INTENT_NAME, Constant.BENEFICIARIES.get(getAdapterPosition()).getAcnickname());
                        trans_intent.putExtra(AppConfig.INTENT_NO, Constant.BENEFICIARIES.get(getAdapterPosition()).getAcnumber());
                        trans_intent.putExtra(AppConfig.INTENT_IFSC, Constant.BENEFICIARIES.get(getAdapterPosition()).getAcifsc());
                        ((Activity) CONTEXT).startActivity(trans_intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                } else if (id == R.id.del) {

                        // This is the same confirmation pattern as validate, but Yes leads to del.
                        // Cancelling only dismisses the dialog, so no request is sent.
                        SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        dialog.setContentText(CONTEXT.getResources().getString(R.string.del));
                        dialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        dialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        dialog.showCancelButton(true);
                        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // As with validate, benecode and IFSC come from the row at the
                                // holder's position at confirm time.
                                del(session.getPrefCustomer(), BENEFICIARIES_LIST.get(getAdapterPosition()).getBenecode(), BENEFICIARIES_LIST.get(getAdapterPosition()).getAcifsc());
                            }
                        });

                        dialog.show();

                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The validation request is sent only when the network check passes. Otherwise a network
     * warning is shown and the progress dialog is never opened.
     */
    public final void valid(String mobile, String benecode, String ifsc) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // per-request session id
                params.put(AppConfig.SESSION, "d" + System.currentTimeMillis());
                // The mobile argument is the session's preferred customer, as passed by the
                // confirm handler.
                params.put(AppConfig.NUMBER, mobile);
                params.put(AppConfig.BENEIFSC, ifsc);
                params.put(AppConfig.BENECODE, benecode);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // Parameters go to VALIDATE_BENE__URL. The adapter itself is the listener for the
                // result, and the progress dialog stays up until onStatus hides it.
                SPValidateBeneRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.VALIDATE_BENE__URL, params);

            } else {
                SweetAlertDialog error = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                error.setTitleText(CONTEXT.getString(R.string.oops));
                error.setContentText(CONTEXT.getString(R.string.network_conn));
                error.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * del has the same shape as valid, with the same parameter set. Only the request class and the
     * URL differ.
     */
    public final void del(String mobile, String benecode, String ifsc) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The session value is "d" plus the current epoch milliseconds. At 12345 ms it
                // would be "d12345", so two calls in the same millisecond send the same value.
                params.put(AppConfig.SESSION, "d" + System.currentTimeMillis());
                params.put(AppConfig.NUMBER, mobile);
                params.put(AppConfig.BENEIFSC, ifsc);
                params.put(AppConfig.BENECODE, benecode);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                DeleteRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DELETEBENEFICIARY_URL, params);

            } else {
                SweetAlertDialog error = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                error.setTitleText(CONTEXT.getString(R.string.oops));
                error.setContentText(CONTEXT.getString(R.string.network_conn));
                error.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with the username, password, device id and registration id stored in
     * SessionManager. onStatus calls it on an ERROR status. It does not open the progress dialog.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The credentials are passed both as separate arguments and inside params, and the
                // adapter is again the listener for the result.
                LoginRequest.getInstance(CONTEXT).serverRequest(_requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
            } else {
                SweetAlertDialog error = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                error.setTitleText(CONTEXT.getString(R.string.oops));
                error.setContentText(CONTEXT.getString(R.string.network_conn));
                error.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs for the result of every request started here. It picks a follow-up by exact,
     * case-sensitive match on TRANS_STATUS; any status not matched explicitly falls to the last
     * branch.
     */
    @Override
    public void onStatus(String TRANS_STATUS, String msg) {

        try {

            // The spinner is hidden before branching, so every outcome closes it, including errors
            // and unknown statuses.
            hideDialog();

            // A null status makes equals throw. The catch then logs it, and no dialog or refresh
            // follows, though the spinner has already been hidden.
            if (TRANS_STATUS.equals("SUCCESS")) {
                // Success passes the same fixed arguments to both listeners. The error branches
                // below use the same arguments.
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }

                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }
            } else if (TRANS_STATUS.equals("DEL")) {

                // On "DEL", msg is forwarded as the OTC code together with a blank IFSC and the
                // session customer. CLEAR_TOP and finish() remove the list screen so the OTC
                // screen takes its place.
                Intent deleteIntent = new Intent(CONTEXT, SPOTCActivity.class);
                deleteIntent.putExtra(AppConfig.OTC_CODE, msg);
                deleteIntent.putExtra(AppConfig.IFSC, "");
                deleteIntent.putExtra(AppConfig.CUST, session.getPrefCustomer());
                deleteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) CONTEXT).startActivity(deleteIntent);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

            } else if (TRANS_STATUS.equals("101")) {

                // On "101", msg becomes the title and the body comes from the shared
                // Constant.BENEDETAILS object. That object must already hold the validated account
                // when this status arrives. Each field is separated by AppConfig.BR.
                SweetAlertDialog nextDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                nextDialog.setTitleText(msg);
                nextDialog.setContentText("Account Name : " + Constant.BENEDETAILS.getBeneficiaryName() + AppConfig.BR +
                        "Account No : " + Constant.BENEDETAILS.getAccountNo() + AppConfig.BR +
                        "IFSC : " + Constant.BENEDETAILS.getIFSC() + AppConfig.BR +
                        "Bank : " + Constant.BENEDETAILS.getBankName() + AppConfig.BR +
                        "Branch : " + Constant.BENEDETAILS.getBranchName() + AppConfig.BR +
                        "Address : " + Constant.BENEDETAILS.getAddress() + AppConfig.BR +
                        "State : " + Constant.BENEDETAILS.getState() + AppConfig.BR +
                        "City : " + Constant.BENEDETAILS.getCity() + AppConfig.BR +
                        "Message : " + Constant.BENEDETAILS.getMessage());
                nextDialog.show();

            } else if (TRANS_STATUS.equals("ERROR")) {
                // On "ERROR", a fresh login request starts before the warning is shown and both
                // balance listeners are refreshed.
                userLogin();
                SweetAlertDialog error = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                error.setTitleText(CONTEXT.getString(R.string.oops));
                error.setContentText(msg);
                error.show();
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }

                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }
            } else {
                // Any other status shows msg as a warning and refreshes both balance listeners,
                // the same as ERROR but without logging in again.
                SweetAlertDialog error = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                error.setTitleText(CONTEXT.getString(R.string.oops));
                error.setContentText(msg);
                error.show();
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }

                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        // The isShowing guard means a second request started while one is pending does not show
        // the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // The guard keeps repeated onStatus calls, such as a login result arriving after an error,
        // from dismissing a dialog that is already closed.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
