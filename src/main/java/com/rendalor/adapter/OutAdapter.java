/*
 * Lists one row per Data item, showing role, user, parent and the given, outstanding and received
 * amounts, under sticky headers in blocks of 100 positions. getView recycles row views through a
 * ViewHolder and stores each row's position on its details button. The adapter is that button's
 * click listener, so onClick reads the position back and opens OutDetailsActivity with it and the
 * two dates given at construction. Exceptions during binding or navigation are printed and
 * recorded in Crashlytics.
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
import com.rendalor.activity.OutDetailsActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.model.Data;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class OutAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {

    /**
     * Held by reference. This list alone drives getCount and row binding.
     */
    public List<Data> OUT_LIST;
    public final Context CONTEXT;
    public String DATE_ONE = "";
    public String DATE_TWO = "";
    public List<Data> arraylist;
    public List<Data> loadlist;
    public LayoutInflater LAYOUT_INFLATER;
    public ProgressDialog pDialog; //Progress Dialog

    public OutAdapter(Context context, List<Data> outList, String date1, String date2) {
        this.CONTEXT = context;
        this.OUT_LIST = outList;
        //New Session Manager class
        new SessionManager(context);

        //Create non-cancelable Progress Dialog
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        this.DATE_ONE = date1;
        this.DATE_TWO = date2;
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // arraylist and loadlist are new lists filled with the Data objects OUT_LIST holds at this
        // moment, so items the caller adds later do not appear in them.
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(OUT_LIST);

        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(OUT_LIST);

    }

    @Override
    public int getCount() {
        return OUT_LIST.size();
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.rendalor.adapter.OutAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_outstand, parent, false);
            // well set up the ViewHolder
            holder = new com.rendalor.adapter.OutAdapter.ViewHolder();
            CardView card_books = (CardView) convertView.findViewById(R.id.card_books);
            holder.role = convertView.findViewById(R.id.role);
            holder.user = convertView.findViewById(R.id.user);
            holder.parent = convertView.findViewById(R.id.parent);
            holder.amtgiven = convertView.findViewById(R.id.amtgiven);
            holder.amtoutstanding = convertView.findViewById(R.id.amtoutstanding);
            holder.amtreceived = convertView.findViewById(R.id.amtreceived);
            holder.view_details = convertView.findViewById(R.id.view_details);
            // The adapter is the one listener for every row, so it is attached only when a row is
            // first inflated.
            holder.view_details.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (com.rendalor.adapter.OutAdapter.ViewHolder) convertView.getTag();
        }


        try {
            if (OUT_LIST.size() > 0 && OUT_LIST != null) {
                holder.role.setText(OUT_LIST.get(position).getRolename());
                holder.user.setText(OUT_LIST.get(position).getUser());
                holder.parent.setText(OUT_LIST.get(position).getParent());
                holder.amtgiven.setText(OUT_LIST.get(position).getAmtgiven());
                holder.amtoutstanding.setText(OUT_LIST.get(position).getAmtoutstanding());
                holder.amtreceived.setText(OUT_LIST.get(position).getAmtreceived());
                // The tag must be reset on every bind because a recycled row keeps its old tag.
                // Without this, a click would open the details of the row this view showed before.
                holder.view_details.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        com.rendalor.adapter.OutAdapter.HeaderViewHolder holder;
        if (convertView == null) {
            holder = new com.rendalor.adapter.OutAdapter.HeaderViewHolder();
            // The header is shown exactly as inflated, because the holder carries no views and
            // nothing is bound per header.
            convertView = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (com.rendalor.adapter.OutAdapter.HeaderViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Integer division maps positions 0 to 99 to id 0 and 100 to 199 to id 1. For example,
     * position 150 gives 150 / 100 = 1.
     */
    @Override
    public long getHeaderId(int position) {
        //Every block of 100 items shares one header
        return position / 100;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is the Integer set in getView. If it is missing, the cast throws, and the
            // catch below records that.
            int position = (int) view.getTag();
            if (view.getId() == R.id.view_details) {
                // Only the row position, under key P, and the two date strings are passed as
                // extras. The calls below cast CONTEXT to Activity, so the adapter needs an
                // Activity context; any other context throws ClassCastException, which is caught
                // and recorded.
                Intent intent = new Intent(CONTEXT, OutDetailsActivity.class);
                intent.putExtra("P", position);
                intent.putExtra(AppConfig.DATE1, DATE_ONE);
                intent.putExtra(AppConfig.DATE2, DATE_TWO);
                ((Activity) CONTEXT).startActivity(intent);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Caches the views of one row, stored as that row view's tag.
     */
    public static class ViewHolder {
        public TextView role;
        public TextView user;
        public TextView parent;
        public TextView amtgiven;
        public TextView amtoutstanding;
        public TextView amtreceived;
        public TextView view_details;

        private ViewHolder() {
        }
    }

    public static class HeaderViewHolder {
        private HeaderViewHolder() {
        }
    }


}
