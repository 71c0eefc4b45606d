/*
 * Shows bank account entries in a RecyclerView list and narrows them by a search string. The
 * constructor keeps the given list as the displayed list and copies its contents into arraylist,
 * which filter uses as the full set to search. Each row shows bank name, account name, account
 * number, branch and IFSC code, each with a text label. filter must be given a non-null string; it
 * rebuilds the displayed list in place and refreshes the whole view.
 */
package com.rendalor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.model.BankBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.MyViewHolder> {
    public static final String TAG = "BankAdapter";
    public final Context CONTEXT;
    /**
     * The same list object the caller passed in; filter clears and refills it, so the caller sees
     * the filtered contents as well.
     */
    public List<BankBean> BANK_LIST;
    /**
     * Snapshot of the entries at construction time; later changes to the caller's list do not
     * reach searches.
     */
    public List<BankBean> arraylist;
    public List<BankBean> loadlist;
    public ProgressDialog pDialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bank_name, ac_name, ac_no, brunch, ifsc;

        public MyViewHolder(View view) {
            super(view);
            bank_name = (TextView) view.findViewById(R.id.bank_name);
            ac_name = (TextView) view.findViewById(R.id.ac_name);
            ac_no = (TextView) view.findViewById(R.id.ac_number);
            brunch = (TextView) view.findViewById(R.id.brunch);
            ifsc = (TextView) view.findViewById(R.id.ifsc);
        }
    }

    //CONSTRUCTOR.
    public BankAdapter(Context context, List<BankBean> list) {
        this.CONTEXT = context;
        this.BANK_LIST = list;

        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        arraylist = new ArrayList<BankBean>();
        // The copy is needed because filter clears BANK_LIST; without it the full set would be
        // lost on the first search.
        arraylist.addAll(BANK_LIST);
        loadlist = new ArrayList<BankBean>();
        loadlist.addAll(BANK_LIST);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (BANK_LIST.size() > 0 && BANK_LIST != null) {
                holder.bank_name.setText("Bank : " + BANK_LIST.get(position).getBankname());
                holder.ac_name.setText("Account Name : " + BANK_LIST.get(position).getAccountname());
                holder.ac_no.setText("Account No. : " + BANK_LIST.get(position).getAccountnumber());
                holder.brunch.setText("Branch : " + BANK_LIST.get(position).getBranchname());
                holder.ifsc.setText("IFSC Code : " + BANK_LIST.get(position).getIfsc());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows the filtered list, so the row count shrinks and grows with each filter call.
        return BANK_LIST.size();
    }

    // Filters the list by bank, IFSC, account number, account name or branch.
    public void filter(String charText) {
        try {
            // Lower-casing both the query and each field makes matching case-insensitive under the
            // device locale.
            charText = charText.toLowerCase(Locale.getDefault());
            BANK_LIST.clear();
            // An empty query restores every entry from the snapshot.
            if (charText.length() == 0) {
                BANK_LIST.addAll(arraylist);
            } else {
                for (BankBean wp : arraylist) {
                    // Fields are tested in order and the else-if chain adds an entry at most once:
                    // a query of "sbi" adds a row whose bank name matches without checking its
                    // IFSC, account number, account name or branch.
                    if (wp.getBankname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(wp);
                    } else if (wp.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(wp);
                    } else if (wp.getAccountname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(wp);
                    } else if (wp.getBranchname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(wp);
                    }
                }
            }
            // A full refresh is used because any number of rows may have been added or removed.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
