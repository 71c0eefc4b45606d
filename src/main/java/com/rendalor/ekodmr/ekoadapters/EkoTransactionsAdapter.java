/*
 * Lists the money-transfer history in a RecyclerView. Each row shows status, operator transaction
 * id, bank, IFSC, account number, amount and time. Status text is coloured by value. The raw
 * timestamp is reformatted for display, and the raw text is kept if it is "null" or cannot be
 * parsed. A refund button on each row opens ResendRf with that transaction's ids. The
 * RequestListener callback only closes the progress dialog.
 */
package com.rendalor.ekodmr.ekoadapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.ekodmr.eko.ResendRf;
import com.rendalor.ekodmr.ekomodel.GetTransactionsBean;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EkoTransactionsAdapter extends RecyclerView.Adapter<EkoTransactionsAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = EkoTransactionsAdapter.class.getSimpleName();
    /**
     * The displayed rows. This is the caller's list object itself, not a copy.
     */
    public List<GetTransactionsBean> IPAY_GetHistory_LIST;
    public final Context CONTEXT;
    public ProgressDialog pDialog;
    /**
     * Copies taken at construction. Later changes to IPAY_GetHistory_LIST do not reach them.
     */
    public List<GetTransactionsBean> arraylist;
    public List<GetTransactionsBean> loadlist;

    public EkoTransactionsAdapter(Context context, List<GetTransactionsBean> request_LIST) {
        CONTEXT = context;
        IPAY_GetHistory_LIST = request_LIST;
        new SessionManager(CONTEXT);
        //loading dialog
        pDialog = new ProgressDialog(CONTEXT);
        // The dialog cannot be cancelled by the user; hideDialog() is the way it gets closed.
        pDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<>();
        arraylist.addAll(IPAY_GetHistory_LIST);
        loadlist = new ArrayList<>();
        loadlist.addAll(IPAY_GetHistory_LIST);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*IN RECYCLERVIEW WE HAVE TO PASS THE A LISTVIEW MANUALLY SO BELOW WE HAVE CONVERTED A LAYOUT TO VIEW*/
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ekotransactions, parent, false);
        return new EkoTransactionsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EkoTransactionsAdapter.MyViewHolder holder, int position) {
        try {
            if (IPAY_GetHistory_LIST.size() > 0 && IPAY_GetHistory_LIST != null) {
                // "SUCCESS" is drawn in dark green and "FAILED" in red. Status comparison is exact
                // and case-sensitive.
                if (IPAY_GetHistory_LIST.get(position).getStatus().equals("SUCCESS")) {
                    holder.status.setText("Status : " + IPAY_GetHistory_LIST.get(position).getStatus());
                    holder.status.setTextColor(Color.parseColor("#ff007700"));
                } else if (IPAY_GetHistory_LIST.get(position).getStatus().equals("FAILED")) {
                    holder.status.setText("Status : " + IPAY_GetHistory_LIST.get(position).getStatus());
                    holder.status.setTextColor(Color.RED);
                } else {
                    holder.status.setText("Status : " + IPAY_GetHistory_LIST.get(position).getStatus());
                    // Any other status value, such as a pending state, uses the same green as
                    // "SUCCESS".
                    holder.status.setTextColor(Color.parseColor("#ff007700"));
                }
                holder.optxn.setText("OP Txn. : " + IPAY_GetHistory_LIST.get(position).getOptxn());
                holder.bank.setText("Bank : " + IPAY_GetHistory_LIST.get(position).getBank());
                holder.ifsc.setText("IFSC : " + IPAY_GetHistory_LIST.get(position).getIfsc());
                holder.acno.setText("Account No. : " + IPAY_GetHistory_LIST.get(position).getAcno());
                holder.amount.setText("Amount : " + AppConfig.RUPEE_SIGN + IPAY_GetHistory_LIST.get(position).getAmount());

                // The tag records the bound position, but the click handler reads
                // getAdapterPosition() instead.
                holder.refund.setTag(position);

                try {
                    // The literal string "null" is printed as is rather than parsed.
                    if (!IPAY_GetHistory_LIST.get(position).getTimestamp().equals("null")) {
                        // The incoming format is ISO-like, with a literal T and a 24-hour clock.
                        // The output uses a 12-hour clock with an AM/PM marker, so hour 14 is
                        // shown as 02 PM.
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = fmt.parse(IPAY_GetHistory_LIST.get(position).getTimestamp());
                        SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                        holder.timestamp.setText("Time : " + fmtOut.format(date));
                    } else {
                        holder.timestamp.setText("Time : " + IPAY_GetHistory_LIST.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // If parsing fails, the raw timestamp text is shown. The error is logged
                    // without affecting the other fields already bound.
                    e.printStackTrace();
                    holder.timestamp.setText("Time : " + IPAY_GetHistory_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getItemCount() {
        return IPAY_GetHistory_LIST.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView status, optxn, bank, ifsc, acno, amount, timestamp, refund;

        public MyViewHolder(View view) {
            super(view);
            status = view.findViewById(R.id.status);
            optxn = view.findViewById(R.id.optxn);
            bank = view.findViewById(R.id.bank);
            acno = view.findViewById(R.id.acno);
            ifsc = view.findViewById(R.id.ifsc);
            amount = view.findViewById(R.id.amount);
            timestamp = view.findViewById(R.id.timestamp);
            refund = view.findViewById(R.id.refund);

            // Only the refund view gets a click listener, so the switch in onClick handles just
            // that id.
            view.findViewById(R.id.refund).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            try {
                switch (v.getId()) {
                    case R.id.refund:
                        try {
                            Intent in = new Intent(CONTEXT, ResendRf.class);
                            // The transaction id and operator reference are read from the shared
                            // EkoConstant.TRANSACTION list at the holder's current position, not
                            // from IPAY_GetHistory_LIST. They are handed to ResendRf as extras.
                            in.putExtra(AppConfig.INTENT_T_ID, EkoConstant.TRANSACTION.get(getAdapterPosition()).getT_id());
                            in.putExtra(AppConfig.INTENT_TXN, EkoConstant.TRANSACTION.get(getAdapterPosition()).getOptxn());
                            ((Activity) CONTEXT).startActivity(in);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } catch (Exception e) {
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

    @Override
    public void onStatus(String statuscode, String message) {
        try {
            // Whatever the status, the only effect here is closing the progress dialog; the status
            // code and message are not used.
            hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dismisses only when the dialog is visible, so calling this when nothing is showing has no
     * effect.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
