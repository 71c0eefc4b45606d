/*
 * Lists DTH tariff plans in a RecyclerView, each row showing a plan name, description, last-update
 * text and up to four price cards for 1, 3 and 6 months and 1 year. A card is hidden when its
 * price string is exactly "0". Tapping a visible card hands that price string to the listener held
 * in AppConfig.SELECTLISTENER_DTH and then finishes the Activity the adapter was built with.
 * Exceptions thrown while binding or handling a click are sent to Crashlytics and swallowed, so
 * the list keeps running.
 */
package com.rendalor.plan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.plan.model.TariffsListDTHBean;
import com.rendalor.plan.planlistener.SelectListener;

import java.util.List;

public class DthPlanListAdapter extends RecyclerView.Adapter<DthPlanListAdapter.MyViewHolder> {

    public static final String TAG = "DthPlanListAdapter";
    public final Context CONTEXT;
    public List<TariffsListDTHBean> TARIFFS_DTH_LIST = null;
    public SelectListener selectListener_dth;


    /**
     * mContext must be an Activity because every card click casts CONTEXT to Activity, and the
     * list must be non-null because getItemCount calls size() on it.
     */
    public DthPlanListAdapter(Context mContext, List<TariffsListDTHBean> TARIFFS_DTH_LIST, String operater_type) {
        this.CONTEXT = mContext;
        this.TARIFFS_DTH_LIST = TARIFFS_DTH_LIST;
        new SessionManager(mContext);
        // Only an initial read: onClick fetches the listener again at click time, so a listener
        // registered after construction still receives the selection.
        selectListener_dth = AppConfig.SELECTLISTENER_DTH;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public DthPlanListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_dthplan, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull DthPlanListAdapter.MyViewHolder holder, int position) {
        try {
            if (TARIFFS_DTH_LIST.size() > 0) {
              holder.plan_name.setText(TARIFFS_DTH_LIST.get(position).getPlan_name());
                // Each price string is compared with "0" and a null one throws, which is caught
                // below and leaves the rest of the row unbound. For example "0" hides the card,
                // while "199" shows it with RUPEE_SIGN in front of 199. Visibility is set in both
                // branches so a recycled holder never keeps a card state left over from an earlier
                // row.
                if(!TARIFFS_DTH_LIST.get(position).getOne_month().equals("0")){
                    holder.one.setVisibility(View.VISIBLE);
                    holder.one_month.setText("1 MONTHS");
                    holder.one_month_rs.setText(AppConfig.RUPEE_SIGN+TARIFFS_DTH_LIST.get(position).getOne_month());
                }else {
                    holder.one.setVisibility(View.GONE);
                }
                if(!TARIFFS_DTH_LIST.get(position).getThree_month().equals("0")){
                    holder.three.setVisibility(View.VISIBLE);
                    holder.three_month.setText("3 MONTHS");
                    holder.three_month_rs.setText(AppConfig.RUPEE_SIGN+TARIFFS_DTH_LIST.get(position).getThree_month());
                }else {
                    holder.three.setVisibility(View.GONE);
                }
                if(!TARIFFS_DTH_LIST.get(position).getSix_month().equals("0")){
                    holder.six.setVisibility(View.VISIBLE);
                    holder.six_month.setText("6 MONTHS");
                    holder.six_month_rs.setText(AppConfig.RUPEE_SIGN+TARIFFS_DTH_LIST.get(position).getSix_month());
                }else {
                    holder.six.setVisibility(View.GONE);
                }
                if(!TARIFFS_DTH_LIST.get(position).getOne_year().equals("0")){
                    holder.oneyear.setVisibility(View.VISIBLE);
                    holder.one_year.setText("1 YEAR");
                    holder.one_year_rs.setText(AppConfig.RUPEE_SIGN+TARIFFS_DTH_LIST.get(position).getOne_year());
                }else {
                    holder.oneyear.setVisibility(View.GONE);
                }
                holder.desc.setText(TARIFFS_DTH_LIST.get(position).getDesc());
                holder.last_update.setText(TARIFFS_DTH_LIST.get(position).getLast_update());
            }
        } catch (Exception e) {
            // The tag is logged first so the Crashlytics report for the exception names this
            // adapter.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return TARIFFS_DTH_LIST.size();
    }


    /**
     * Holds the row views and serves as the single click listener for all four price cards,
     * telling them apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView one_month, one_month_rs,three_month,three_month_rs,six_month,six_month_rs;
        public TextView plan_name,desc,last_update,one_year,one_year_rs;
        public androidx.cardview.widget.CardView one,three,six,oneyear;

        public MyViewHolder(View view) {
            super(view);
            one = (CardView) view.findViewById(R.id.one);
            one_month = (TextView) view.findViewById(R.id.one_month);
            one_month_rs=(TextView) view.findViewById(R.id.one_month_rs);
            three = (CardView) view.findViewById(R.id.three);
            three_month = (TextView) view.findViewById(R.id.three_month);
            three_month_rs = (TextView) view.findViewById(R.id.three_month_rs);
            six = (CardView) view.findViewById(R.id.six);
            six_month = (TextView) view.findViewById(R.id.six_month);
            six_month_rs = (TextView) view.findViewById(R.id.six_month_rs);
            oneyear = (CardView) view.findViewById(R.id.oneyear);
            one_year=(TextView) view.findViewById(R.id.one_year);
            one_year_rs = (TextView) view.findViewById(R.id.one_year_rs);
            plan_name=(TextView) view.findViewById(R.id.plan_name);
            desc=(TextView) view.findViewById(R.id.desc);
            last_update = (TextView) view.findViewById(R.id.last_update);


            // These lookups return the same cards already stored in the fields above, and
            // registering this holder on each one is what routes their taps to onClick.
            view.findViewById(R.id.one).setOnClickListener(this);
            view.findViewById(R.id.three).setOnClickListener(this);
            view.findViewById(R.id.six).setOnClickListener(this);
            view.findViewById(R.id.oneyear).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                // Each case repeats one pattern and differs only in which price getter it reads:
                // the matching card's price goes to the listener, then the screen closes.
                switch (view.getId()) {
                    case R.id.one:
                        if (TARIFFS_DTH_LIST != null) {
                            if (TARIFFS_DTH_LIST.size() > 0) {
                                selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                                if (selectListener_dth != null) {
                                    // getAdapterPosition() returns -1 while the item is being
                                    // removed or before layout, and get(-1) then throws, which the
                                    // catch below absorbs. The two extra arguments are always
                                    // empty strings, and finish() runs even when no listener is
                                    // set, closing the screen without reporting a choice.
                                    selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getOne_month(), "", "");
                                }
                                ((Activity) CONTEXT).finish();
                            }
                        }
                        break;
                    case R.id.oneyear:
                        if (TARIFFS_DTH_LIST != null) {
                            if (TARIFFS_DTH_LIST.size() > 0) {
                                selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                                if (selectListener_dth != null) {
                                    // Same flow as the one-month card, passing the one-year price.
                                    selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getOne_year(), "", "");

                                }
                                ((Activity) CONTEXT).finish();
                            }
                        }
                        break;
                    case R.id.six:
                        if (TARIFFS_DTH_LIST != null) {
                            if (TARIFFS_DTH_LIST.size() > 0) {
                                selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                                if (selectListener_dth != null) {
                                    // Same flow, passing the six-month price.
                                    selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getSix_month(), "", "");

                                }
                                ((Activity) CONTEXT).finish();
                            }
                        }
                        break;
                    case R.id.three:
                        if (TARIFFS_DTH_LIST != null) {
                            if (TARIFFS_DTH_LIST.size() > 0) {
                                selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                                if (selectListener_dth != null) {
                                    // Same flow, passing the three-month price.
                                    selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getThree_month(), "", "");

                                }
                                ((Activity) CONTEXT).finish();
                            }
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


}
