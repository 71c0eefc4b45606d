/*
 * Shows a list of user records as rows and gives each row three actions: open
 * CreditAndDebitActivity for that username, send a password-reset request after the user confirms,
 * and place a phone call. The caller's list is displayed and changed in place. A copy taken at
 * construction is the source that filter searches. The adapter registers itself as the
 * RequestListener, so onForgot shows a progress dialog and sends the request, and onStatus hides
 * the dialog and reports the result or appends rows taken from Constant.USELIST. Session string
 * flags decide which controls are visible and how strictly usernames are checked, and every caught
 * exception is reported to Crashlytics.
 */
package com.rendalor.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.activity.CreditAndDebitActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.UserListBean;
import com.rendalor.requestmanager.ForgotRequest;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> implements RequestListener {
    public static final String TAG = UserListAdapter.class.getSimpleName();


    /**
     * This is the caller's own list object, not a copy, so filter and onStatus change what the
     * caller holds as well.
     */
    public List<UserListBean> USER_LIST;
    /**
     * Holds a snapshot of USER_LIST taken in the constructor. filter always searches this list, so
     * a shorter query can bring back rows that a longer query hid.
     */
    public List<UserListBean> arraylist;
    public List<UserListBean> loadlist;
    public SessionManager session;
    public final Context CONTEXT;
    /**
     * Points at this adapter, so ForgotRequest delivers its outcome to onStatus below.
     */
    public RequestListener _requestListener;

    /**
     * A single progress dialog shared by onForgot, which shows it, and onStatus, which hides it.
     */
    public ProgressDialog pDialog;

    /**
     * Declared as an inner, non-static class so it can read session, CONTEXT and USER_LIST from
     * the enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name, user_name, balance,dmrbalance;
        public TextView list_add_reverse;

        public MyViewHolder(View view) {
            super(view);
            user_name = view.findViewById(R.id.list_username);
            name = view.findViewById(R.id.list_name);
            balance = view.findViewById(R.id.list_balance);
            dmrbalance = view.findViewById(R.id.list_dmrbalance);
            list_add_reverse = view.findViewById(R.id.list_add_reverse);
            // Checked once, when the holder is created. Only the exact string "false" hides the
            // control, and holders that already exist keep their visibility if the setting changes
            // later.
            if (session.getAllowAdd().equals("false")) {
                list_add_reverse.setVisibility(View.GONE);
            }

            TextView list_forgot = view.findViewById(R.id.list_forgot);
            ImageView list_call = view.findViewById(R.id.list_call);
            // All three views share this holder's onClick, which picks the action from the clicked
            // view's id.
            view.findViewById(R.id.list_add_reverse).setOnClickListener(this);
            view.findViewById(R.id.list_forgot).setOnClickListener(this);
            view.findViewById(R.id.list_call).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.list_add_reverse:

                        Intent intent = new Intent(CONTEXT, CreditAndDebitActivity.class);
                        // The row index is read at click time, so it points into USER_LIST as it
                        // stands after any filtering. Casting CONTEXT to Activity needs the
                        // adapter to be built with an Activity. With any other context the
                        // ClassCastException is caught below.
                        intent.putExtra(AppConfig.USERNAME, USER_LIST.get(getBindingAdapterPosition()).getUsername());
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                        break;

                    case R.id.list_forgot:

                        final String user = USER_LIST.get(getAdapterPosition()).getUsername();
                        // Treats a null setting, and any value other than "false", like the
                        // stricter branch further down.
                        if (session.getPrefSettingsIsusername() != null && session.getPrefSettingsIsusername().equals("false")) {
                            // When the setting is "false", any non-empty username is accepted. For
                            // example, a five-character username passes here but fails the
                            // ten-character check in the other branch.
                            if (user.length() >= 1) {
                                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                                sDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                                sDialog.setContentText(CONTEXT.getResources().getString(R.string.forgot_send));
                                sDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                                sDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                                sDialog.showCancelButton(true);
                                sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                                sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // The reset request goes out only from the confirm button.
                                        // The cancel button just dismisses the dialog.
                                        onForgot(user);

                                    }
                                });
                                sDialog.show();
                            } else {
                                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                                sDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                                sDialog.setContentText("User Name Not Valid!");
                                sDialog.show();
                            }
                        } else {

                            // At least ten characters are required here. A nine-character username
                            // gets the "not valid" dialog and no request is sent.
                            if (user.length() >= 10) {
                                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                                sDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                                sDialog.setContentText(CONTEXT.getResources().getString(R.string.forgot_send));
                                sDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                                sDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                                sDialog.showCancelButton(true);
                                sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                                sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        onForgot(user);

                                    }
                                });
                                sDialog.show();
                            } else {
                                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                                sDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                                sDialog.setContentText("User Name Not Valid!");
                                sDialog.show();
                            }
                        }
                        break;

                    case R.id.list_call:

                        // When the permission is missing, checkPhonePermission has already shown a
                        // toast. Nothing else happens, and no permission request is made from
                        // here.
                        if (checkPhonePermission()) {

                            String user_call = USER_LIST.get(getBindingAdapterPosition()).getUsername();
                            if (user_call.length() >= 10) {

                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // The username itself is dialled. For example, a ten-digit
                                // username becomes "tel:+91" followed by those ten digits.
                                callIntent.setData(Uri.parse("tel:+91" + user_call));
                                // Needed because CONTEXT may not be an Activity when startActivity
                                // is called on it.
                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                CONTEXT.startActivity(callIntent);
                            } else {
                                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                                sDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                                sDialog.setContentText("Mobile Number Not Valid!");
                                sDialog.show();
                            }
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
     * Copies are taken from USER_LIST at this moment. Items added to the caller's list later are
     * shown but are not searched by filter.
     */
    public UserListAdapter(Context CONTEXT, List<UserListBean> USER_LIST, HistoryListener historyListener) {
        this.CONTEXT = CONTEXT;
        this.USER_LIST = USER_LIST;
        this._requestListener = this;
        session = new SessionManager(CONTEXT);

        pDialog = new ProgressDialog(CONTEXT);
        // Cannot be dismissed by the user, so it stays on screen until hideDialog runs in
        // onStatus.
        pDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<UserListBean>();
        this.arraylist.addAll(this.USER_LIST);

        loadlist = new ArrayList<>();
        loadlist.addAll(USER_LIST);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        try {

            if (USER_LIST.size() > 0 && USER_LIST != null) {


                myViewHolder.user_name.setText(USER_LIST.get(i).getUsername());
                myViewHolder.name.setText(USER_LIST.get(i).getName());
                myViewHolder.balance.setText(USER_LIST.get(i).getBalance());

                // Both branches set visibility because a recycled holder keeps the state from the
                // row it showed before. The separate balance shows only for the exact string
                // "true".
                if (session.getPrefEnableSeparatedmrbalance().equals("true")){
                    myViewHolder.dmrbalance.setVisibility(View.VISIBLE);
                    myViewHolder.dmrbalance.setText(USER_LIST.get(i).getDmrbalance());
                }else{
                    myViewHolder.dmrbalance.setVisibility(View.GONE);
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
        // The count comes from USER_LIST, so any change to that list must be followed by
        // notifyDataSetChanged, as filter and onStatus do.
        return USER_LIST.size();
    }

    public void filter(String charText) {

        try {

            // The query and each field are lowercased with the same default locale, which makes
            // the match case-insensitive.
            charText = charText.toLowerCase(Locale.getDefault());
            // The list is cleared before rebuilding. If a getter below returns null, the exception
            // leaves the list partly refilled and the notifyDataSetChanged call is skipped.
            USER_LIST.clear();

            // An empty query restores every row from the snapshot.
            if (charText.length() == 0) {

                USER_LIST.addAll(arraylist);

            } else {
                // The else-if chain adds each row at most once. For example, a query "12" that
                // matches both a username and a balance still adds that row a single time.
                for (UserListBean detail : arraylist) {

                    if (detail.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {

                        USER_LIST.add(detail);

                    } else if (detail.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {

                        USER_LIST.add(detail);

                    } else if (detail.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                        USER_LIST.add(detail);

                    } else if (detail.getCreatedby().toLowerCase(Locale.getDefault()).contains(charText)) {

                        USER_LIST.add(detail);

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

    public final void onForgot(final String uid) {
        try {
            // When offline, only the warning dialog is shown and no request is sent.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The dialog is hidden only in onStatus, so the request must report back through
                // that callback or the dialog stays up.
                showDialog();


                Map<String, String> login = new HashMap<String, String>();

                // The form body carries the username under AppConfig.UID and the response format
                // under AppConfig.FORMAT.
                login.put(AppConfig.UID, uid);
                login.put(AppConfig.FORMAT, AppConfig.JSON);

                // The outcome comes back through _requestListener, which is this adapter's
                // onStatus.
                ForgotRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.USER_PASSWORD_FORGOT_URL, login);


            } else {
                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                sDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String desc) {

        try {

            // Hidden first for every status, including unknown ones.
            hideDialog();
            if (status.equals("USER")) {
                // New rows are appended only when Constant.USELIST has at least
                // AppConfig.USER_SIZE_COMPARE entries. Smaller batches are dropped without
                // notifying the view. Appended rows are not added to arraylist, so a later filter
                // rebuilds without them.
                if (Constant.USELIST.size() >= AppConfig.USER_SIZE_COMPARE) {
                    USER_LIST.addAll(Constant.USELIST);

                    // The shared flag becomes true only when the batch size equals
                    // AppConfig.OFFSET_COMPARE exactly, and false for any other size that got past
                    // the check above.
                    if (Constant.USELIST.size() == AppConfig.OFFSET_COMPARE) {
                        AppConfig.SHOW_DIALOG = true;
                    } else {
                        AppConfig.SHOW_DIALOG = false;
                    }

                    notifyDataSetChanged();

                }
            } else if (status.equals("ELSE")) {

                // Clears the shared flag and leaves the list unchanged.
                AppConfig.SHOW_DIALOG = false;

            } else if (status.equals("SUCCESS")) {
                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sDialog.setTitleText(CONTEXT.getString(R.string.success));
                // The server's description is shown as given, both here and in the FAILED and
                // ERROR branches.
                sDialog.setContentText(desc);
                sDialog.show();
            } else if (status.equals("FAILED")) {
                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sDialog.setContentText(desc);
                sDialog.show();

            } else if (status.equals("ERROR")) {

                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sDialog.setContentText(desc);
                sDialog.show();

            } else {

                // Any unrecognised status shows a generic server message, and desc is ignored.
                final SweetAlertDialog sDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sDialog.setContentText(CONTEXT.getString(R.string.server));
                sDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void showDialog() {
        // The isShowing check means calling this twice does not show the dialog a second time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Safe to call when nothing is showing, which is the case when onStatus runs after the
        // dialog is already gone.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public final boolean checkPhonePermission() {

        try {
            // Below API 23 (M) the result is always true, because permissions are granted at
            // install. On M and above, a denied CALL_PHONE shows a toast and returns false.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    && (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED)) {

                Toast.makeText(CONTEXT, CONTEXT.getString(R.string.call), Toast.LENGTH_LONG).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // This is reached only through the catch, so a failure in the check counts as no
        // permission.
        return false;
    }
}
