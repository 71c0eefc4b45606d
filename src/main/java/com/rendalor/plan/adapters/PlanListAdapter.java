/*
 * Shows tariff plans in a RecyclerView, one row per TariffsListBean, and hands a tapped plan's
 * price to a listener stored in AppConfig before closing the hosting Activity. The adapter holds
 * the list and the context. onCreateViewHolder inflates list_plan rows, onBindViewHolder fills
 * each row's text fields, and each MyViewHolder handles taps on its row container. Exceptions
 * during binding or tapping are logged to Crashlytics and the stack trace is printed, so they do
 * not propagate.
 */
package com.rendalor.plan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.plan.model.TariffsListBean;
import com.rendalor.plan.planlistener.SelectListener;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.MyViewHolder> {

    public static final String TAG = "PlanListAdapter";
    /**
     * Tap handling casts this to Activity and finishes it, so callers must pass an Activity here.
     */
    public final Context CONTEXT;
    public List<TariffsListBean> TARIFFS_LIST = null;
    public SelectListener selectListener_mobile;
    public SelectListener selectListener_dth;


    /**
     * The list is kept by reference, so later changes to it show up once the adapter is notified.
     */
    public PlanListAdapter(Context mContext, List<TariffsListBean> TARIFFS_LIST, String operater_type) {
        this.CONTEXT = mContext;
        this.TARIFFS_LIST = TARIFFS_LIST;
        new SessionManager(mContext);
        selectListener_mobile = AppConfig.SELECTLISTENER_MOBILE;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public PlanListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_plan, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull PlanListAdapter.MyViewHolder holder, int position) {
        try {
            // Binding happens only when the list has entries; otherwise the row keeps whatever it
            // showed before.
            if (TARIFFS_LIST.size() > 0) {
                if (TARIFFS_LIST != null) {
                    holder.price.setText(TARIFFS_LIST.get(position).getRs());
                    // Rows are recycled, so both branches set visibility. A non-empty validity
                    // shows the divider, label and value, and an empty one hides all three so no
                    // blank label is left behind.
                    if (TARIFFS_LIST.get(position).getValidity().length() > 0) {
                        holder.view_line.setVisibility(View.VISIBLE);
                        holder.validity_text.setVisibility(View.VISIBLE);
                        holder.validity.setVisibility(View.VISIBLE);
                        holder.validity.setText(TARIFFS_LIST.get(position).getValidity());
                    } else {
                        holder.view_line.setVisibility(View.GONE);
                        holder.validity_text.setVisibility(View.GONE);
                        holder.validity.setVisibility(View.GONE);
                    }
                    holder.details.setText(TARIFFS_LIST.get(position).getDetail());
                    holder.date.setText(TARIFFS_LIST.get(position).getLast_update());
                }
            }
        } catch (Exception e) {
            // A failure is logged under TAG and recorded as a non-fatal exception, so one bad
            // entry leaves the rest of the list working.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, so every position passed to onBindViewHolder
        // indexes a valid entry.
        return TARIFFS_LIST.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView price, validity_text, validity, details, date;
        public View view_line;

        public MyViewHolder(View view) {
            super(view);
            price = (TextView) view.findViewById(R.id.price);
            view_line = view.findViewById(R.id.view_line);
            validity_text = (TextView) view.findViewById(R.id.validity_text);
            validity = (TextView) view.findViewById(R.id.validity);
            details = (TextView) view.findViewById(R.id.details);
            date = (TextView) view.findViewById(R.id.date);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.liner);

            // The holder listens on the row container itself, so a tap anywhere on that layout
            // reaches onClick.
            view.findViewById(R.id.liner).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.liner:
                        if (TARIFFS_LIST != null) {
                            if (TARIFFS_LIST.size() > 0) {
                                // The listener is read again from AppConfig at tap time, so
                                // whichever listener was registered most recently receives the
                                // selection.
                                selectListener_mobile = AppConfig.SELECTLISTENER_MOBILE;
                                selectListener_dth= AppConfig.SELECTLISTENER_MOBILE;
                                // The Activity is finished even when no listener is set, so a tap
                                // always closes the screen.
                                if (selectListener_mobile != null) {
                                    // getAdapterPosition gives the row's current position in the
                                    // list, and only its price string is passed on, with two empty
                                    // strings.
                                    selectListener_mobile.onSelect(TARIFFS_LIST.get(getAdapterPosition()).getRs(), "", "");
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
