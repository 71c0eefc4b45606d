/*
 * Shows the user's recent transactions in a vertical RecyclerView and lets a search box narrow
 * them in place. onCreate prepares the session, listener and dialog, and onCreateView builds the
 * list and adapter, calls loadLastTen and attaches the search watcher. loadLastTen sends a
 * token-bearing request when the network is up, and the reply comes back through onStatus, which
 * on "LAST" builds a fresh adapter over Constant.LASTTEN and attaches it. The adapter's visible
 * list is that same static list, and a private copy taken when the adapter is built is what every
 * filter call rebuilds from, so searching changes Constant.LASTTEN itself.
 */
package com.rendalor.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.LastTenBean;
import com.rendalor.requestmanager.LastTenListRequest;
import com.rendalor.utilities.DateTimeHelper;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Reports extends Fragment implements RequestListener {
    public static final String TAG = Reports.class.getSimpleName();
    public View view;
    /**
     * Replaced in onStatus; the search watcher reads this field on every keystroke, so it always
     * filters whichever adapter is newest.
     */
    public LastHorizontalAdapter lasthorizontaladapter;
    public SessionManager session;
    /**
     * Set to this in onCreate and handed to the request so results arrive in onStatus; it is null
     * until onCreate has run.
     */
    public RequestListener requestListener;
    /**
     * Created non-cancelable in onCreate; the dialogs shown in loadLastTen and onStatus are local
     * SweetAlertDialogs that reuse this name, not this field.
     */
    public ProgressDialog pDialog;
    public RecyclerView lastten_recycler_view;
    public EditText search;

    static {
        // Runs once when the class loads, and the flag is process-wide, so it affects vector
        // resources everywhere in the app, not only this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Reports() {
    }
    /**
     * Sets no arguments Bundle; all state is built later in onCreate and onCreateView.
     */
    public static Reports newInstance() {
        return new Reports();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry even though the screen has a search field;
        // onCreateView repeats this because the view can be recreated without onCreate running
        // again.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        requestListener = this;
        // The session supplies the API token in loadLastTen and the icon path in the adapter's
        // image URLs, so it must exist before either runs.
        session=new SessionManager(getActivity());
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_reports, container, false);
        search = (EditText) view.findViewById(R.id.searchtext);

        // If any step below throws, the error goes to Crashlytics and the inflated view is still
        // returned, possibly without its adapter or search watcher.
        try {
            // Each view creation resets the shared static list to empty; the adapter keeps this
            // exact reference, so its filter's clear and add calls mutate Constant.LASTTEN.
            Constant.LASTTEN = new ArrayList<>();
            // This adapter's snapshot is taken from the still-empty list and it is not attached to
            // the RecyclerView here; attachment happens in onStatus.
            lasthorizontaladapter = new LastHorizontalAdapter(Constant.LASTTEN);
            lastten_recycler_view = (RecyclerView) view.findViewById(R.id.lastten_recycler_view);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            lastten_recycler_view.setLayoutManager(mLayoutManager);


            // Fires the request before the watcher is attached; rows appear only once onStatus
            // receives "LAST".
            loadLastTen();

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // An empty query restores the full list
                    String text1 = search.getText().toString().toLowerCase(Locale.getDefault());
                    // For example typing "ab" calls filter("ab") on the current field value, which
                    // after a "LAST" response is the adapter onStatus created.
                    lasthorizontaladapter.filter(text1);

                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Requests the recent-transactions list when connected, otherwise only warns; either way
     * nothing is returned, as the result is delivered to onStatus through requestListener.
     */
    public final void loadLastTen() {
        try {
            // When offline, no request is sent and the list stays as it is, empty on first load.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<>();
                // The request carries only the session's API token and a format field set to
                // AppConfig.JSON.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LastTenListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.LASTTEN_URL, params);
            } else {
                // Local dialog, separate from the ProgressDialog field of the same name.
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles the request callback by its type string: "LAST" means data is ready, and every other
     * type, including "ERROR", shows result as a warning. A null stype throws on equals and is
     * only logged by the catch.
     */
    @Override
    public void onStatus(String stype, String result) {
        try {
            if (stype.equals("LAST")) {
                // A new adapter is needed because filter works from the copy taken at
                // construction; the earlier adapter copied an empty list and would never show the
                // loaded entries when searching.
                lasthorizontaladapter = new LastHorizontalAdapter(Constant.LASTTEN);
                LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                lastten_recycler_view.setLayoutManager(recyclerViewLayoutManager);
                // This is the only place the RecyclerView receives an adapter, so before a "LAST"
                // reply the list shows nothing.
                lastten_recycler_view.setAdapter(lasthorizontaladapter);


            } else if (stype.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getActivity().getResources().getString(R.string.oops));
                pDialog.setContentText(result);
                pDialog.show();
            } else {
                // Any type other than "LAST" or "ERROR" is handled exactly like "ERROR".
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getActivity().getResources().getString(R.string.oops));
                pDialog.setContentText(result);
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Binds LastTenBean rows and filters them by substring. horizontalList is what is shown and
     * counted, arraylist is the full set it is refilled from; the visible list is always a subset
     * of arraylist in the same order.
     */
    public class LastHorizontalAdapter extends RecyclerView.Adapter<LastHorizontalAdapter.MyViewHolder> {
        /**
         * The list passed to the constructor, not a copy, so changes here show up in whatever list
         * the caller passed.
         */
        public List<LastTenBean> horizontalList;
        /**
         * Snapshot of the entries at construction; entries added to horizontalList later are not
         * in it and would drop out after the next filter.
         */
        public List<LastTenBean> arraylist;

        /**
         * Looks up each row's views once so recycled rows can be rebound without repeated
         * findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView mn, amt, status_first, provider, time;
            public ImageView provider_icon;
            public ProgressBar loading;

            public MyViewHolder(View view) {
                super(view);
                loading = (ProgressBar) view.findViewById(R.id.loading);
                mn = (TextView) view.findViewById(R.id.mn);

                amt = (TextView) view.findViewById(R.id.amt);
                status_first = (TextView) view.findViewById(R.id.status_first);
                provider_icon = (ImageView) view.findViewById(R.id.provider_icon);
                provider = (TextView) view.findViewById(R.id.provider);

                time = (TextView) view.findViewById(R.id.time);

            }
        }


        /**
         * Copies the given list once; a list that is empty at this point gives an adapter whose
         * filter can never bring any rows back.
         */
        public LastHorizontalAdapter(List<LastTenBean> horizontalList) {
            this.horizontalList = horizontalList;
            this.arraylist = new ArrayList<LastTenBean>();
            this.arraylist.addAll(horizontalList);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still gives the row its layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Picks one of five branches by comparing the status with the AppConfig text constants;
         * every branch fills the same fields and differs only in status colour and whether the
         * progress bar shows. Any exception outside the timestamp handling ends binding for that
         * row and is only logged.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Date date;
            try {


                if (horizontalList.size() > 0) {
                    if (horizontalList != null) {
                        // Status matching is exact and case-sensitive; a status that matches none
                        // of the constants falls through to the last branch.
                        if (horizontalList.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                            // Every branch sets visibility explicitly because holders are
                            // recycled; a row reused after a pending entry would otherwise keep
                            // its spinner.
                            holder.loading.setVisibility(View.GONE);
                            // Converting through Double renders whole amounts with a decimal, for
                            // example 10 is shown as "10.0"; a value that cannot be parsed throws
                            // and leaves the remaining fields of this row unbound.
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            // Plain string concatenation with no encoding, so the provider name
                            // goes into the URL exactly as received.
                            String url = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, url, null);

                            try {
                                // A timestamp equal to AppConfig.NULL is shown raw; any other
                                // value is parsed and reformatted for display.
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    String out = DateTimeHelper.toPostDateTime(date);
                                    holder.time.setText(out);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // When parsing or formatting fails, the raw timestamp is shown, so
                                // the row still shows the time field and the rest of the binding
                                // is unaffected.
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);

                            }


                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {

                            // Only pending rows show the progress bar.
                            holder.loading.setVisibility(View.VISIBLE);
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String url = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, url, null);


                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    String out = DateTimeHelper.toPostDateTime(date);
                                    holder.time.setText(out);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }


                        } else if (horizontalList.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {

                            // Failed rows set mn before the amount, so a bad amount here still
                            // leaves the number shown.
                            holder.loading.setVisibility(View.GONE);
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String url = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, url, null);

                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    String out = DateTimeHelper.toPostDateTime(date);
                                    holder.time.setText(out);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }else if (horizontalList.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {

                            // Refund rows use their own colour constant but otherwise match the
                            // success branch.
                            holder.loading.setVisibility(View.GONE);
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String url = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, url, null);

                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    String out = DateTimeHelper.toPostDateTime(date);
                                    holder.time.setText(out);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            // Unrecognised statuses are shown in black with no spinner.
                            holder.loading.setVisibility(View.GONE);
                            holder.amt.setText(Double.valueOf(horizontalList.get(position).getAmt()).toString());
                            holder.mn.setText(horizontalList.get(position).getMn());
                            holder.status_first.setText(horizontalList.get(position).getStatus());
                            holder.status_first.setTextColor(Color.BLACK);
                            holder.provider.setText(horizontalList.get(position).getProvidername());
                            String url = AppConfig.IMG_URL + session.getIconPath() + horizontalList.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                            ImageUtil.displayImage(holder.provider_icon, url, null);

                            try {
                                if (!horizontalList.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                    date = DateTimeHelper.parseDateFormat(horizontalList.get(position).getTimestamp());
                                    String out = DateTimeHelper.toPostDateTime(date);
                                    holder.time.setText(out);
                                } else {
                                    holder.time.setText(horizontalList.get(position).getTimestamp());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(horizontalList.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Catches failures from any branch, such as a null status, so one bad entry does
                // not stop other rows from binding.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

        @Override
        public int getItemCount() {
            // Counts the visible list, so after a filter the RecyclerView sees only the matching
            // rows once notified.
            return horizontalList.size();
        }

        /**
         * Rebuilds the visible list from the snapshot: an empty query restores all entries, and
         * otherwise an entry is kept when the query appears, case-insensitively, in its mn,
         * tranid, optranid, status or provider name. For example "fail" keeps an entry whose
         * status is "FAILED", because "failed" contains "fail".
         */
        public void filter(String charText) {
            try {
                // Lowercased here as well as in the watcher, so callers may pass text in any case.
                charText = charText.toLowerCase(Locale.getDefault());
                // Clears the shared list in place; since it is Constant.LASTTEN, the static list
                // holds only the filtered entries afterwards.
                horizontalList.clear();
                if (charText.length() == 0) {
                    horizontalList.addAll(arraylist);
                } else {
                    for (LastTenBean wp : arraylist) {
                        // The else-if chain adds each entry at most once even when several fields
                        // match; a null field throws and leaves the list partly rebuilt.
                        if (wp.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                            horizontalList.add(wp);
                        } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                            horizontalList.add(wp);
                        } else if (wp.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                            horizontalList.add(wp);
                        } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                            horizontalList.add(wp);
                        } else if (wp.getProvidername().toLowerCase(Locale.getDefault()).contains(charText)) {
                            horizontalList.add(wp);
                        }
                    }
                }

                // The whole list may have changed, so a full refresh is used rather than per-item
                // notifications; it is skipped if the loop throws.
                notifyDataSetChanged();
            } catch (Exception e) {
                // A failed filter is logged with a FILTER tag to tell it apart from the fragment's
                // other reports.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
