/*
 * Builds the transfer history tab: when IPayConstant.IPAY_GETHISTORY has entries, it shows them in
 * a vertical RecyclerView through IPayGetHistoryAdapter, and otherwise it inflates tab3_fragment
 * as a placeholder.
 */
package com.rendalor.ipaydmr.ipayfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.ipaydmr.adapter.IPayGetHistoryAdapter;
import com.rendalor.ipaydmr.utils.IPayConstant;

/**
 * The remitter's transfers, as IPayGetHistoryListRequest loaded them (IPayTabsActivity rebuilds the tabs after it).
 */
public class IPayBeneficiariesTransFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (IPayConstant.IPAY_GETHISTORY.size() > 0) {
            view = inflater.inflate(R.layout.fragment_allbeneficiaries, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.activity_listview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter keeps this same static list, so entries added to it later appear only
            // after the adapter is notified.
            recyclerView.setAdapter(new IPayGetHistoryAdapter(IPayConstant.IPAY_GETHISTORY));
        } else {
            view = inflater.inflate(R.layout.tab3_fragment, container, false);
        }
        return view;
    }
}
