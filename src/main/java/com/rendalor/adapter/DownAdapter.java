/*
 * Shows a downline transaction history in a RecyclerView list, one row per DownLineBean, and lets
 * a row's share button send its details as plain text. Rows are bound from DOWN_LIST, and a copy
 * kept in arraylist is the source that filter() rebuilds DOWN_LIST from on each search. When the
 * last row is bound, loadHistory() asks DownLineRequest for the next page, using the current row
 * count as the offset. The adapter is its own RequestListener, so the reply comes back to
 * onStatus(). onStatus() appends Constant.DOWNLINE to both lists and sets AppConfig.SHOW_DIALOG,
 * which decides whether later scrolling asks for more pages.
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
import com.rendalor.model.DownLineBean;
import com.rendalor.requestmanager.DownLineRequest;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as both the list adapter and the callback for its own paging requests, so one object holds
 * the row data, the progress dialog and the reply handling.
 */
public class DownAdapter extends RecyclerView.Adapter<DownAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = "DownAdapter";
    /**
     * The date range given at construction, sent unchanged with every page request so each page
     * covers the same period.
     */
    public String date1 = "", date2 = "";
    public SessionManager session;
    public final Context CONTEXT;
    /**
     * The caller's own list object, kept by reference, so filter() and onStatus() change the
     * caller's list as well as the rows shown.
     */
    public List<DownLineBean> DOWN_LIST;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public String username = "";
    /**
     * Unfiltered copy of every loaded row; filter() always rebuilds DOWN_LIST from this, so new
     * pages must be added here too or they vanish after the next search.
     */
    public List<DownLineBean> arraylist;
    public List<DownLineBean> loadlist;

    public DownAdapter(Context CONTEXT, List<DownLineBean> DOWN_LIST, HistoryListener historyListener, String date1, String date2, String username) {
        this.CONTEXT = CONTEXT;
        this.DOWN_LIST = DOWN_LIST;
        // Registers this adapter as the receiver of loadHistory() replies, which arrive in
        // onStatus().
        requestListener = this;
        this.date1 = date1;
        this.date2 = date2;
        this.username = username;

        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<DownLineBean>();
        // Copies the starting rows so later clearing of DOWN_LIST by filter() does not lose them.
        arraylist.addAll(DOWN_LIST);
        loadlist = new ArrayList<DownLineBean>();
        loadlist.addAll(DOWN_LIST);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_down, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            if (DOWN_LIST.size() > 0) {

                if (DOWN_LIST != null) {

                    holder.username.setText(DOWN_LIST.get(position).getUname());
                    holder.providertype.setText(DOWN_LIST.get(position).getProvidername() + " ( " + DOWN_LIST.get(position).getProvidertype() + " ) ");
                    holder.mn.setText(DOWN_LIST.get(position).getMn());
                    // The amount text is parsed and printed back as a Double, so "10" is shown as
                    // "10.0" after the rupee sign; a value that is not numeric throws and is
                    // caught by the outer handler.
                    holder.charged.setText(AppConfig.RUPEE_SIGN + Double.valueOf(DOWN_LIST.get(position).getAmountcharged()).toString());
                    holder.status.setText(DOWN_LIST.get(position).getStatus());

                    // Each optional ID line is hidden with GONE when empty, so it takes no space
                    // in the row; setting VISIBLE again is needed because recycled holders keep
                    // the state of the row they showed before.
                    if (DOWN_LIST.get(position).getOptranid().length() > 0) {
                        holder.optrans.setVisibility(View.VISIBLE);
                        holder.optrans.setText(DOWN_LIST.get(position).getOptranid() + " ( OP Txn. ID )");
                    } else {
                        holder.optrans.setVisibility(View.GONE);
                    }

                    if (DOWN_LIST.get(position).getTranid().length() > 0) {
                        holder.trans.setVisibility(View.VISIBLE);
                        holder.trans.setText(DOWN_LIST.get(position).getTranid() + " ( Txn. ID )");
                    } else {
                        holder.trans.setVisibility(View.GONE);
                    }

                    if (DOWN_LIST.get(position).getReqid().length() > 0) {
                        holder.reqid.setVisibility(View.VISIBLE);
                        holder.reqid.setText(DOWN_LIST.get(position).getReqid() + " ( Req. ID )");
                    } else {
                        holder.reqid.setVisibility(View.GONE);
                    }

                    holder.amt.setText(AppConfig.RUPEE_SIGN + Double.valueOf(DOWN_LIST.get(position).getAmt()).toString());

                    try {
                        // The icon URL is built from the image base URL, the session's icon path,
                        // the provider name and the icon file extension.
                        ImageUtil.displayImage(holder.icon, AppConfig.IMG_URL + session.getIconPath() + DOWN_LIST.get(position).getProvidername() + AppConfig.ICON_FORMAT, null);

                        // A timestamp of "null" or empty is shown as it is, without parsing.
                        if (DOWN_LIST.get(position).getTimestamp().equals("null") || DOWN_LIST.get(position).getTimestamp().equals("")) {
                            holder.time.setText(DOWN_LIST.get(position).getTimestamp());
                        } else {
                            // Turns the server form year-month-day, a literal T, then 24-hour time
                            // into day-month-year with 12-hour time and AM/PM on a second line;
                            // text that fails to parse falls to the catch below, which shows the
                            // raw string.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date d = sdf.parse(DOWN_LIST.get(position).getTimestamp());
                            sdf = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                            holder.time.setText(sdf.format(d));
                        }

                    } catch (Exception e) {
                        holder.time.setText(DOWN_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                }

            }

            // Load the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // The offset for the next page is the number of rows already held, so with 50 rows
                // the request asks for rows starting at offset "50".
                String lastItem = Integer.toString(getItemCount());
                if (AppConfig.SHOW_DIALOG) {

                    // Paging only starts once at least 50 rows are present and SHOW_DIALOG is
                    // true; onStatus() sets SHOW_DIALOG to false on an "ELSE" reply, which stops
                    // further requests.
                    if (getItemCount() >= 50) {
                        loadHistory(lastItem, AppConfig.ROWS_NO, date1, date2, username);
                    }
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of one row; only the share button has a click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView username, providertype, mn, charged, status, trans, amt, time, optrans, reqid;
        public ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.list_username);
            providertype = view.findViewById(R.id.list_provider);
            icon = view.findViewById(R.id.icon);
            mn = view.findViewById(R.id.list_mn);
            charged = view.findViewById(R.id.list_charged);
            optrans = view.findViewById(R.id.list_optrans);
            trans = view.findViewById(R.id.list_transid);
            reqid = view.findViewById(R.id.list_reqid);
            time = view.findViewById(R.id.list_time);
            status = view.findViewById(R.id.list_status);
            amt = view.findViewById(R.id.list_amt);
            TextView share = view.findViewById(R.id.share);
            share.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {

                    case R.id.share:

                        try {
                            // getAdapterPosition() picks the row that was clicked at the time of
                            // the click, so the shared text matches the row even after the list
                            // has changed.
                            String nameShare = DOWN_LIST.get(getAdapterPosition()).getUname();
                            String providerShare = DOWN_LIST.get(getAdapterPosition()).getProvidername();
                            String providerTypeShare = DOWN_LIST.get(getAdapterPosition()).getProvidertype();
                            String number = DOWN_LIST.get(getAdapterPosition()).getMn();
                            String status = DOWN_LIST.get(getAdapterPosition()).getStatus();
                            String amount = AppConfig.RUPEE_SIGN + DOWN_LIST.get(getAdapterPosition()).getAmt();
                            String amountcharged = AppConfig.RUPEE_SIGN + DOWN_LIST.get(getAdapterPosition()).getAmountcharged();
                            String optransId = DOWN_LIST.get(getAdapterPosition()).getOptranid();
                            String transId = DOWN_LIST.get(getAdapterPosition()).getTranid();
                            String reqId = DOWN_LIST.get(getAdapterPosition()).getReqid();

                            // Uses convertTime(), which gives a one-line form without seconds,
                            // unlike the two-line form shown in the list.
                            String time = convertTime(DOWN_LIST.get(getAdapterPosition()).getTimestamp());

                            String shareBody = "Name ( ID ) : " + nameShare + "\nProvider ( Type ) : " + providerShare + " ( " + providerTypeShare + " ) " + "\nNumber : " + number + "\nStatus : " + status + "\nAmount : " + amount + "\nAmount Charged : " + amountcharged + "\nOP Txn ID : " + optransId + "\nTxn ID : " + transId + "\nReq ID : " + reqId + "\nTimestamp : " + time + "\n";
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // Opens the system chooser so the user picks which app receives the
                            // text; a failure here shows a short centred toast instead.
                            CONTEXT.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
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


    // Filter Class
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // DOWN_LIST is cleared and refilled in place instead of replaced, because
            // getItemCount() and binding read this same object.
            DOWN_LIST.clear();
            if (charText.length() == 0) {
                DOWN_LIST.addAll(arraylist);
            } else {
                for (DownLineBean trans : arraylist) {
                    if (trans.getUname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);
                    } else if (trans.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);

                    } else if (trans.getAmountcharged().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);

                    } else if (trans.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);

                    } else if (trans.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);

                    } else if (trans.getReqid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);

                    } else if (trans.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(trans);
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

    @Override
    public int getItemCount() {
        // The row count is the filtered list's size, so paging offsets count only the rows
        // currently shown.
        return DOWN_LIST.size();
    }

    public final void loadHistory(String offset, String rows, String date1, String date2, String username) {
        try {
            // Without a network connection no request is sent and a warning dialog is shown
            // instead.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // The progress dialog is placed at the bottom of the screen so the rows above stay
                // visible while the next page loads.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.USERNAME, username);
                params.put(AppConfig.FORMAT, AppConfig.JSON);


                // The reply is delivered to requestListener, which is this adapter, so the result
                // is handled in onStatus().
                DownLineRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.DOWNLINE_URL, params);
            } else {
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


    /*
     * RESPONSE METHOD
     * */
    @Override
    public void onStatus(String type, String status) {

        try {

            // The progress dialog is closed first, whatever the reply type.
            hideDialog();
            if (type.equals("DOWN")) {


                // New rows are appended only when Constant.HISTORY holds at least
                // AppConfig.HISTORY_SIZE_COMPARE entries; otherwise a "DOWN" reply changes neither
                // list nor SHOW_DIALOG.
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {


                    DOWN_LIST.addAll(Constant.DOWNLINE);
                    // Rows are added to arraylist as well as DOWN_LIST so a later filter() keeps
                    // them.
                    arraylist.addAll(Constant.DOWNLINE);
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();

                }

            } else if (type.equals("ELSE")) {
                // An "ELSE" reply turns paging off, so binding the last row no longer calls
                // loadHistory().
                AppConfig.SHOW_DIALOG = false;
            } else if (type.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                // For "ERROR" the text sent with the reply is shown; any other unknown type shows
                // the generic server message.
                pDialog.setContentText(status);
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.server));
                pDialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /*
     * DIALOG METHOD
     * */
    public final void showDialog() {
        // The isShowing() checks stop a repeated page request from showing the dialog twice, and
        // an unexpected reply from dismissing one that is not shown.
        if (!pDialog.isShowing()) pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Returns the input unchanged when it does not parse, so the share text still carries the raw
     * timestamp; a parsed value is given as day-month-year with 12-hour time and AM/PM on one
     * line.
     */
    public final String convertTime(String str) {
        String timeSystemDate = str;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = sdf.parse(str);
            sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            timeSystemDate = sdf.format(d);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return timeSystemDate;
    }

}
