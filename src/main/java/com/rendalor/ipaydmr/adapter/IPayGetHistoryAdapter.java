/*
 * Binds each IPayGetHistory record to one row of list_ipayhistory, filling eight labelled text
 * views. The adapter keeps the list it is given rather than a copy, and getItemCount reads that
 * list's current size, so changes to the list appear once the adapter is notified. Of the record's
 * fields, only ipay_id is not displayed.
 */
package com.rendalor.ipaydmr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.ipaydmr.model.IPayGetHistory;

import java.util.List;

/**
 * One row per iPay transfer of IPayConstant.IPAY_GETHISTORY.
 */
public class IPayGetHistoryAdapter extends RecyclerView.Adapter<IPayGetHistoryAdapter.MyViewHolder> {

    /**
     * This is the same list object the caller passed in, and this class never adds to it or
     * removes from it.
     */
    public List<IPayGetHistory> IPAY_GETHISTORY_LIST;

    public IPayGetHistoryAdapter(List<IPayGetHistory> list) {
        IPAY_GETHISTORY_LIST = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ipayhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each label is written in code before the value, and a null field prints as the word
        // "null", for example "Bank : null".
        IPayGetHistory item = IPAY_GETHISTORY_LIST.get(position);
        holder.status.setText("Status : " + item.getStatus());
        holder.bank.setText("Bank : " + item.getBank());
        holder.acno.setText("Account No. : " + item.getAcno());
        holder.ifsc.setText("IFSC : " + item.getIfsc());
        // The rupee sign is placed directly before the stored text, so an amount of "500" is shown
        // as the label, the sign and "500", with no number formatting.
        holder.amount.setText("Amount : " + AppConfig.RUPEE_SIGN + item.getAmount());
        holder.optxn.setText("OP Txn. : " + item.getOptxn());
        holder.tranid.setText("Tran ID : " + item.getTranid());
        holder.timestamp.setText("Time : " + item.getTimestamp());
    }

    @Override
    public int getItemCount() {
        return IPAY_GETHISTORY_LIST.size();
    }

    /**
     * Looks up the eight text views once per inflated row, so binding a recycled row does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView status, bank, acno, ifsc, amount, optxn, tranid, timestamp;

        public MyViewHolder(View view) {
            super(view);
            status = view.findViewById(R.id.status);
            bank = view.findViewById(R.id.bank);
            acno = view.findViewById(R.id.acno);
            ifsc = view.findViewById(R.id.ifsc);
            amount = view.findViewById(R.id.amount);
            optxn = view.findViewById(R.id.optxn);
            tranid = view.findViewById(R.id.tranid);
            timestamp = view.findViewById(R.id.timestamp);
        }
    }
}
