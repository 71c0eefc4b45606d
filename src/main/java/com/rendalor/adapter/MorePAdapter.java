/*
 * Feeds a RecyclerView with rows inflated from morep_list, each showing a TabBean's icon and name.
 * Item count and binding read the list given to the constructor directly, so changes to that list
 * appear once the adapter is notified. arraylist holds a separate copy taken at construction.
 */
package com.rendalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.model.TabBean;

import java.util.ArrayList;
import java.util.List;

public class MorePAdapter extends RecyclerView.Adapter<MorePAdapter.MyViewHolder> {
    public List<TabBean> MORE_LIST;

    public List<TabBean> arraylist;


    public MorePAdapter(Context context, List<TabBean> list) {
        MORE_LIST = list;
        arraylist = new ArrayList<TabBean>();
        arraylist.addAll(MORE_LIST);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroupm, int position) {
        View itemView = LayoutInflater.from(viewGroupm.getContext())
                .inflate(R.layout.morep_list, viewGroupm, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        // i comes from the RecyclerView and is below getItemCount, which is the size of MORE_LIST
        // when the rows were laid out.
        myViewHolder.img.setImageResource(MORE_LIST.get(i).getIcon());
        myViewHolder.text.setText(MORE_LIST.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return MORE_LIST.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView text;

        /**
         * Child views are looked up once per holder here, so binding a row needs no repeated
         * findViewById calls.
         */
        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            text = view.findViewById(R.id.text);
        }
    }
}
