/*
 * Shows a list of TabBean entries as grid cells, each with an icon and a name, inflated from
 * gridview_layout_icon. The constructor stores the list and gets a LayoutInflater from the
 * context. getCount sizes the grid from that list. getView either reuses a recycled cell through
 * the ViewHolder kept in its tag or builds a new one, then fills it from the entry at the
 * requested position.
 */
package com.rendalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.rendalor.R;
import com.rendalor.model.TabBean;

import java.util.List;

public class IconTabAdapter extends ArrayAdapter<String> {
    public static final String TAG = IconTabAdapter.class.getSimpleName();
    public List<TabBean> OP_LIST;
    public final Context CONTEXT;
    public LayoutInflater LAYOUT_INFLATER;

    public IconTabAdapter(Context context, List<TabBean> _op_List, String txt) {
        this.CONTEXT = context;
        this.OP_LIST = _op_List;
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return OP_LIST.size();
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder holder;
        // A null view means no recycled cell is available, so one is inflated and its child views
        // are looked up once and cached in the tag; recycled cells skip these lookups.
        if (rowView == null) {
            rowView = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_icon, viewGroup, false);
            holder = new ViewHolder();
            FrameLayout oval = (FrameLayout) rowView.findViewById(R.id.oval);
            holder.image = (ImageView) rowView.findViewById(R.id.android_gridview_image);
            holder.text = (TextView) rowView.findViewById(R.id.android_gridview_text);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();

        }

        // Any failure while binding, such as a position past the end of the list, is reported to
        // Crashlytics with the class name as the log message, and the cell is returned unfilled or
        // with a recycled cell's earlier content.
        try {
            if (OP_LIST != null && OP_LIST.size() > 0) {
                holder.image.setImageResource(OP_LIST.get(position).getIcon());
                holder.text.setText(OP_LIST.get(position).getName());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return rowView;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView text;

        private ViewHolder() {
        }
    }
}
