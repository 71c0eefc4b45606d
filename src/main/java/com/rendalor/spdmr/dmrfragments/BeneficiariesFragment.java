/*
 * Shows the beneficiaries held in the shared static list Constant.BENEFICIARIES, choosing the
 * layout when the view is created: a RecyclerView list when the list has entries, or an
 * empty-state layout otherwise. The list must be filled before this fragment builds its view,
 * because it is read only at that point.
 */
package com.rendalor.spdmr.dmrfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.spdmr.spadapter.SPBeneficiariesAdapter;
import com.rendalor.utils.Constant;

public class BeneficiariesFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, while the fragment is already attached, so getActivity() is
        // available here and the keyboard stays hidden whenever the window gains focus.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        SessionManager session;
        session = new SessionManager(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // With a size of 0 this falls through to tab2_fragment, and that layout stays until the
        // view is created again, even if entries arrive later.
        if(Constant.BENEFICIARIES.size()>0){
            rootView = inflater.inflate(R.layout.fragment_allbeneficiaries, container, false);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.activity_listview);
            // The adapter gets the shared list itself and the two listeners stored in AppConfig.
            SPBeneficiariesAdapter adapter = new SPBeneficiariesAdapter(getActivity(), Constant.BENEFICIARIES, AppConfig.BALUPDATELISTENER_CUSTOMTAB, AppConfig.BALUPDATELISTENER_MONEY);
            // This tells RecyclerView that content changes will not resize the view itself, so it
            // can skip re-measuring on updates.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else {
            // No beneficiaries: show the empty-state layout
            rootView = inflater.inflate(R.layout.tab2_fragment, container, false);
        }

        return rootView;
    }
}
