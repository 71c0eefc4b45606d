/*
 * Supplies spinner rows that each show an icon and a caption taken from the ItemData at the same
 * position in the list. The constructor fixes an image size, a text size and a text color, and a
 * value of 0 for any of them keeps whatever the row layout defines. getDropDownView delegates to
 * getView, so the closed spinner and its open dropdown draw identical rows.
 */
package com.rendalor.plan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalor.R;
import com.rendalor.plan.model.ItemData;

import java.util.ArrayList;

public class CustomSpinner extends ArrayAdapter<ItemData> {
    public LayoutInflater inflater;
    public View itemView;
    public TextView textView;
    public ImageView imageView;
    public ArrayList<ItemData> list;
    public int textsize = 12;
    public int imgsize = 24;
    public int textcolor = 0;

    public CustomSpinner(Context context, int textViewResourceId, ArrayList<ItemData> objects, int textsize, int textcolor, int imgsize) {
        super(context, textViewResourceId, objects);
        list = objects;
        this.textsize = textsize;
        this.imgsize = imgsize;
        this.textcolor = textcolor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call without reusing convertView, so itemView, imageView and
     * textView only ever point at the most recently built row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        itemView = inflater.inflate(R.layout.spinner_custom, parent, false);
        imageView = (ImageView) itemView.findViewById(R.id.custome_image);
        if (imgsize != 0) {
            // The new params assume the image sits directly in a LinearLayout, and imgsize is
            // taken as pixels for both width and height, e.g. 24 gives a 24x24 px square.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgsize, imgsize);
            imageView.setLayoutParams(lp);
        }
        imageView.setImageResource(list.get(position).getIcon());
        textView = (TextView) itemView.findViewById(R.id.custome_txt);
        // setTextSize(float) reads the value as sp, and because 0 means "not set" a textcolor of 0
        // (fully transparent) can never be applied.
        if (textsize != 0)
            textView.setTextSize(textsize);
          if (textcolor != 0)
              textView.setTextColor(textcolor);
        textView.setText(list.get(position).getText());
        return itemView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }


}
