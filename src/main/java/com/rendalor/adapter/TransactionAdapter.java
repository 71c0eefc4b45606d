/*
 * Shows transaction records in a RecyclerView, one card per TransactionBean with labelled fields
 * and a formatted time. The constructor copies the given list into arraylist as a full snapshot,
 * while TRANS_LIST, the caller's own list, is what is displayed and counted. filter rebuilds
 * TRANS_LIST in place from that snapshot and redraws, so the caller's list changes too. Exceptions
 * during binding or filtering are recorded to Crashlytics instead of being thrown.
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
import com.rendalor.model.TransactionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    public static final String TAG = "TransactionAdapter";
    public final Context CONTEXT;
    /**
     * TRANS_LIST is the displayed list and shares its reference with the caller; arraylist is the
     * unfiltered source used by filter.
     */
    public List<TransactionBean> TRANS_LIST, arraylist;
    public SessionManager session;
    public ProgressDialog pDialog;

    public TransactionAdapter(Context c, List<TransactionBean> trans) {
        CONTEXT = c;
        TRANS_LIST = trans;
        session = new SessionManager(CONTEXT);
        LayoutInflater mInflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The snapshot is taken once, so items added to the caller's list later are dropped by the
        // next filter call.
        arraylist = new ArrayList<>();
        arraylist.addAll(TRANS_LIST);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_transaction, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Fields are bound only while the displayed list has entries.
            if (TRANS_LIST.size() > 0 && TRANS_LIST != null) {
                holder.provider_name.setText("Provider Name : " + TRANS_LIST.get(position).getProvidername());
                holder.mobile_no.setText("Mobile Number : " + TRANS_LIST.get(position).getMn());
                holder.amount.setText("Recharge Amount : " + TRANS_LIST.get(position).getAmt());
                holder.op_transid.setText("OP Trans. ID : " + TRANS_LIST.get(position).getOptranid());
                holder.trans_status.setText("Transaction Status : " + TRANS_LIST.get(position).getStatus());
                holder.reqid.setText("Req. ID : " + TRANS_LIST.get(position).getReqid());
                holder.tranid.setText("Trans. ID : " + TRANS_LIST.get(position).getTranid());
                try {
                    // Unless the session time value is the string "null", the timestamp is parsed
                    // with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as short weekday, day, full
                    // month name, year and time; otherwise the raw string is shown.
                    if (!session.getUSER_Time().equals("null")) {
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(TRANS_LIST.get(position).getTimestamp());
                        SimpleDateFormat isoFormat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        holder.time.setText("Time : " + isoFormat.format(date));
                    } else {
                        holder.time.setText("Time : " + TRANS_LIST.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.time.setText("Time : " + TRANS_LIST.get(position).getTimestamp());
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
        // The count follows the filtered list, so it shrinks after a narrowing filter call.
        return TRANS_LIST.size();
    }

    /**
     * Looks up the eight TextViews once per card, so onBindViewHolder only sets their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView provider_name, mobile_no, amount, op_transid, trans_status, reqid, tranid, time;

        public MyViewHolder(View itemView) {
            super(itemView);
            provider_name = (TextView) itemView.findViewById(R.id.provider_name);
            mobile_no = (TextView) itemView.findViewById(R.id.mobile_no);
            amount = (TextView) itemView.findViewById(R.id.amount);
            op_transid = (TextView) itemView.findViewById(R.id.op_transid);
            trans_status = (TextView) itemView.findViewById(R.id.trans_status);
            reqid = (TextView) itemView.findViewById(R.id.reqid);
            tranid = (TextView) itemView.findViewById(R.id.tranid);
            time = (TextView) itemView.findViewById(R.id.time);
        }

        @Override
        public void onClick(View v) {}
    }

    // Filter Function
    public void filter(String charText) {
        try {
            // The query and every field are lowercased with the same default locale, which makes
            // matching case-insensitive.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing here also empties the caller's list, since it is the same object.
            TRANS_LIST.clear();
            // An empty query restores every record from the snapshot.
            if (charText.length() == 0) {
                TRANS_LIST.addAll(arraylist);
            } else {
                // The else-if chain adds a record at most once and checks amount, mobile number,
                // provider, status, request ID and transaction ID in that order. For example, the
                // query "50" matches an amount of "150" without checking the other fields.
                for (TransactionBean s : arraylist) {
                    if (s.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(s);
                    } else if (s.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(s);
                    } else if (s.getProvidername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(s);
                    } else if (s.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(s);
                    } else if (s.getReqid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(s);
                    } else if (s.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(s);
                    }
                }
            }
            // Redraws the whole list, because the rebuilt list can differ at any position.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
