/*
 * Shows the saved money-transfer beneficiaries in a RecyclerView and handles the actions on each
 * row: opening a transfer screen, and deleting a beneficiary after the user confirms. The adapter
 * registers itself as the RequestListener. As a result, the delete request and the re-login both
 * report back to onStatus. onStatus hides the shared progress dialog, tells the two balance
 * listeners to refresh, and then either reopens AddBeneMain or shows an alert. filter() rebuilds
 * the displayed list from a snapshot taken in the constructor, matching the text against bank,
 * IFSC or account number.
 */
package com.rendalor.ekodmr.ekoadapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.rendalor.ekodmr.eko.AddBeneMain;
import com.rendalor.ekodmr.eko.TransferActivity;
import com.rendalor.ekodmr.ekomodel.GetBeneficiariesBean;
import com.rendalor.ekodmr.ekorequestmanager.DeleteRequest;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * ProgressDialog is deprecated on current Android, and this annotation silences the warnings its
 * use raises in the class.
 */
@SuppressWarnings("deprecation")
public class EkoBenficiariesAdapter extends RecyclerView.Adapter<EkoBenficiariesAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = EkoBenficiariesAdapter.class.getSimpleName();
    /**
     * Holds the rows that are displayed. It is the same list object the caller passed in, so
     * filter() clears and refills the caller's list as well.
     */
    public List<GetBeneficiariesBean> BENEFICIARIES_LIST;
    public final Context CONTEXT;
    public ProgressDialog pDialog;
    public RequestListener _requestListener;
    public SessionManager session;
    /**
     * Snapshot copied in the constructor. filter() always rebuilds from this copy, so rows removed
     * by an earlier filter can come back. Entries added to the caller's list later are not in it.
     */
    public List<GetBeneficiariesBean> arraylist;
    public List<GetBeneficiariesBean> loadlist;
    /**
     * Both balance listeners are optional. Each is null-checked, and whichever is present gets
     * onUpdate(session, null, "1", "2") after a server reply.
     */
    public BalUpdateListener custom_balUpdateListener;
    public BalUpdateListener money_balUpdateListener;

    public EkoBenficiariesAdapter(Context context, List<GetBeneficiariesBean> BENEFICIARIES_LIST, BalUpdateListener custom_balUpdateListener, BalUpdateListener money_balUpdateListener) {
        CONTEXT = context;
        this.BENEFICIARIES_LIST = BENEFICIARIES_LIST;
        // Lets the network request classes call back into onStatus on this adapter.
        _requestListener = this;
        session = new SessionManager(CONTEXT);
        this.custom_balUpdateListener = custom_balUpdateListener;
        this.money_balUpdateListener = money_balUpdateListener;
        //loading dialog
        pDialog = new ProgressDialog(CONTEXT);
        // The user cannot dismiss the dialog while a delete is pending. Only hideDialog(), reached
        // through onStatus, closes it.
        pDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<>();
        // These are copies, not references. After this line, changes to BENEFICIARIES_LIST leave
        // arraylist unchanged.
        arraylist.addAll(BENEFICIARIES_LIST);
        loadlist = new ArrayList<>();
        loadlist.addAll(BENEFICIARIES_LIST);
    }

    @Override
    public EkoBenficiariesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*IN RECYCLERVIEW WE HAVE TO PASS THE A LISTVIEW MANUALLY SO BELOW WE HAVE CONVERTED A LAYOUT TO VIEW*/
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ekobenef, parent, false);
        return new EkoBenficiariesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EkoBenficiariesAdapter.MyViewHolder holder, int position) {
        try {
            // If the list is empty, the row is left unbound. Any exception while binding, such as
            // an index past the end, is logged to Crashlytics and the row keeps its old text.
            if (BENEFICIARIES_LIST.size() > 0 && BENEFICIARIES_LIST != null) {
                holder.bank.setText("Bank : " + BENEFICIARIES_LIST.get(position).getBank());
                holder.nickname.setText("Name : " + BENEFICIARIES_LIST.get(position).getRecipient_name());
                holder.accountnumber.setText("A/C Number : " + BENEFICIARIES_LIST.get(position).getAccount());
                holder.ifsc.setText("IFSC Code : " + BENEFICIARIES_LIST.get(position).getIfsc());
                holder.mobile_number.setText("Mobile No. : " + BENEFICIARIES_LIST.get(position).getRecipient_mobile());

                // Each button's tag records the position it was bound at. The click handler
                // ignores the tag and asks for getAdapterPosition() at click time.
                holder.trans.setTag(position);
                holder.validates.setTag(position);
                holder.del.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getItemCount() {
        return BENEFICIARIES_LIST.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bank, nickname, accountnumber, ifsc, mobile_number, trans, validates, del;

        public MyViewHolder(View view) {
            super(view);
            bank = view.findViewById(R.id.bank);
            nickname = view.findViewById(R.id.nickname);
            accountnumber = view.findViewById(R.id.accountnumber);
            ifsc = view.findViewById(R.id.ifsc);
            mobile_number = view.findViewById(R.id.mobile_number);
            trans = view.findViewById(R.id.trans);
            validates = view.findViewById(R.id.validates);
            del = view.findViewById(R.id.del);

            // The three listeners are set once per holder, and every tap goes to the single
            // onClick below. The switch has no case for validates, so a tap on it runs no action.
            view.findViewById(R.id.trans).setOnClickListener(this);
            view.findViewById(R.id.validates).setOnClickListener(this);
            view.findViewById(R.id.del).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //BENEFICIARIES
            try {
                switch (v.getId()) {
                    case R.id.trans:
                        Intent in1 = new Intent(CONTEXT, TransferActivity.class);
                        // Transfer details are read from the shared EkoConstant.BENEFICIARIES list
                        // at the holder's current adapter position. They are passed to
                        // TransferActivity as intent extras, and CONTEXT must be an Activity for
                        // the cast on the next lines.
                        in1.putExtra(AppConfig.INTENT_ID, EkoConstant.BENEFICIARIES.get(getAdapterPosition()).getRecipient_id());
                        in1.putExtra(AppConfig.INTENT_BANK, EkoConstant.BENEFICIARIES.get(getAdapterPosition()).getBank());
                        in1.putExtra(AppConfig.INTENT_NAME, EkoConstant.BENEFICIARIES.get(getAdapterPosition()).getRecipient_name());
                        in1.putExtra(AppConfig.INTENT_NO, EkoConstant.BENEFICIARIES.get(getAdapterPosition()).getAccount());
                        in1.putExtra(AppConfig.INTENT_IFSC, EkoConstant.BENEFICIARIES.get(getAdapterPosition()).getIfsc());
                        in1.putExtra(AppConfig.INTENT_IS_IMPS_SCHEDULED, EkoConstant.BENEFICIARIES.get(getAdapterPosition()).getIs_imps_scheduled());
                        ((Activity) CONTEXT).startActivity(in1);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        break;

                    case R.id.del:
                        // Deleting asks for confirmation first. Choosing No only dismisses the
                        // dialog, and choosing Yes starts the server delete.
                        final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        sDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                        sDialog.setContentText(CONTEXT.getResources().getString(R.string.del));
                        sDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                        sDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                        sDialog.showCancelButton(true);
                        sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // getAdapterPosition() is evaluated when Yes is pressed, not when
                                // the dialog opened. The recipient id comes from the displayed
                                // list at that position.
                                del(BENEFICIARIES_LIST.get(getAdapterPosition()).getRecipient_id());
                            }
                        });
                        sDialog.show();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    // Filters the list by bank, IFSC or account number
    public void filter(String charText) {
        // Matching ignores case because the query and each field are lowered with the same default
        // locale. For example, "sbi" matches a bank written "SBI".
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // The displayed list is emptied first. An empty query then restores every row from the
            // snapshot.
            BENEFICIARIES_LIST.clear();
            if (charText.length() == 0) {
                BENEFICIARIES_LIST.addAll(arraylist);

            } else {
                // The else-if chain adds each beneficiary at most once. For example, the query
                // "0001" could match both an IFSC and an account number, but the row appears only
                // once.
                for (GetBeneficiariesBean wp : arraylist) {
                    if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getAccount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BENEFICIARIES_LIST.add(wp);
                    }
                }
            }
            // The whole list is rebound, because rows may have been removed, added or reordered
            // relative to before.
            notifyDataSetChanged();
        } catch (Exception e) {
            // If an exception stops the loop, the list keeps only the matches added so far, and
            // notifyDataSetChanged is skipped.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks the server to delete one recipient for the current customer. The response arrives later
     * in onStatus, which hides the progress dialog opened here.
     */
    public final void del(String beneid) {
        try {
            // Connectivity is checked before the progress dialog is shown. When offline, only an
            // alert appears and no dialog is left open.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();

                // The request carries the user's API token, the stored customer id, the recipient
                // id and the response format.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.CUST_ID, session.getPrefEkoCustomerId());
                params.put(AppConfig.RECIPIENT_ID, beneid);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // Passes this adapter as the listener, so the "DEL" or error status is handled by
                // onStatus below.
                DeleteRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DELETERECEIPENT, params);

            } else {
                // A separate warning dialog is used for the offline case. The progress dialog
                // field is not touched here.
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
     * Logs in again in the background with the username, password and device id kept in the
     * session. onStatus calls this when the server answers "ERROR".
     */
    public final void userLogin() {
        try {
            // check internet connection
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // This adapter is passed as the listener, so the login result also arrives in
                // onStatus.
                LoginRequest.getInstance(CONTEXT).serverRequest(_requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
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
     * Central callback for every request this adapter sends. It hides the progress dialog and then
     * branches on the status string.
     */
    @Override
    public void onStatus(String statuscode, String message) {
        try {
            // The dialog is hidden before any branch runs, so every outcome closes it.
            hideDialog();
            // On "SUCCESS", no alert is shown; the attached balance listeners are only asked to
            // refresh.
            if (statuscode.equals("SUCCESS")) {
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }

            } else if (statuscode.equals("DEL")) {
                // On "DEL", the server message is shown in a success dialog. Pressing OK opens
                // AddBeneMain with CLEAR_TOP and finishes the current activity, so the beneficiary
                // list is loaded again.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        final Intent in = new Intent(CONTEXT, AddBeneMain.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity) CONTEXT).startActivity(in);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) CONTEXT).finish();
                    }
                });
                pDialog.show();

            } else if (statuscode.equals("ERROR")) {
                // On "ERROR", a re-login is started first, and then the server message is shown as
                // a warning. Balances are refreshed as in the other branches.
                userLogin();
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }

            } else {
                // Any other status is shown as a warning with the server's message, followed by a
                // balance refresh.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The check keeps show() from being called on a dialog that is already visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismissing only when the dialog is showing lets onStatus call this on every reply, even when
     * no dialog was opened.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
