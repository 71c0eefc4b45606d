/*
 * Builds the view for one tab: when the static list EkoConstant.BENEFICIARIES has entries, it
 * shows them in a vertical RecyclerView, and otherwise it inflates a placeholder layout. The list
 * and both listeners are read from static fields, so whatever fills them must run before this tab
 * is created.
 */
package com.rendalor.ekodmr.ekofragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.ekodmr.ekoadapters.EkoBenficiariesAdapter;
import com.rendalor.ekodmr.utils.EkoConstant;

/**
 * The customer's recipients, as GetAllRecipientRequest loaded them (AddBeneMain rebuilds the tabs after it).
 */
public class BeneficiariesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The size is checked once per view creation, so entries added later appear only after the
        // fragment's view is rebuilt.
        if (EkoConstant.BENEFICIARIES.size() > 0) {
            view = inflater.inflate(R.layout.fragment_allbeneficiaries, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.activity_listview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new EkoBenficiariesAdapter(getActivity(), EkoConstant.BENEFICIARIES, AppConfig.BALUPDATELISTENER_CUSTOMTAB, AppConfig.BALUPDATELISTENER_MONEY));
        } else {
            view = inflater.inflate(R.layout.tab2_fragment, container, false);
        }
        return view;
    }
}
