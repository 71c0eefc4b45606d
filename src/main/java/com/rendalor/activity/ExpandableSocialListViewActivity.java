/*
 * Shows recharge and balance commission rates as an animated expandable list, with one group per
 * provider type and one row per provider. onCreate builds the toolbar and progress dialog, then
 * calls commissionLoad, which sends the commission request with this activity as listener. The
 * reply comes back through onStatus, which on "COMM" calls setAdapter. setAdapter has fillData
 * turn Constant.RECH_BAL_COMMISSION into Commission groups of DataChild rows, then binds them
 * through ExampleAdapter. fillData keeps running offsets in the newsize/oldsize and
 * newslab/oldslab fields, so those values persist between calls and carry across groups and
 * children.
 */
package com.rendalor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.DataOuter;
import com.rendalor.model.Slab;
import com.rendalor.requestmanager.CommissionRequest;
import com.rendalor.utils.Constant;
import com.rendalor.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ExpandableSocialListViewActivity extends AppCompatActivity implements RequestListener
{
    public static final String TAG = ExpandableSocialListViewActivity.class.getSimpleName();
    public AnimatedExpandableListView listView;
    public ExampleAdapter adapter;
    public Toolbar toolbar;
    public Context CONTEXT;
    public RequestListener requestListener;
    public SessionManager session;
    public ProgressDialog pDialog;

    /**
     * Running provider offsets shared with fillData: oldsize is where the current group's
     * providers start and newsize is where they end (exclusive).
     */
    public int newsize=0;
    public int oldsize=0;

    /**
     * Running slab offsets shared with fillData, set only while walking providers that have slabs.
     */
    public int newslab=0;
    public int oldslab=0;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list_view_social);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recharge_bal_commision));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Forces the soft keyboard hidden before leaving, so it does not stay open over
                // the previous screen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                onBackPressed();
            }
        });
        /* end toolbar*/
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the spinner while the request is in flight;
        // only hideDialog in onStatus closes it.
        pDialog.setCancelable(false);

        try
        {
            commissionLoad();
        }
        catch (Exception e)
        {
            // Failures while loading are logged and recorded to Crashlytics instead of crashing
            // the screen.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Appends one Commission per entry of Constant.RECH_BAL_COMMISSION to datas and returns that
     * same list. If the constant is null or empty, datas comes back unchanged. Any exception stops
     * the walk, and groups added before it stay in the list.
     */
    public final List<Commission> fillData(List<Commission> datas)
    {
        try
        {
            if (Constant.RECH_BAL_COMMISSION!=null && Constant.RECH_BAL_COMMISSION.size()>0)
            {
                for (int w = 0;w < Constant.RECH_BAL_COMMISSION.size();w++){
                    // provider range of this group, accumulated over the previous groups
                    if (w==0)
                    {
                        // The first group resets the range to start at 0, so values left from an
                        // earlier call are discarded here.
                        oldsize = 0;
                        newsize = Constant.RECH_BAL_COMMISSION.get(w).getProviderscount();
                    }
                    else
                    {
                        oldsize = newsize;
                        // Example: provider counts 3 then 2 give group 0 the range 0..3 and group
                        // 1 the range 3..5, so z keeps counting upward across groups.
                        newsize = newsize + Constant.RECH_BAL_COMMISSION.get(w).getProviderscount();
                    }

                    Commission commission = new Commission();
                    commission.title =Constant.RECH_BAL_COMMISSION.get(w).getProvidertype();
                    commission.icon =Constant.RECH_BAL_COMMISSION.get(w).getIcon();

                    if (AppConfig.LOG)
                        Log.e(TAG,"Commission  :: "+Constant.RECH_BAL_COMMISSION.get(w).getProvidertype());
                    if (AppConfig.LOG)
                        Log.e(TAG,"size  :: "+Constant.RECH_BAL_COMMISSION.get(w).getIcon());
                    if (AppConfig.LOG)
                        Log.e(TAG,"old  :: "+oldsize);
                    if (AppConfig.LOG)
                        Log.e(TAG,"new  :: "+newsize);

                    // z uses the cumulative offset, not 0, to index this group's own getData()
                    // list, so group 1 above reads positions 3 and 4.
                    for (int z = oldsize;z<newsize;z++)
                    {
                        DataChild dataChild = new DataChild();
                        dataChild.providername = Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getProvidername();
                        // The stored text is a symbol prefix plus the commission value, for
                        // example " % " followed by the rate, or " ₹ " for a fixed amount.
                        if (Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).ispercent())
                            dataChild.ispercent = " % "+Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getCommission();
                        else
                            dataChild.ispercent = " ₹ "+Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getCommission();


                        // Children without slabs keep the empty slablist from DataChild's
                        // initializer, which later makes the adapter hide their spinner.
                        if (Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).isslab())
                        {
                            dataChild.slablist = new ArrayList<>();
                            // The slab counters reset only when the slab-bearing provider is at z
                            // == 0. Otherwise they continue from the last slab provider, including
                            // one in an earlier group or an earlier call.
                            if (z==0)
                            {
                                oldslab = 0;
                                newslab = Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getSlabcount()+0;
                            }
                            else
                            {
                                oldslab = newslab;
                                // Example: a slab count of 2 at z=0 gives q in 0..2, and a later
                                // slab provider with count 3 gives q in 2..5, each read from that
                                // provider's own getSlab() list.
                                newslab = newslab+Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getSlabcount();
                            }

                            // Index 0 always holds the "slab" label, so it is the spinner's first
                            // and initially selected entry; the real slabs start at v=1.
                            dataChild.slablist.add(0,"slab");
                            for(int q = oldslab,v=1;q < newslab;q++,v++)
                            {
                                String percentSym = Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getSlab().get(q).getIspercent() ? " % " : " ₹ ";
                                // Each entry reads like "min to max = % commission", reusing the
                                // same symbol choice as the provider's main rate.
                                String slab = Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getSlab().get(q).getMin()
                                        +" to "+Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getSlab().get(q).getMax()
                                        +" = "+ percentSym +Constant.RECH_BAL_COMMISSION.get(w).getData().get(z).getSlab().get(q).getCommission();

                                dataChild.slablist.add(v,slab);
                            }
                        }
                        commission.items.add(dataChild);
                    }
                    datas.add(commission);
                }
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * Starts the request whose result arrives asynchronously in onStatus. Without a network
     * connection, it only shows a warning, and the progress dialog is never shown.
     */
    public final void commissionLoad()
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext()))
            {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                // The request carries the session's API token and asks for JSON output.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                CommissionRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.COMMISSION_URL, params);
            }
            else
            {
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(getString(R.string.network_conn));
                alert.show();
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called back by the request with a status string. The dialog is hidden first, on every path.
     * "COMM" builds the list, "ERROR" shows the server's message, and any other status shows a
     * generic server error. A null status throws inside the try and is only recorded to
     * Crashlytics.
     */
    @Override
    public void onStatus(String status,String message)
    {
        try
        {
            hideDialog();
            if (status.equals("COMM"))
            {
                setAdapter();
            }
            else if (status.equals("ERROR"))
            {
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(message);
                alert.show();
            }
            else
            {
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(getString(R.string.server));
                alert.show();
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guards make repeated show or hide calls harmless.
     */
    public final void showDialog()
    {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog()
    {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Private constructors in these holder types limit creation to this activity, which fills the
     * public fields directly.
     */
    public static class Commission
    {
        public String title;
        public String icon;
        public List<DataChild> items = new ArrayList<DataChild>();

        /**
         * One list group: title and icon come from the provider type, and items holds its provider
         * rows.
         */
        private Commission() {}
    }

    public static class DataChild
    {
        public String providername;
        public String ispercent;
        /**
         * Display strings for the row's slab spinner; an empty list means the provider has no
         * slabs.
         */
        public ArrayList<String> slablist = new ArrayList<>();

        private DataChild() {}
    }

    public static class ChildHolder
    {
        public TextView provider_text;
        public TextView ispercent_text;
        public Spinner slab_text;

        private ChildHolder() {}
    }

    public static class GroupHolder
    {
        public TextView title,icon;

        private GroupHolder() {}
    }

    /**
     * Rebuilds the whole list from the current constant data each time a "COMM" status arrives.
     */
    public final void setAdapter()
    {
        try
        {
            /*
             * Method to add data in adapter..
             * */
            final ArrayList<Commission> datas = new ArrayList<>();
            fillData(datas);
            adapter = new ExampleAdapter(this);
            // The data is set before listView.setAdapter, because the adapter's count methods read
            // items, which stays null until setData.
            adapter.setData(datas);

            /*
             * Method to find id from XML
             * */
            listView = (AnimatedExpandableListView) findViewById(R.id.expandable_lv_social_list_view);
            listView.setAdapter(adapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
                {
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                    }
                    // Returning true consumes the click, so the list's default expand or collapse
                    // does not also run on top of the animated one.
                    return true;
                }
            });

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {

                    // Returning false leaves child clicks to the default handling; rows have no
                    // action of their own.
                    return false;
                }
            });

            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            final int width = size.x;

            // The group indicator sits in the rightmost 50dp. For example, width 1080 at density 3
            // gives cx = 150 and bounds 930 to 1080.
            int cx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,getResources().getDisplayMetrics());
            // setIndicatorBoundsRelative only exists from API 18 (JELLY_BEAN_MR2), so older
            // devices use the absolute variant.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                listView.setIndicatorBounds(width - cx, width);
            else
                listView.setIndicatorBoundsRelative(width - cx, width);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Adapts the Commission list for the animated list view. Ids are plain positions, and group
     * and child views reuse holders stored in the view tag.
     */
    public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener
    {
        public LayoutInflater inflater;

        public List<Commission> items;

        public ExampleAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<Commission> items)
        {
            this.items = items;
        }

        public void onClick(View v)
        {

        }

        @Override
        public DataChild getChild(int groupPosition, int childPosition)
        {
            return items.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            // Child and group ids are plain positions, which hasStableIds declares stable.
            return childPosition;
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,View convertView, ViewGroup parent)
        {
            DataChild data = getChild(groupPosition, childPosition);
            Commission group = getGroup(groupPosition);

            ChildHolder holder;
            // Views are inflated and their holders created only when none is recycled. A recycled
            // view's holder is fetched from its tag, so findViewById runs once per view.
            if (convertView == null)
            {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);

                LinearLayout ispercentlinear = (LinearLayout)convertView.findViewById(R.id.expandable_item_social_child_Linear);

                holder.provider_text = (TextView) convertView.findViewById(R.id.list_provider);
                holder.ispercent_text = (TextView) convertView.findViewById(R.id.list_percent);
                holder.slab_text = (Spinner) convertView.findViewById(R.id.list_slab);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.provider_text.setText(data.providername);
            holder.ispercent_text.setText(data.ispercent);

            // A fresh ArrayAdapter is built on every bind, because a recycled spinner may still
            // hold another row's slabs.
            if (data.slablist.size()>0)
            {
                holder.slab_text.setVisibility(View.VISIBLE);
                ArrayAdapter adapter = new ArrayAdapter(CONTEXT, android.R.layout.simple_list_item_1, data.slablist);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                holder.slab_text.setAdapter(adapter);
            }
            else
                holder.slab_text.setVisibility(View.INVISIBLE);

            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // The child count comes from the group's DataChild list, so a group with a provider
            // count of 0 has no rows.
            return items.get(groupPosition).items.size();
        }

        @Override
        public Commission getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount()
        {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            Commission group = getGroup(groupPosition);
            if (convertView == null)
            {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.expandable_item_social_name);

                holder.icon = (TextView) convertView.findViewById(R.id.expandable_item_social_icon);
                convertView.setTag(holder);
            }
            else
            {
                holder = (GroupHolder) convertView.getTag();
            }

            holder.title.setText(group.title);
            holder.icon.setText(group.icon);
            return convertView;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1)
        {
            return true;
        }
    }
}
