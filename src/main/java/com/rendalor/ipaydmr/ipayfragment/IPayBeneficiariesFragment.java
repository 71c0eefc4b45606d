/*
 * Builds the beneficiaries tab: when IPayConstant.IPAY_BENEFICIARYDETAIL has entries, it lists
 * them in a vertical RecyclerView, and otherwise it inflates the tab2_fragment placeholder. The
 * list is read when the view is created, so later changes appear only after the view is rebuilt.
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
import com.rendalor.config.AppConfig;
import com.rendalor.ipaydmr.adapter.IPayBeneficiariesAdapter;
import com.rendalor.ipaydmr.utils.IPayConstant;

/**
 * The remitter's beneficiaries, as IPayRemitterDetailsRequest loaded them (IPayTabsActivity rebuilds the tabs after it).
 */
public class IPayBeneficiariesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (IPayConstant.IPAY_BENEFICIARYDETAIL.size() > 0) {
            view = inflater.inflate(R.layout.fragment_allbeneficiaries, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.activity_listview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Both listeners are read from static AppConfig fields at this moment, so a listener
            // assigned later does not reach this adapter.
            recyclerView.setAdapter(new IPayBeneficiariesAdapter(getActivity(), IPayConstant.IPAY_BENEFICIARYDETAIL, AppConfig.BALUPDATELISTENER_CUSTOMTAB, AppConfig.BALUPDATELISTENER_LIMIT_IPAY));
        } else {
            view = inflater.inflate(R.layout.tab2_fragment, container, false);
        }
        return view;
    }
}
