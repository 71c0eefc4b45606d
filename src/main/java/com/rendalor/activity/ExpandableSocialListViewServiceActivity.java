/*
 * Shows service commission rates as an animated expandable list. onCreate sets up the toolbar and
 * a non-cancelable progress dialog, then commissionLoad posts the session API token to the
 * commission endpoint with this activity as the listener. When onStatus receives "COMM",
 * setAdapter builds groups through fillData and binds them to ExampleAdapter. fillData reads the
 * static Constant.SERVICE_BAL_COMMISSION list rather than the response message, so the list shows
 * whatever that list holds when "COMM" arrives. Each group is a provider type with its icon, and
 * each child is a provider with its formatted commission and an optional slab spinner.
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
import com.rendalor.requestmanager.CommissionServiceRequest;
import com.rendalor.utils.Constant;
import com.rendalor.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so that it can pass itself to CommissionServiceRequest and get the
 * outcome back in onStatus.
 */
public class ExpandableSocialListViewServiceActivity extends AppCompatActivity implements RequestListener
{
    public static final String TAG = ExpandableSocialListViewServiceActivity.class.getSimpleName();
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public Context CONTEXT;

    public RequestListener requestListener;
    public SessionManager session;
    public ExampleAdapter adapter;
    public AnimatedExpandableListView listView;
    /**
     * Range bounds used by fillData: [oldsize, newsize) is the provider index range read for the
     * current group, and [oldslab, newslab) is the slab index range for the current provider.
     * Because they are fields, their values carry over between loop iterations and between
     * fillData calls.
     */
    public int   newsize = 0, oldsize = 0,newslab = 0, oldslab = 0;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list_view_social);
        CONTEXT              = ExpandableSocialListViewServiceActivity.this;
        // This reference is handed to the request singleton, which reports back through onStatus.
        requestListener      = ExpandableSocialListViewServiceActivity.this;
        session              = new SessionManager(getApplicationContext());
        CoordinatorLayout co = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar              = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.service_commision));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Hides the soft keyboard before going back so that it does not stay open over the
                // previous screen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                onBackPressed();
            }
        });
        pDialog = new ProgressDialog(ExpandableSocialListViewServiceActivity.this);
        // Non-cancelable so the user cannot dismiss it while the request is pending; in this class
        // only hideDialog, called from onStatus, dismisses it.
        pDialog.setCancelable(false);

        try
        {
            // If loading throws, the exception is logged to Crashlytics and the screen stays with
            // no list adapter set.
            commissionLoad();
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Appends one Commission group per entry of Constant.SERVICE_BAL_COMMISSION to the given list
     * and returns that same list. An empty source list adds nothing. If anything throws partway
     * through, the groups added so far stay, the group being built is dropped, and the partial
     * list is returned.
     */
    public final List<Commission> fillData(final List<Commission> items)
    {
        try
        {
            if(Constant.SERVICE_BAL_COMMISSION.size() > 0 && Constant.SERVICE_BAL_COMMISSION != null)
            {
                for(int i=0; i<Constant.SERVICE_BAL_COMMISSION.size(); i++)
                {
                    // Provider ranges are cumulative across groups. With provider counts 2 then 3,
                    // group 0 reads j = 0..1 and group 1 reads j = 2..4, each from that group's
                    // own getData() list.
                    if(i == 0)
                    {
                        oldsize = 0;
                        newsize = Constant.SERVICE_BAL_COMMISSION.get(i).getProviderscount();
                    }
                    else
                    {
                        oldsize = newsize;
                        newsize = newsize + Constant.SERVICE_BAL_COMMISSION.get(i).getProviderscount();
                    }

                    Commission commission = new Commission();
                    commission.title =  Constant.SERVICE_BAL_COMMISSION.get(i).getProvidertype();
                    commission.icon  =  Constant.SERVICE_BAL_COMMISSION.get(i).getIcon();

                    if(AppConfig.LOG)
                    {
                        Log.e(TAG, "Commission  :: "+Constant.SERVICE_BAL_COMMISSION.get(i).getProvidertype());
                    }
                    if(AppConfig.LOG)
                    {
                        Log.e(TAG, "size  :: "+Constant.SERVICE_BAL_COMMISSION.get(i).getIcon());
                    }
                    if(AppConfig.LOG)
                    {
                        Log.e(TAG, "old  :: "+oldsize);
                    }
                    if(AppConfig.LOG)
                    {
                        Log.e(TAG, "new  :: "+newsize);
                    }

                    // Builds one DataChild per index in the current group's range.
                    for(int j=oldsize; j<newsize; j++)
                    {
                        DataChild child = new DataChild();

                        child.providername = Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getProvidername();
                        // The child's ispercent field holds display text, not a flag. A percent
                        // commission of 2.5 becomes " % 2.5"; otherwise the value gets the other
                        // prefix.
                        if(Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).ispercent())
                        {
                            child.ispercent = " % "+Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getCommission();
                        }
                        else
                        {
                            child.ispercent = " \u20B9 "+Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getCommission();
                        }

                        if (Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).isslab())
                        {
                            child.slablist = new ArrayList<>();
                            // The slab range restarts at 0 only for j == 0. Otherwise it continues
                            // from the previous newslab, so with slab counts 3 then 2 the first
                            // provider reads k = 0..2 and the next reads k = 3..4.
                            if(j == 0)
                            {
                                oldslab = 0;
                                newslab = 0+Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getSlabcount();
                            }
                            else
                            {
                                oldslab = newslab;
                                newslab = newslab+Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getSlabcount();
                            }

                            // Index 0 holds the "slab" label, so the spinner's initially selected
                            // item is that label; the ranges follow from index 1 through x.
                            child.slablist.add(0, "slab");

                            int x = 1;
                            for(int k=oldslab; k<newslab; k++)
                            {
                                String slabtype = Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getSlab().get(k).getIspercent() == true ? " % " : " \u20B9 ";

                                // Each entry reads "min to max = prefix commission". For example,
                                // min 0, max 1000 and percent commission 1 give "0 to 1000 =  %
                                // 1".
                                child.slablist.add(x,  Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getSlab().get(k).getMin()
                                        +" to "+Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getSlab().get(k).getMax()+" = "+
                                        slabtype+Constant.SERVICE_BAL_COMMISSION.get(i).getData().get(j).getSlab().get(k).getCommission());
                                x++;
                            }
                        }
                        // Every child is added whether or not it has slabs. Non-slab children keep
                        // the empty slablist from DataChild's initializer, which getRealChildView
                        // uses to hide the spinner.
                        commission.items.add(child);
                    }
                    items.add(commission);
                }
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Sends the commission request only when the network check passes; offline, it shows a warning
     * and does not show the progress dialog.
     */
    public final void commissionLoad()
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext()))
            {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // Shown before the request goes out so that the hideDialog call at the start of
                // onStatus pairs with it.
                showDialog();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                CommissionServiceRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                        AppConfig.COMMISSION_URL, params);
            }
            else
            {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(getString(R.string.network_conn));
                sw.show();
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
     * Called by the request layer with a status code. The dialog is hidden first in every branch.
     * "COMM" builds the list, "ERROR" shows the server's message, and any other code shows a
     * generic server string.
     */
    @Override
    public void onStatus(String errCode, String responseMessage)
    {
        try
        {
            hideDialog();
            if (errCode.equals("COMM"))
            {
                setAdapter();
            }
            else if (errCode.equals("ERROR"))
            {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(responseMessage);
                sw.show();
            }
            else
            {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(getString(R.string.server));
                sw.show();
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
     * The isShowing guard makes repeated calls no-ops.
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
     * Rebuilds the whole list on each call: a new group list from fillData, a new adapter, and
     * fresh click listeners on the same AnimatedExpandableListView.
     */
    public final void setAdapter()
    {
        try
        {
            final ArrayList<Commission> items = new ArrayList();
            fillData(items);
            adapter      = new ExampleAdapter(ExpandableSocialListViewServiceActivity.this);
            adapter.setData(items);
            listView = (AnimatedExpandableListView) findViewById(R.id.expandable_lv_social_list_view);
            listView.setAdapter(adapter);

            // In order to show animations, we need to use a custom click handler
            // for our ExpandableListView.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
                {
                    // We call collapseGroupWithAnimation(int) and
                    // expandGroupWithAnimation(int) to animate group
                    // expansion/collapse.

                    if (listView.isGroupExpanded(groupPosition))
                        listView.collapseGroupWithAnimation(groupPosition);
                    else
                        listView.expandGroupWithAnimation(groupPosition);
                    // Returning true consumes the click, so ExpandableListView's default expand or
                    // collapse does not run as well as the animated one.
                    return true;
                }

            });
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
            {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Returning false leaves child clicks to the default handling.
                    return false;
                }

            });

            // Set indicator (arrow) to the right
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // 50 dp converted to pixels. At density 2.0 this is 100 px, so on a 1080 px wide
            // display the indicator spans 980 to 1080.
            int widthDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            // setIndicatorBoundsRelative exists only from API 18 (JELLY_BEAN_MR2); older versions
            // use the absolute bounds.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                listView.setIndicatorBounds(width - widthDp, width);
            }
            else
            {
                listView.setIndicatorBoundsRelative(width - widthDp, width);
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
     * Adapts the Commission groups and their DataChild children to the animated list using the
     * view-holder pattern. setData must be called before the list queries it, since items stays
     * null until then.
     */
    public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter
            implements View.OnClickListener{
        public LayoutInflater inflater;

        public List<Commission> items;

        public ExampleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<Commission> items) {
            this.items = items;
        }

        @Override
        public DataChild getChild(int groupPosition, int childPosition) {
            // Indexes straight into the group's child list, so an out-of-range position throws.
            return items.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, which is what hasStableIds reports as stable.
            return childPosition;
        }

        /**
         * AnimatedExpandableListAdapter asks for child rows through this method rather than
         * getChildView.
         */
        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
            ChildHolder holder;
            final DataChild item = getChild(groupPosition, childPosition);
            getGroup(groupPosition);

            // A new row is inflated and its holder cached in the view's tag; a recycled row gets
            // its holder back from the tag.
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);

                LinearLayout lin = (LinearLayout) convertView.findViewById(R.id.expandable_item_social_child_Linear);
                holder.provider_text = (TextView) convertView.findViewById(R.id.list_provider);
                holder.ispercent_text = (TextView) convertView.findViewById(R.id.list_percent);
                holder.slab_text = (Spinner) convertView.findViewById(R.id.list_slab);

                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.provider_text.setText(item.providername);
            holder.ispercent_text.setText(item.ispercent);
            // Rows are recycled, so the spinner gets a new ArrayAdapter on every bind. INVISIBLE
            // hides it but keeps its layout space, which keeps row heights consistent.
            if(item.slablist.size() > 0)
            {
                holder.slab_text.setVisibility(View.VISIBLE);
                ArrayAdapter adp1 = new ArrayAdapter(CONTEXT, android.R.layout.simple_list_item_1, item.slablist);
                adp1.setDropDownViewResource(android.R.layout.simple_list_item_1);
                holder.slab_text.setAdapter(adp1);
            }
            else
            {
                holder.slab_text.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // Child count for the animated adapter; it is the size of the group's DataChild list.
            return items.get(groupPosition).items.size();
        }

        @Override
        public Commission getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // One group per Commission built by fillData.
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            Commission item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.expandable_item_social_name);
                holder.icon = (TextView) convertView.findViewById(R.id.expandable_item_social_icon);

                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            // The icon is set as text, since holder.icon is a TextView.
            holder.title.setText(item.title);
            holder.icon.setText(item.icon);


            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids equal positions, and the data is not changed after setData in this class.
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * View holder cached in a group row's tag. The private constructor still lets the enclosing
     * activity create it.
     */
    public static class GroupHolder {
        public TextView title;
        public TextView icon;

        private GroupHolder() {}
    }

    /**
     * View holder cached in a child row's tag, holding the provider name, commission text and slab
     * spinner.
     */
    public static class ChildHolder {
        public TextView provider_text;
        public TextView ispercent_text;
        public Spinner slab_text;

        private ChildHolder() {}
    }

    /**
     * One provider row. ispercent holds formatted commission text, and slablist starts empty so
     * that non-slab providers bind with a hidden spinner.
     */
    public static class DataChild {
        public String providername;
        public String ispercent;
        public ArrayList<String> slablist = new ArrayList<>();

        private DataChild() {}
    }

    /**
     * One group: a provider type title, its icon text and its provider rows.
     */
    public static class Commission {
        public String title,icon;
        public List<DataChild> items = new ArrayList<DataChild>();

        private Commission() {}
    }

}
