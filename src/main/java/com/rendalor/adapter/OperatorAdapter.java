/*
 * Shows a grid of operators, where each cell holds a provider icon and provider name from a list
 * of ClickOperatorBean items. getView inflates gridview_layout_op only when no recycled cell is
 * given. It caches the image and text views in a ViewHolder kept as the view's tag. Binding errors
 * go to Crashlytics instead of being thrown.
 */
package com.rendalor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.rendalor.R;
import com.rendalor.model.ClickOperatorBean;
import com.rendalor.utils.ImageUtil;

import java.util.List;

public class OperatorAdapter extends ArrayAdapter<String> {

    /**
     * Holds the caller's list by reference, so the caller's later changes show on the next
     * getCount or getView call.
     */
    public List<ClickOperatorBean> OP_LIST;
    public final Context CONTEXT;
    //For Logs
    public static final String TAG = OperatorAdapter.class.getSimpleName();
    public ProgressDialog pDialog; //Progress Dialog
    public LayoutInflater LAYOUT_INFLATER;

    public OperatorAdapter(Context context, List<ClickOperatorBean> op_list, String spinText) {
        this.CONTEXT = context;
        this.OP_LIST = op_list;

        //Create non-cancelable Progress Dialog
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count comes from OP_LIST, so an empty list gives an empty grid.
        return OP_LIST.size();
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no cell to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the cached holder skips repeated findViewById calls.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_op, parent, false);
            // well set up the ViewHolder
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.android_gridview_image);
            holder.text = convertView.findViewById(R.id.android_gridview_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An exception while binding, such as a position past the list's end, is logged with TAG
        // and recorded. The cell is then returned still showing its previous content.
        try {
            if (OP_LIST.size() > 0 && OP_LIST != null) {
                ImageUtil.displayImage(holder.image, OP_LIST.get(position).getProvidericon(), null);
                holder.text.setText(OP_LIST.get(position).getProvidername());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView text;

        private ViewHolder() {
        }
    }
}
