/*
 * Shows a filtered list of mobile tariffs. When the view is created, it reads a "type" string from
 * the fragment arguments, keeps the entries of the shared static PlanConstant.TARIFFS_MOBILE list
 * whose getType() equals it, and binds them to a RecyclerView through PlanListAdapter. If the
 * shared list is null or empty, a long toast appears instead. Any exception during setup is sent
 * to Crashlytics, and the inflated view is still returned.
 */
package com.rendalor.plan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.plan.adapters.PlanListAdapter;
import com.rendalor.plan.model.TariffsListBean;
import com.rendalor.plan.planutils.PlanConstant;

import java.util.ArrayList;
import java.util.List;

public class MyMobilePagerFragment extends Fragment {
    public static final String TAG = MyMobilePagerFragment.class.getSimpleName();
    public View view;

    public MyMobilePagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The instance is not kept, so only what its constructor does with the activity takes
        // effect.
        new SessionManager(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_plan, container, false);
        try {

            // The value is discarded. If no arguments were set, getArguments() is null and the
            // resulting NullPointerException jumps to the catch block, leaving the list unbound.
            getArguments().getInt("position");
            String type = getArguments().getString("type");

            if (PlanConstant.TARIFFS_MOBILE != null && PlanConstant.TARIFFS_MOBILE.size() > 0) {
                List<TariffsListBean> planList = new ArrayList<>();
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                // Each tariff's type is the receiver of equals, so a tariff with a null type
                // throws and no list is bound. For example, types ["a","b","a"] filtered by "a"
                // yield two rows, and a null argument yields none.
                for (int i = 0; i < PlanConstant.TARIFFS_MOBILE.size(); i++)
                    if (PlanConstant.TARIFFS_MOBILE.get(i).getType().equals(type))
                        planList.add(PlanConstant.TARIFFS_MOBILE.get(i));
                PlanListAdapter planListAdapter = new PlanListAdapter(getActivity(), planList, type);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(planListAdapter);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // TAG is logged as a breadcrumb before the exception itself is recorded.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returned even after a failure, so the fragment then shows the layout with an empty list.
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
