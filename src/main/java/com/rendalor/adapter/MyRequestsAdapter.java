/*
 * Shows a user's payment requests in a RecyclerView, one row each with amount, payment mode, type,
 * status, formatted time and payment info, and deletes one after the user confirms. A confirmed
 * tap in a row's holder calls delete with that row's prid. delete checks the network, shows the
 * shared progress dialog and sends the session's API token to the delete request, passing this
 * adapter as the listener. onStatus then hides the progress dialog, tells the DeleteListener on
 * success and shows the server message in a success or warning dialog.
 */
package com.rendalor.adapter;

import android.annotation.SuppressLint;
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
import com.rendalor.model.MyRequestsListBean;
import com.rendalor.requestmanager.DeleteMyReqRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MyRequestsAdapter extends RecyclerView.Adapter<MyRequestsAdapter.MyViewHolder> implements RequestListener {
    //For Logs
    public static final String TAG = "MyRequestsAdapter";
    /**
     * Used for every dialog, string lookup, network check and the delete request singleton.
     */
    public final Context CONTEXT;
    /**
     * Rows are bound straight from this list, which is held by reference. Changes the caller makes
     * to the same list object are what getItemCount and onBindViewHolder see.
     */
    public List<MyRequestsListBean> MYREQUEST_LIST;
    public List<MyRequestsListBean> arraylist;
    public List<MyRequestsListBean> loadlist;
    /**
     * Points at this adapter, so the delete request reports its outcome to onStatus below.
     */
    public RequestListener _requestListener;
    /**
     * Notified only after a successful delete, with three null arguments, so it must reload the
     * data by itself rather than read anything from the call.
     */
    public DeleteListener _deleteListener;
    public ProgressDialog pDialog; //Progress Dialog
    public SessionManager session; //Session Manger Class

    public MyRequestsAdapter(Context context, List<MyRequestsListBean> list, DeleteListener listener) {
        this.CONTEXT = context;
        this.MYREQUEST_LIST = list;
        this._requestListener = this;
        this._deleteListener = listener;

        //New Session Manager class
        session = new SessionManager(context);

        //Create non-cancelable Progress Dialog
        pDialog = new ProgressDialog(context);
        // Being non-cancelable, once delete shows it, only hideDialog (called from onStatus)
        // removes it.
        pDialog.setCancelable(false);

        LayoutInflater LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(MYREQUEST_LIST);

        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(MYREQUEST_LIST);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_myreq, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Rows are filled only while the list has entries; any exception while binding is
            // logged to Crashlytics and the row keeps whatever text was set before it.
            if (MYREQUEST_LIST.size() > 0 && MYREQUEST_LIST != null) {
                holder.amt.setText("Amount : " + MYREQUEST_LIST.get(position).getAmt());
                holder.mode.setText("Payment Mode : " + MYREQUEST_LIST.get(position).getPaymentmode());
                holder.type.setText("Type : " + MYREQUEST_LIST.get(position).getType());
                holder.status.setText("Status : " + MYREQUEST_LIST.get(position).getStatus());
                try {
                    // A timestamp equal to the text "null" is shown as it is instead of being
                    // parsed. A real null timestamp makes equals throw and lands in the catch
                    // below.
                    if (!MYREQUEST_LIST.get(position).getTimestamp().equals("null")) {
                        // Expects local date-time text with a literal T between date and time. It
                        // is parsed in the device's default time zone.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date_one = format.parse(MYREQUEST_LIST.get(position).getTimestamp());
                        // Re-renders as abbreviated weekday, day, full month name, year and
                        // 24-hour time, in the device's default locale.
                        SimpleDateFormat dt1 = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        holder.time.setText("Time : " + dt1.format(date_one));
                    } else {
                        holder.time.setText("Time : " + MYREQUEST_LIST.get(position).getTimestamp());

                    }
                } catch (Exception e) {
                    // On any parse failure the raw timestamp text is shown, so the row still gets
                    // a time line.
                    holder.time.setText("Time : " + MYREQUEST_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                holder.info.setText("Payment Info : " + MYREQUEST_LIST.get(position).getPaymentinfo());
                // Records the bind position on the delete view. onClick looks the row up with
                // getAdapterPosition instead.
                holder.delete.setTag(position);

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return MYREQUEST_LIST.size();
    }

    //Delete Request Method
    public final void delete(String prid) {
        // Exceptions are logged and swallowed, so the caller gets no sign of failure.
        try {
            //Check Network Connection
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                //Create Request Paramaters
                Map<String, String> postParams = new HashMap<>();
                // The request carries three fields: the stored API token, the request id and the
                // response format.
                postParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                postParams.put(AppConfig.PRID, prid);
                postParams.put(AppConfig.FORMAT, AppConfig.JSON);

                //Hit Delete Request URL
                DeleteMyReqRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.MYPAYMENTREQUEST_LISTDELETE_URL, postParams);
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
    public void onStatus(String status, String message) {
        try {
            // Hides the progress dialog first, so it clears whatever status arrives.
            hideDialog();
            // Only "SUCCESS" notifies the DeleteListener. "FAILED", "ERROR" and any other value
            // all show the same warning with the server message. A null status throws and is only
            // logged.
            if (status.equals("SUCCESS")) {
                // Calls the listener before showing the dialog, so the caller can refresh while
                // the success message is displayed.
                _deleteListener.onDelete(null, null, null);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (status.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //Show Dialog if needed
    public final void showDialog() {
        // The guard stops a second show when delete is called again while a request is in
        // progress.
        if (!pDialog.isShowing()) pDialog.show();
    }

    //Hide Dialog if needs
    public final void hideDialog() {
        // The guard makes this harmless when no request showed the dialog.
        if (pDialog.isShowing()) pDialog.dismiss();
    }


    //In view holder class we would override the onCLick method to implement OnClickListener
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView amt;
        public TextView mode;
        public TextView type;
        public TextView status;
        public TextView time;
        public TextView info;
        public TextView delete;

        public MyViewHolder(View convertView) {
            super(convertView);

            amt = convertView.findViewById(R.id.amt);
            mode = convertView.findViewById(R.id.mode);
            type = convertView.findViewById(R.id.type);
            status = convertView.findViewById(R.id.status);
            time = convertView.findViewById(R.id.time);
            info = convertView.findViewById(R.id.info);
            delete = convertView.findViewById(R.id.delete);

            // Only the delete view gets the click listener. It starts as GONE, so it takes no taps
            // until something makes it visible.
            convertView.findViewById(R.id.delete).setOnClickListener(this);
            convertView.findViewById(R.id.delete).setVisibility(View.GONE);

        }


        @Override
        public void onClick(View view) {
            try {
                // Only the delete view reaches this handler, but the id check keeps other views
                // from triggering a delete if they are given this listener.
                if (view.getId() == R.id.delete) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.are));
                    sweetAlertDialog.setContentText(CONTEXT.getResources().getString(R.string.delete_my));
                    sweetAlertDialog.setCancelText(CONTEXT.getResources().getString(R.string.no));
                    sweetAlertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                    sweetAlertDialog.showCancelButton(true);
                    sweetAlertDialog.setCancelClickListener(sDialog -> sDialog.dismissWithAnimation());
                    // The row is resolved when the user confirms, through getAdapterPosition, so
                    // it follows rows that moved since they were bound. The confirm dialog is
                    // dismissed before the request starts its progress dialog.
                    sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
                        sweetAlertDialog1.dismissWithAnimation();
                        delete(MYREQUEST_LIST.get(getAdapterPosition()).getPrid());
                    });
                    sweetAlertDialog.show();
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
