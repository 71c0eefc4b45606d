/*
 * Supplies spinner rows from a list of ItemData, each row showing an image loaded through
 * ImageUtil and a text label. The collapsed spinner and its dropdown entries share one layout,
 * because getDropDownView delegates to getView.
 */
package com.rendalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.model.ItemData;
import com.rendalor.utils.ImageUtil;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<ItemData> {

    public ArrayList<ItemData> list;
    public LayoutInflater inflater;

    public SpinnerAdapter(AppCompatActivity contex, int textViewResourceId,
                          ArrayList<ItemData> objects) {
        super(contex, textViewResourceId, objects);
        // list points to the same list given to the superclass, so getView reads each row's data
        // from it by position.
        list = objects;

        inflater = (LayoutInflater) contex
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // Dropdown entries get exactly the same layout and binding as the selected item.
        return getView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // A new row is inflated on every call and cnvtView is never reused; passing false leaves
        // attaching the row to the parent.
        View view = inflater.inflate(R.layout.spinner_layout, prnt, false);
        try {
            ImageView icon = (ImageView) view.findViewById(R.id.img);
            ImageUtil.displayImage(icon, list.get(pos).getImageurl(), null);

            TextView names = (TextView) view.findViewById(R.id.txt);
            names.setText(list.get(pos).getText());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }
}
