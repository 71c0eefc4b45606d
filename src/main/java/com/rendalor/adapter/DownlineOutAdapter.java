/*
 * Shows downline outstanding records in a sticky-header list, with one card per entry of the list
 * passed to the constructor. getView fills each card from OUT_LIST by position and tags its
 * details button with that position. The adapter itself is the click listener for every button:
 * onClick reads the tag back and opens the details screen with the position and the two dates.
 * Headers carry no data and only split the rows into blocks of 100.
 */
package com.rendalor.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.rendalor.R;
import com.rendalor.activity.DownlineOutDetailsActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.model.Data;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DownlineOutAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {
    public final Context CONTEXT;
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * Holds the caller's own list rather than a copy, so getCount and getView always reflect the
     * caller's current contents.
     */
    public List<Data> OUT_LIST;
    public List<Data> arraylist;
    public List<Data> loadlist;
    public String DATE_ONE = "", DATE_TWO = "";
    public ProgressDialog pDialog;

    public DownlineOutAdapter(Context context, List<Data> historyList, String date1, String date2) {
        this.CONTEXT = context;
        this.OUT_LIST = historyList;
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        this.DATE_ONE = date1;
        this.DATE_TWO = date2;
        SessionManager session = new SessionManager(CONTEXT);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arraylist = new ArrayList<Data>();
        // arraylist and loadlist are separate copies taken here, so later changes to the caller's
        // list do not reach them.
        arraylist.addAll(OUT_LIST);
        loadlist = new ArrayList<Data>();
        loadlist.addAll(OUT_LIST);
    }

    @Override
    public int getCount() {
        // The row count comes from OUT_LIST, the same list getView reads, so positions passed to
        // getView stay inside its bounds.
        return OUT_LIST.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder
        // stored as the view's tag.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_downline_outstand, viewGroup, false);
            holder = new ViewHolder();

            CardView card = convertView.findViewById(R.id.card_books);

            holder.role = convertView.findViewById(R.id.role);
            holder.user = convertView.findViewById(R.id.user);
            holder.parent = convertView.findViewById(R.id.parent);
            holder.amtgiven = convertView.findViewById(R.id.amtgiven);
            holder.amtoutstanding = convertView.findViewById(R.id.amtoutstanding);
            holder.amtreceived = convertView.findViewById(R.id.amtreceived);
            holder.view_details = convertView.findViewById(R.id.view_details);
            // The listener is attached once per inflated row, so a row's identity cannot be fixed
            // here and must come from the tag set on each bind.
            holder.view_details.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (OUT_LIST.size() > 0) {
                if (OUT_LIST != null) {
                    holder.role.setText(OUT_LIST.get(position).getRolename());
                    holder.user.setText(OUT_LIST.get(position).getUser());

                    holder.parent.setText(OUT_LIST.get(position).getParent());
                    holder.amtgiven.setText(OUT_LIST.get(position).getAmtgiven());
                    holder.amtoutstanding.setText(OUT_LIST.get(position).getAmtoutstanding());
                    holder.amtreceived.setText(OUT_LIST.get(position).getAmtreceived());

                    // The tag is reset on every bind because a recycled view may now show a
                    // different position, and onClick relies on it.
                    holder.view_details.setTag(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows, e.g. positions 0 to 99 get id 0, 100 to 199 get id 1 and
        // 250 gets 2, so a new header starts every 100 rows.
        return position / 100;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag set in getView is a boxed Integer, so this cast unboxes it back to the row
            // index.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.view_details:
                    Intent intent = new Intent(CONTEXT, DownlineOutDetailsActivity.class);
                    // The index into OUT_LIST goes under key "P", and the dates given to the
                    // constructor go along with it.
                    intent.putExtra("P", position);
                    intent.putExtra(AppConfig.DATE1, DATE_ONE);
                    intent.putExtra(AppConfig.DATE2, DATE_TWO);
                    ((Activity) (CONTEXT)).startActivity(intent);
                    ((Activity) (CONTEXT)).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    // Both casts of CONTEXT to Activity sit inside the try, so a non-Activity
                    // context is caught and reported to Crashlytics.
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    public static class ViewHolder {
        public TextView role, user, parent, amtgiven, amtoutstanding, amtreceived, view_details;

        /**
         * The private constructor means only this adapter creates holders.
         */
        private ViewHolder() {
        }
    }

    public static class HeaderViewHolder {
        private HeaderViewHolder() {
        }
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that row ids do not change for the same data.
        return true;
    }

}
