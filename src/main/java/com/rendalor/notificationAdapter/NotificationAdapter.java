/*
 * Shows notification messages in a RecyclerView, with each row's time and text, and a delete icon
 * that asks for confirmation before sending a clear request for that notification to the server.
 * The adapter registers itself as the request's RequestListener, so the result comes back to
 * onStatus. On success it tells the owning DeleteListener, which is left to refresh the list; on
 * failure it shows the server's response in an alert. Timestamps are reformatted from a year-first
 * ISO-style pattern into a day-first 12-hour form before display.
 */
package com.rendalor.notificationAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.DeleteListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.notificationModel.NotificationsMsg;
import com.rendalor.requestmanager.ClearNotificationsRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = "NotificationAdapter";
    /**
     * Filled in the constructor as its own copy of the list passed in, so later changes to
     * NOTIFICATIONS_LIST do not show up here.
     */
    public List<NotificationsMsg> arraylist;
    public List<NotificationsMsg> loadlist;
    public final Context CONTEXT;
    /**
     * The list the rows are drawn from: item count, binding and the id looked up on delete all
     * read this reference directly.
     */
    public List<NotificationsMsg> NOTIFICATIONS_LIST;
    public ProgressDialog pDialog;
    public SessionManager session;
    /**
     * Set to this adapter in the constructor, so clear-request results are delivered to onStatus
     * below.
     */
    public RequestListener requestListener;
    public DeleteListener deleteListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ic_delete;
        public TextView text_time, text_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            text_msg = (TextView) itemView.findViewById(R.id.text_msg);
            ic_delete = (ImageView) itemView.findViewById(R.id.ic_delete);

            // Only the delete icon is wired to this holder's onClick; taps elsewhere on the row do
            // nothing here.
            itemView.findViewById(R.id.ic_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.ic_delete) {
                    final SweetAlertDialog confirmClearCard1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    confirmClearCard1.setTitleText(CONTEXT.getResources().getString(R.string.are));
                    confirmClearCard1.setContentText(CONTEXT.getResources().getString(R.string.delete_notifications));
                    confirmClearCard1.setCancelText(CONTEXT.getResources().getString(R.string.no));
                    confirmClearCard1.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
                    confirmClearCard1.showCancelButton(true);
                    confirmClearCard1.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    });
                    confirmClearCard1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // The position is read when Yes is pressed, not when the icon was
                            // tapped, so the id comes from whatever row the holder is bound to at
                            // that moment.
                            clearNotification(NOTIFICATIONS_LIST.get(getAdapterPosition()).getId());
                        }
                    });
                    confirmClearCard1.show();
                }
            } catch (Exception e) {
                // Any failure while building the dialog is logged to Crashlytics under the
                // adapter's tag, and no request is sent.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    public NotificationAdapter(Context CONTEXT, List<NotificationsMsg> NOTIFICATIONS_LIST, DeleteListener deleteListener) {
        this.CONTEXT = CONTEXT;
        this.NOTIFICATIONS_LIST = NOTIFICATIONS_LIST;
        // The adapter acts as its own request listener, which routes server replies to onStatus.
        this.requestListener = this;
        this.deleteListener = deleteListener;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater mInflater =
                (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Two separate copies of the incoming list are kept, each filled with the same items at
        // construction.
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(NOTIFICATIONS_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(NOTIFICATIONS_LIST);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        try {
            if (NOTIFICATIONS_LIST.size() > 0) {
                if (NOTIFICATIONS_LIST != null) {
                    // A null timestamp is passed straight to setText, which clears the text, so a
                    // recycled holder does not keep an earlier row's time.
                    if (NOTIFICATIONS_LIST.get(i).getTimestamp() != null) {
                        holder.text_time.setText(convertTime(NOTIFICATIONS_LIST.get(i).getTimestamp()));
                    } else {
                        holder.text_time.setText(NOTIFICATIONS_LIST.get(i).getTimestamp());
                    }
                    holder.text_msg.setText(NOTIFICATIONS_LIST.get(i).getMessage());
                    // The bound position is stored on the icon as its tag.
                    holder.ic_delete.setTag(i);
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
        return NOTIFICATIONS_LIST.size();
    }

    /**
     * Sends the session's API token, the notification id and a JSON format flag to the
     * clear-notifications endpoint. The reply arrives asynchronously in onStatus. When the network
     * check fails, an offline alert is shown instead and nothing is sent.
     */
    public final void clearNotification(String notificationId) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ID, notificationId);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ClearNotificationsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CLEARNOTIFICATIONS_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                alertDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String type, String response) {
        try {
            // Only the exact type string SUCCESS counts as success; any other type shows the
            // response text as the alert's message.
            if (type.equals("SUCCESS")) {
                if (deleteListener != null) {
                    // The listener receives three empty strings, and the adapter does not remove
                    // the row itself, so the listener has to update the list and notify the
                    // adapter.
                    deleteListener.onDelete("", "", "");
                }
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                alertDialog.setContentText(response);
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Parses input such as a value whose time part is 14:05:00 and prints it as day-month-year
     * followed by 02:05 and the locale's PM marker. Both formats use the default locale and time
     * zone, so no zone conversion takes place.
     */
    public final String convertTime(String dateTime) {
        Date mDate;
        try {
            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
            String outputPattern = "dd-MM-yyyy hh:mm aa";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            // parse reads from the start of the string and ignores any trailing characters after
            // the seconds. Input that does not match the pattern throws and ends in the catch
            // below.
            mDate = inputFormat.parse(dateTime);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            return outputFormat.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure the original string is returned unchanged, so the row still
            // shows the raw timestamp.
            return dateTime;
        }
    }
}
