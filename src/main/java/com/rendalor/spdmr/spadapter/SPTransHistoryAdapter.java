/*
 * Shows money-transfer history records in a RecyclerView, one row per record, and lets the user
 * re-initiate failed ones. onCreateViewHolder inflates a row, and the holder looks up its text
 * views once and listens for clicks on the re-initiate view. onBindViewHolder fills those views
 * from the list entry at the bound position. A click opens SPReTransferActivity with an agent
 * transaction id and amount taken from Constant.TRANSACTION at the holder's adapter position.
 * Errors in binding and clicking are sent to Crashlytics and swallowed.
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
import com.rendalor.spdmr.sptransfer.SPReTransferActivity;
import com.rendalor.spdmr.transfermodel.GetTransactionBean;
import com.rendalor.utils.Constant;

import java.util.List;

public class SPTransHistoryAdapter extends RecyclerView.Adapter<SPTransHistoryAdapter.MyViewHolder> {

    public static final String TAG = "SPTransHistoryAdapter";
    /**
     * Must be an Activity, because onClick casts it to start the next screen and set the
     * transition.
     */
    public final Context CONTEXT;
    /**
     * getItemCount reads this list's size directly, so it must not be null when the adapter is
     * attached.
     */
    public List<GetTransactionBean> DMR_HISTORY_LIST;
    /**
     * Built non-cancellable, so once shown it cannot be dismissed with the back button.
     */
    public ProgressDialog pDialog;

    public SPTransHistoryAdapter(Context context, List<GetTransactionBean> dmr_history_list) {
        this.CONTEXT = context;
        this.DMR_HISTORY_LIST = dmr_history_list;
        SessionManager session = new SessionManager(CONTEXT);
        this.pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sptranshistory, parent, false);
        MyViewHolder holder = new MyViewHolder(groupView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SPTransHistoryAdapter.MyViewHolder holder, int position) {
        // If anything here throws, the exception is logged and the recycled row keeps whatever
        // text its previous binding left.
        try {
            if (DMR_HISTORY_LIST.size() > 0 && DMR_HISTORY_LIST != null) {

                holder.MrTransId.setText("MrTransId : " + DMR_HISTORY_LIST.get(position).getMrTransId());
                holder.TopupTransId.setText("TopupTransId : " + DMR_HISTORY_LIST.get(position).getTopupTransId());
                holder.TransDateTime.setText("TransDateTime : " + DMR_HISTORY_LIST.get(position).getTransDateTime());
                // The rupee sign goes between the label and the value, e.g. an amount of 500 shows
                // as "Amount : " then the sign, then 500.
                holder.Amount.setText("Amount : " + AppConfig.RUPEE_SIGN + DMR_HISTORY_LIST.get(position).getAmount());
                holder.Status.setText("Status : " + DMR_HISTORY_LIST.get(position).getStatus());
                holder.Reinitiate.setText("Reinitiate : " + DMR_HISTORY_LIST.get(position).getReinitiate());
                holder.BenefAccNo.setText("BenefAccNo : " + DMR_HISTORY_LIST.get(position).getBenefAccNo());
                holder.OriginalTransId.setText("OriginalTransId : " + DMR_HISTORY_LIST.get(position).getOriginalTransId());
                holder.Remark.setText("Remark : " + DMR_HISTORY_LIST.get(position).getRemark());

                // only failed transactions can be re-initiated
                if (DMR_HISTORY_LIST.get(position).getStatus().equals("FAILED")) {
                    holder.re_initi.setVisibility(View.VISIBLE);
                } else {
                    // The reset is needed because rows are recycled, so a row that once held a
                    // FAILED record would otherwise keep showing the button. The check is an
                    // exact, case-sensitive match: "Failed" hides it.
                    holder.re_initi.setVisibility(View.GONE);
                }

                holder.re_initi.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This count decides how many positions onBindViewHolder is asked for.
        return DMR_HISTORY_LIST.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView MrTransId, TopupTransId, TransDateTime, Amount, Status, Reinitiate, BenefAccNo, OriginalTransId, Remark, re_initi;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            MrTransId = itemView.findViewById(R.id.MrTransId);
            TopupTransId = itemView.findViewById(R.id.TopupTransId);
            TransDateTime = itemView.findViewById(R.id.TransDateTime);
            Amount = itemView.findViewById(R.id.Amount);
            Status = itemView.findViewById(R.id.Status);
            Reinitiate = itemView.findViewById(R.id.Reinitiate);
            BenefAccNo = itemView.findViewById(R.id.BenefAccNo);
            OriginalTransId = itemView.findViewById(R.id.OriginalTransId);
            Remark = itemView.findViewById(R.id.Remark);
            re_initi = itemView.findViewById(R.id.re_initi);

            // The holder is its own listener, so a single listener is set per row when the holder
            // is created, not on every bind.
            re_initi.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            try {
                if (v.getId() == R.id.re_initi) {

                        Intent reIntent = new Intent(CONTEXT, SPReTransferActivity.class);
                        // These values come from Constant.TRANSACTION rather than
                        // DMR_HISTORY_LIST, so both lists must hold the same records in the same
                        // order. If the row is being removed, getAdapterPosition returns -1, get
                        // throws, and the catch below logs the error.
                        reIntent.putExtra(AppConfig.INTENT_AGENT, Constant.TRANSACTION.get(getAdapterPosition()).getAgentTransId());
                        reIntent.putExtra(AppConfig.INTENT_AMT, Constant.TRANSACTION.get(getAdapterPosition()).getAmount());
                        ((Activity) CONTEXT).startActivity(reIntent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }
            } catch (Exception e) {
                // The tag is logged as a breadcrumb just before the exception, so the report shows
                // where it came from.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

}
