/*
 * An Android Fragment that builds a home screen from a banner slider, a scrolling notice and one
 * of two icon grids chosen by the user's role. onCreate must run first: it creates the
 * SessionManager that every later step reads, registers this fragment as the request listener and
 * as the app-wide balance listener, and prepares the progress dialog and image loader.
 * onCreateView inflates the layout and sends the slider request. The server's answer comes back
 * through onStatus, which builds the banners, refreshes the notice, or moves to another screen.
 * Vendor and Member roles get the tile grid from getTabList; every other role gets the service
 * grid from getServiceList, which also sets the panel title. A tapped tile is looked up again by
 * its position and mapped to an activity.
 */
package com.rendalor.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalor.R;
import com.rendalor.activity.BankDetailsActivity;
import com.rendalor.activity.CreateUserActivity;
import com.rendalor.activity.CreditAndDebitActivity;
import com.rendalor.activity.DMRFundReceivedActivity;
import com.rendalor.activity.DealerPanelActivity;
import com.rendalor.activity.DMRHistoryActivity;
import com.rendalor.activity.DownActivity;
import com.rendalor.activity.DownlineOutActivity;
import com.rendalor.activity.ExpandableSocialListViewActivity;
import com.rendalor.activity.ExpandableSocialListViewServiceActivity;
import com.rendalor.activity.FundReceivedActivity;
import com.rendalor.activity.HistoryActivity;
import com.rendalor.activity.LoadMoneyActivity;
import com.rendalor.activity.LoginActivity;
import com.rendalor.activity.MDealerPanelActivity;
import com.rendalor.activity.NotificationsActivity;
import com.rendalor.activity.OTPActivity;
import com.rendalor.activity.OperatorsActivity;
import com.rendalor.activity.OutActivity;
import com.rendalor.activity.PaymentRequestActivity;
import com.rendalor.activity.ReportActivity;
import com.rendalor.activity.ReportServicesActivity;
import com.rendalor.activity.SDealerPanelActivity;
import com.rendalor.activity.TransactionActivity;
import com.rendalor.activity.UserListActivity;
import com.rendalor.activity.UserPaymentRequestActivity;
import com.rendalor.activity.WebViewActivity;
import com.rendalor.adapter.IconTabAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ekodmr.eko.MoneyActivity;
import com.rendalor.ipaydmr.activity.MoneyIPayActivity;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.model.TabBean;
import com.rendalor.rbldmr.activity.RBLCreateSenderActivity;
import com.rendalor.rbldmr.activity.RBLTabsActivity;
import com.rendalor.rbldmr.rblrequestmanager.RBLAutoQueryRegistrationRequest;
import com.rendalor.requestmanager.SliderImageRequest;
import com.rendalor.spdmr.sptransfer.SPCustomerRegisterActivity;
import com.rendalor.usingupi.activity.UsingUPIActivity;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ScrollableGridView;

import in.landeria.android.sdk.raybus.ui.splash.RayBusSplashActivity;
import in.landeria.android.sdk.vouchers.ui.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements the click listener for the header icons, RequestListener for server replies
 * (onStatus) and BalUpdateListener (onUpdate). All fields are public, and most are assigned during
 * onCreate or onCreateView, so they are null until those have run.
 */
public class Home extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {
    /**
     * Root of the inflated layout. TabIcon and ServiceIcon use it to hide their container when
     * they have no tiles, so it must be assigned before either of them runs.
     */
    public View view;
    /**
     * Adapter for the service grid. ServiceIcon assigns it only when getServiceList returns at
     * least one entry.
     */
    public IconTabAdapter serviceadapter;
    /**
     * Built in onCreate and read everywhere else for the role, API token, notice text and the
     * feature flags that decide which tiles appear.
     */
    public SessionManager session;
    /**
     * Simple class name. Every catch block in this class writes it to the Crashlytics log before
     * recording the exception.
     */
    public static final String TAG=Home.class.getSimpleName();
    /**
     * Made non-cancelable in onCreate, so the user cannot dismiss it. onStatus closes it through
     * hideDialog on every reply.
     */
    public ProgressDialog pDialog;
    /**
     * Points at this fragment and is handed to SliderImageRequest, so the slider reply arrives in
     * onStatus.
     */
    public RequestListener requestListener;
    /**
     * Same object as requestListener, seen as a BalUpdateListener. onCreate also stores it in the
     * static AppConfig.BALUPDATELISTENER so other code can reach this fragment.
     */
    public BalUpdateListener balUpdateListener;
    /**
     * Filled by setBannerSlider once the slider request reports status "899".
     */
    public BannerSlider bannerSlider;
    /**
     * Adapter for the tile grid used by Vendor and Member roles. It is set only when getTabList is
     * non-empty.
     */
    public IconTabAdapter adapter;
    /**
     * gridview shows the tiles for Vendor and Member. service_gridview is cast from a
     * ScrollableGridView and shows the service list for other roles; the unused grid of the two is
     * hidden or left without an adapter.
     */
    public GridView gridview,service_gridview;
    /**
     * textView1 is the marquee notice. panel is the title above the service grid: getServiceList
     * sets its text, and for non-Vendor/Member roles a tap on it opens that role's panel.
     */
    public TextView textView1,panel;
    static {
        // Runs once when the class is loaded and turns on AppCompat support for vector drawables
        // referenced through resources, so the vector icons used by the grids and layout can load
        // on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Plain factory that takes no arguments and puts nothing in a Bundle, so the fragment gets all
     * its state from SessionManager and static config instead.
     */
    public static Home newInstance() {
       return new Home();
    }

    /**
     * Sets up state that does not depend on the view. getActivity() is used before super.onCreate,
     * so the fragment must already be attached to its host activity when this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the host window gains focus. onCreateView sets this
        // again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Every later method reads the session, so it must exist before onCreateView runs.
        session=new SessionManager(getActivity());
        // Both listener fields hold this same fragment. onStatus and onUpdate are the callbacks
        // that other code reaches through them.
        requestListener=Home.this;
        balUpdateListener=this;
        // A static slot, so the last Home to run onCreate is the one other code calls. onUpdate is
        // empty here, so calls made through this slot have no effect in this class.
        AppConfig.BALUPDATELISTENER=balUpdateListener;
        // Created once per fragment and tied to the host activity's context.
        pDialog=new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
        // ImageLoader is a process-wide singleton, so the default configuration is applied only
        // the first time. Any later Home instance, or other code that initialised it earlier,
        // keeps the existing setup.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Builds the view hierarchy and chooses which grid to show. The slider request goes out before
     * the rest of the layout is wired, so the reply can arrive at any point after this returns.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the keyboard setting from onCreate so it also holds when the view is recreated
        // without a new onCreate.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        view=inflater.inflate(R.layout.fragment_homes,container,false);
        // bannerSlider must be assigned before getsliderimages, because setBannerSlider uses it
        // when the "899" reply comes back.
        bannerSlider=(BannerSlider)view.findViewById(R.id.banner_slider1);
        // Sends the slider request with this fragment as listener. If the network check fails, a
        // warning dialog is shown instead and the slider stays empty.
        getsliderimages();
        textView1 = (TextView)view.findViewById(R.id.marqueetext);
        // The notice is shown only when its text has more than one character. An empty notice or a
        // single character such as "x" hides the view.
        if (session.getUSER_APP_NOTICE().length() > 1) {
            // Starts with full-parent width and wrapped height so the first layout pass measures
            // the view at full width.
            textView1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // The notice is read as HTML, so tags in it format the text rather than appearing
            // literally.
            textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            // A TextView marquee scrolls only on a single line and while the view is selected.
            // setSelected(true) gives that state without taking input focus.
            textView1.setSingleLine(true);
            textView1.setSelected(true);

            // Pin the marquee to its measured size once laid out
            textView1.post(new Runnable() {
                @Override
                public void run() {
                    // getWidth and getHeight are still zero before layout, which is why they are
                    // read inside post. For example, a view measured at 1080 by 48 pixels is fixed
                    // at exactly 1080 by 48 from then on.
                    textView1.setLayoutParams(new RelativeLayout.LayoutParams(textView1.getWidth(), textView1.getHeight()));
                }
            });
        } else {
            // With no usable notice the view takes no space at all, not just blank space.
            textView1.setVisibility(View.GONE);
        }

        // Both grids exist in the layout; the role test below decides which one gets content.
        gridview=(GridView)view.findViewById(R.id.gridview);
        // The layout holds a ScrollableGridView here, and it is kept in a GridView-typed field.
        service_gridview=(ScrollableGridView)view.findViewById(R.id.service_gridview);
        panel=(TextView)view.findViewById(R.id.panel);
        // Exactly "Vendor" or "Member" gets the tile grid; any other role string, including ones
        // that none of the lists below handle, gets the service grid. The comparison is
        // case-sensitive.
        if (session.getUSER_ROLE().equals("Vendor")||session.getUSER_ROLE().equals("Member")) {
            // Tile roles get no panel title, so the panel click listener is never registered for
            // them.
            TabIcon();
            panel.setVisibility(View.GONE);
        }else
        {
            // Service roles hide the tile grid and the report icon. The report icon still gets a
            // click listener below, but a GONE view cannot be tapped.
            gridview.setVisibility(View.GONE);
            view.findViewById(R.id.ic_report).setVisibility(View.GONE);
            // ServiceIcon calls getServiceList, which writes to panel, so panel must be found
            // first, as it is just above.
            ServiceIcon();
            // Only service roles can tap the panel; onClick then chooses the panel activity by
            // role.
            panel.setOnClickListener(this);
        }
        // These three header listeners are set for every role, so onClick has to handle all of
        // them.
        view.findViewById(R.id.ic_more).setOnClickListener(this);
        view.findViewById(R.id.ic_share).setOnClickListener(this);
        view.findViewById(R.id.ic_report).setOnClickListener(this);
        return view;
    }

    /**
     * Handles taps on the more, report, panel and share views. Any exception thrown while starting
     * an activity is caught by the outer try and recorded to Crashlytics under TAG, instead of
     * crashing the host.
     */
    @Override
    public void onClick(View v) {
        try {
            // View ids that are not listed, including grid cells, which use their own listeners,
            // fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.ic_more:
                    Intent i = new Intent(getActivity(), NotificationsActivity.class);
                    startActivity(i);
                    // overridePendingTransition has to follow startActivity to apply to that
                    // transition. This pair slides the new screen in.
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.ic_report:
                    Intent j = new Intent(getActivity(), ReportServicesActivity.class);
                    startActivity(j);
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.panel:
                    // the panel title opens the role's panel
                    if (session.getUSER_ROLE().equals("Dealer")) {
                        // Only Dealer, MDealer and SDealer have a panel. Any other service role,
                        // for example "API Member", can see the panel title, but tapping it opens
                        // nothing.
                        startActivity(new Intent(getActivity(), DealerPanelActivity.class));
                    } else if (session.getUSER_ROLE().equals("MDealer")) {
                        startActivity(new Intent(getActivity(), MDealerPanelActivity.class));
                    } else if (session.getUSER_ROLE().equals("SDealer")) {
                        startActivity(new Intent(getActivity(), SDealerPanelActivity.class));
                    }
                    break;
                case R.id.ic_share:
                    try {
                        // A plain-text ACTION_SEND intent passed through a chooser titled
                        // "Invite", so the user picks the app that shares it.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // The text is AppConfig.SHARE followed by the store prefix and this app's
                        // package name. Concatenating the parsed Uri uses its string form, so the
                        // link reads as prefix plus package id.
                        share.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE + Uri.parse(AppConfig.PLAY_STORE + getActivity().getPackageName()));
                        getActivity().startActivity(Intent.createChooser(share, "Invite"));
                    } catch (Exception e) {
                        // A share failure is handled here with a centred toast and does not reach
                        // Crashlytics, unlike failures in the outer catch.
                        e.printStackTrace();
                        Toast toast = Toast.makeText(getActivity(), getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Receives server replies for the slider request and the registration query sent from tile 55,
     * and routes on the status string. The dialog is closed first so it never stays up, whichever
     * branch runs.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            // On SUCCESS the notice text is read again from the session and reapplied with the
            // marquee settings.
            if (status.equals("SUCCESS")) {
                // Uses the same more-than-one-character rule as onCreateView, so an empty notice
                // hides the view here as well.
                if (session.getUSER_APP_NOTICE().length() > 1) {
                    textView1.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                    textView1.setSingleLine(true);
                    textView1.setSelected(true);
                } else {
                    textView1.setVisibility(View.GONE);
                }
            } else if (status.equals("LOGINOTP")) {
                // LOGINOTP sends the user to the OTP screen and finishes the host activity, so
                // Back does not return to this home screen.
                startActivity(new Intent(getActivity(), OTPActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("899")) {
                // Status "899" is the one that triggers building the banners from Constant.BANNER.
                setBannerSlider();
            } else if (status.equals("QR0")) {
                // QR0 is the reply expected from the registration query sent when tile 55 is
                // tapped with a stored customer. The host activity stays open under the tabs.
                startActivity(new Intent(getActivity(), RBLTabsActivity.class));
            } else if (status.equals("FAILED")) {
                // FAILED returns to login and finishes the host activity, like LOGINOTP, so this
                // screen cannot be reached again with Back.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("ERROR")) {
                // ERROR shows the server's message in a warning dialog.
                SweetAlertDialog danger = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                danger.setTitleText(getActivity().getResources().getString(R.string.oops));
                danger.setContentText(message);
                danger.show();
            } else {
                // Any unrecognised status, such as an empty string, gets the same warning dialog
                // as ERROR, showing whatever message came with it.
                SweetAlertDialog danger = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                danger.setTitleText(getActivity().getResources().getString(R.string.oops));
                danger.setContentText(message);
                danger.show();
            }
        }catch (Exception e)
        {
            // Calls that use getActivity() throw if a reply arrives after the fragment has been
            // detached. Such exceptions are recorded here rather than crashing.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Balance updates delivered through AppConfig.BALUPDATELISTENER land here and are not acted on
     * in this class.
     */
    @Override
    public void onUpdate(SessionManager session, RechargeBean rb, String type,String msg) {

    }

    /**
     * Checking isShowing first makes this safe to call from every onStatus branch, even when the
     * dialog was never shown.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Only passes through to the superclass. Attachment state is read through getActivity() and
     * getContext() where it is needed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Only passes through to the superclass. Nothing here clears the static listener that onCreate
     * stored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fills the Vendor/Member tile grid. getTabList is called once for the size check, once for
     * the adapter and again on every tap, and each call builds a fresh list from the session.
     */
    public final void TabIcon() {

        try {
            // getTabList always appends fixed tiles after its flag checks, so it is empty only
            // when it throws before adding the first tile, for example at the very first flag
            // read.
            if (getTabList().size() > 0) {
                // The empty third argument is passed unchanged to IconTabAdapter.
                adapter = new IconTabAdapter(getActivity(), getTabList(), "");
                gridview.setAdapter(adapter);
                // The tap handler indexes a freshly built list by position, so getTabList must
                // give the same order for the same session state as when the adapter was built.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Tiles are dispatched by their int id. In getTabList the id and the
                        // trailing string always match, for example 51 and "51".
                        int enable = getTabList().get(position).getId();
                        // Any id with no branch below is ignored. The order of the branches does
                        // not matter, because each id is tested for equality.
                        if(enable==54){
                            Intent intent = new Intent(getActivity(), MoneyIPayActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==55 && session.getPrefRblCustomer().isEmpty()){
                            // Without a stored RBL customer number, tile 55 opens sender creation
                            // instead of querying the server.
                            getActivity().startActivity(new Intent(getActivity(), RBLCreateSenderActivity.class));
                        }else if(enable==55){
                            // the stored sender's name and limit first; its answer (QR0) opens the tabs
                            Map<String, String> flags = new HashMap<>();
                            // The query carries the API token, the stored RBL session id, the
                            // stored customer mobile number and the JSON format flag. Its reply
                            // reaches onStatus because this fragment is passed as listener.
                            flags.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                            flags.put("SessionID", session.getPrefRblSession());
                            flags.put("Mobile", session.getPrefRblCustomer());
                            flags.put(AppConfig.FORMAT, AppConfig.JSON);
                            // Nothing opens directly here: a QR0 reply opens the tabs, and other
                            // statuses follow the usual onStatus branches.
                            RBLAutoQueryRegistrationRequest.getInstance(getActivity()).serverRequest(Home.this, AppConfig.RBL_QUERYREGISTRATION_URL, flags);
                        }else if(enable==56 || enable==57){
                            // Ids 56 and 57 share one branch and pick the target with a ternary:
                            // 56 opens MoneyActivity and 57 opens SPCustomerRegisterActivity.
                            getActivity().startActivity(new Intent(getActivity(), enable==56 ? MoneyActivity.class : SPCustomerRegisterActivity.class));
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==1){
                            // Bill and recharge tiles all open OperatorsActivity and differ only
                            // in the TITLE text and the SELECTTYPE extra, which the screen reads
                            // to know which service was chosen.
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Prepaid);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==2){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Postpaid);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==5){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTH);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==6){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Electricity);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==8){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==9){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==4){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Data_Card);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==3){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Landline);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==7){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==11){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Broadband);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==10){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Water);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==12){
                            // Ids 12 and 15 hand over to an external SDK's launchActivity with the
                            // user's API token and bulk-pay token instead of starting an activity
                            // from this app.
                            RayBusSplashActivity.Companion.launchActivity(getContext(), session.getUSER_API_TOKEN(), session.bulkpaytoken());
                        }else if(enable==13){
                            // Ids 13 and 14 open the in-app WebView, with the page given by
                            // INTENT_BID and INTENT_NAME set to the string "true". They use the
                            // right-to-left animation, unlike the slide_right used by most tiles.
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(AppConfig.INTENT_BID,AppConfig.RAY_SHOP);
                            intent.putExtra(AppConfig.INTENT_NAME,"true");
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }else if(enable==14){
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(AppConfig.INTENT_BID,AppConfig.RAY_HOTELS);
                            intent.putExtra(AppConfig.INTENT_NAME,"true");
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }else if(enable==15){
                            SplashActivity.Companion.launchActivity(getContext(),session.getUSER_API_TOKEN(),session.bulkpaytoken());
                        }else if(enable==16){
                            // Ids 16, 17 and 18 open nothing; each shows a centred coming-soon
                            // toast.
                            Toast toast0 = Toast.makeText(getActivity(), getString(R.string.coming_soon), Toast.LENGTH_SHORT);
                            toast0.setGravity(Gravity.CENTER, 0, 0);
                            toast0.show();
                        }else if(enable==17){
                            Toast toast0 = Toast.makeText(getActivity(), getString(R.string.coming_soon), Toast.LENGTH_SHORT);
                            toast0.setGravity(Gravity.CENTER, 0, 0);
                            toast0.show();
                        }else if(enable==18){
                            Toast toast0 = Toast.makeText(getActivity(), getString(R.string.coming_soon), Toast.LENGTH_SHORT);
                            toast0.setGravity(Gravity.CENTER, 0, 0);
                            toast0.show();
                        }else if(enable==19){
                            // Ids 19 and 41 to 47 follow the same OperatorsActivity pattern as the
                            // bill tiles above, each with its own title and select-type pair.
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.FASTAG);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==41){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Credit_Card));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Credit_Card);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==42){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Loan_Repayment));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Credit_Card);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(enable==43){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Cable_TV));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Cable_TV);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(enable==44){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Housing_Society));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Housing_Society);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(enable==45){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Education_Fees));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Education_Fees);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(enable==46){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Hospital));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Hospital);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(enable==47){
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_Municipal_Taxes));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Taxes);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable==51){
                            // Ids 51 and 52 open the add-money and UPI screens; these tiles appear
                            // only when their session flags are "true".
                            Intent intent = new Intent(getActivity(), LoadMoneyActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable==52){
                            Intent intent = new Intent(getActivity(), UsingUPIActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                    }
                });

            } else {
                // An empty list hides the whole tile section, including its container, rather than
                // leaving an empty grid.
                view.findViewById(R.id.liner).setVisibility(View.GONE);
            }
        }catch (Exception ex){
            // Exceptions while building the grid are recorded, and the screen keeps whatever was
            // set before the failure.
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    /**
     * Builds the tile list from session flags in a fixed order. Each flag has to equal exactly
     * "true", so "false", "TRUE" or an empty value leaves its tile out.
     */
    public List<TabBean> getTabList() {
        // A new list on every call. Callers index into it by position, so only flag changes
        // between calls can shift the positions.
        List<TabBean> tabs = new ArrayList<>();
        try {
            // Example: with only the prepaid and DTH flags true, the result is ids 1, 5, 19, 10,
            // 12, 11, 13, 14, 15, which is nine tiles.
            if(session.getPrefenablepg().equals("true")) {
                tabs.add(new TabBean(51, R.drawable.ic_rupees, AppConfig.MORE_ADD_MONEY, "51"));
            }
            if (session.enableupinative().equals("true")) {
                tabs.add(new TabBean(52, R.drawable.ic_upi_money_transfer, AppConfig.MORE_ICICI_UPI, "52"));
            }
            if (session.getEnableIPay().equals("true")) {
                // The four money-transfer tiles take their labels from names stored in the
                // session, with a newline appended to each.
                tabs.add(new TabBean(54, R.drawable.ic_money_four, session.getPrefSettingsIPayName()+"\n", "54"));
            }
            if (session.getEnableClareImps().equals("true")) {
                tabs.add(new TabBean(55, R.drawable.ic_money_four, session.getPrefSettingsClareName()+"\n", "55"));
            }
            if (session.getEnableEko().equals("true")) {
                tabs.add(new TabBean(56, R.drawable.ic_money_new, session.getPrefSettingsEkoName()+"\n", "56"));
            }
            if (session.getEnableMoneyTransfer().equals("true")) {
                tabs.add(new TabBean(57, R.drawable.ic_money_four, session.getPrefSettingsSPaisaName()+"\n", "57"));
            }
            if (session.getEnablePrepaid().equals("true")) {
                tabs.add(new TabBean(1, R.drawable.ic_prepaid, AppConfig.MOBILE_RECHARGE_HOME, "1"));
            }
            if (session.getEnableDth().equals("true")) {
                tabs.add(new TabBean(5, R.drawable.ic_dishtv, AppConfig.DTH_RECHARGE_HOME, "5"));
            }
            if (session.getEnableDthconnection().equals("true")) {
                tabs.add(new TabBean(8, R.drawable.ic_dish_conn, AppConfig.DTH_CONN_HOME, "8"));
            }
            if (session.getEnablePostpaid().equals("true")) {
                tabs.add(new TabBean(2, R.drawable.ic_postpaid, AppConfig.POSTPAID_BILL_HOME, "2"));
            }
            if (session.getEnableElectricity().equals("true")) {
                tabs.add(new TabBean(6, R.drawable.ic_elect, AppConfig.ELECTRICITY_BILL_HOME, "6"));
            }
            // FASTag (19) is added with no flag check, between electricity and gas. Water, bus,
            // broadband, shop, hotel and voucher tiles are also added without flags.
            tabs.add(new TabBean(19, R.drawable.ic_toll, AppConfig.FASTAG_HOME, "19"));
            if (session.getEnableGas().equals("true")) {
                tabs.add(new TabBean(7, R.drawable.ic_gas, AppConfig.GAS_BILL_HOME, "7"));
            }
            tabs.add(new TabBean(10, R.drawable.ic_water, AppConfig.WATER_BILL_HOME, "10"));
            tabs.add(new TabBean(12, R.drawable.ic_bus, AppConfig.BUS_BOOKING_HOME, "12"));
            tabs.add(new TabBean(11, R.drawable.ic_router, AppConfig.BROADBAND_BILL_HOME, "11"));
            if (session.getEnableInsurence().equals("true")) {
                tabs.add(new TabBean(9, R.drawable.ic_umbrella, AppConfig.INSURANCE_HOME, "9"));
            }
            if (session.getEnableLandline().equals("true")) {
                tabs.add(new TabBean(3, R.drawable.ic_telephone, AppConfig.LANDLINE_BILL_HOME, "3"));
            }
            tabs.add(new TabBean(13, R.drawable.ic_shop, AppConfig.RAY_SHOP_HOME, "13"));
            tabs.add(new TabBean(14, R.drawable.ic_hotel, AppConfig.HOTEL_BOOKING_HOME, "14"));
            tabs.add(new TabBean(15, R.drawable.ic_voucher, AppConfig.GIFT_VOUCHERS_HOME, "15"));

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // If a session read throws partway through, the tiles added so far are returned, and the
        // exception is recorded in the catch above.
        return tabs;
    }

    /**
     * Fills the service grid for roles other than Vendor and Member. Like TabIcon, it rebuilds the
     * list for the size check, for the adapter and on each tap, and each rebuild also sets the
     * panel title again.
     */
    public final void ServiceIcon() {
        try {
            // For an unhandled role string, getServiceList adds nothing, so the grid section is
            // hidden.
            if (getServiceList().size() > 0) {
                serviceadapter = new IconTabAdapter(getActivity(), getServiceList(), "");
                service_gridview.setAdapter(serviceadapter);
                // The tap handler takes the entry at the tapped position from a new list, so the
                // list order must not change between display and tap.
                service_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Dispatch here uses getEnable(), not the int id. In getServiceList the
                        // two can differ, for example the Dealer-list tile is built as (3, ...,
                        // "4") and opens the Dealer user list.
                        String enable = getServiceList().get(position).getEnable();
                        // Codes with no branch, such as "0", are ignored.
                        if (enable.equals("1")) {
                            Intent intent = new Intent(getActivity(), CreateUserActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (enable.equals("2")) {
                            Intent intent = new Intent(getActivity(), CreditAndDebitActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("3")) {
                            // Codes "3", "4" and "5" all open UserListActivity, passing the role
                            // whose users to list: "MDealer", "Dealer" or "Vendor".
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.ROLE, "MDealer");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if(enable.equals("4")) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.ROLE, "Dealer");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if(enable.equals("5")) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.ROLE, "Vendor");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if(enable.equals("6")) {
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("11")) {
                            Intent intent = new Intent(getActivity(), HistoryActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable.equals("12")) {
                            Intent intent = new Intent(getActivity(), DMRHistoryActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("13")) {
                            Intent intent = new Intent(getActivity(), DownActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("14")) {
                            Intent intent = new Intent(getActivity(), ExpandableSocialListViewActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("24")) {
                            Intent intent = new Intent(getActivity(), ExpandableSocialListViewServiceActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("15")) {
                            Intent intent = new Intent(getActivity(), BankDetailsActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("16")) {
                            Intent intent = new Intent(getActivity(), FundReceivedActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("17")) {
                            Intent intent = new Intent(getActivity(), DMRFundReceivedActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("18")) {
                            // Code "18" opens the payment request screen only when the session's
                            // created-by-admin flag is exactly "true". Otherwise a centred toast
                            // is shown.
                            if (session.getIsCreateByAdmin().equals("true")) {
                                Intent intent = new Intent(getActivity(), PaymentRequestActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            } else {
                                // This toast is the only response for users whose created-by-admin
                                // flag is not "true".
                                Toast toast0 = Toast.makeText(getActivity(), getString(R.string.contact_dis), Toast.LENGTH_SHORT);
                                toast0.setGravity(Gravity.CENTER, 0, 0);
                                toast0.show();
                            }
                        } else if(enable.equals("19")) {
                            Intent intent = new Intent(getActivity(), UserPaymentRequestActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("21")) {
                            Intent intent = new Intent(getActivity(), OutActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("22")) {
                            Intent intent = new Intent(getActivity(), DownlineOutActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(enable.equals("23")) {
                            Intent intent = new Intent(getActivity(), TransactionActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if(enable.equals("51")) {
                            Intent intent = new Intent(getActivity(), LoadMoneyActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        else if(enable.equals("52")) {
                        Intent intent = new Intent(getActivity(), UsingUPIActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                    }
                });

            } else {
                // Hides the service section and its container when the role gets no entries.
                view.findViewById(R.id.serv_liner).setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    /**
     * Returns the service list for the current role and, as a side effect, writes the role's
     * display name to panel, so panel must be assigned before the first call. Roles are matched
     * exactly and in order: API Member, SDealer, MDealer, Dealer, Vendor.
     */
    public List<TabBean> getServiceList()
    {
        List<TabBean> services=new ArrayList<>();
        try {
            // API Member gets no user-management entries, only fills, reports, history,
            // transaction search, payment request and bank. With every flag off that is five
            // entries: "16", "6", "11", "23" and "15".
            if (session.getUSER_ROLE().equals("API Member")) {
                // The panel title is the API role's display name from the session.
                panel.setText(session.getAPI_NAME());

                if(session.getPrefenablepg().equals("true")) {
                    services.add(new TabBean(51, R.drawable.ic_rupees, AppConfig.MORE_ADD_MONEY, "51"));
                }

                if (session.enableupinative().equals("true")) {
                    services.add(new TabBean(52, R.drawable.ic_upi_money_transfer, AppConfig.MORE_ICICI_UPI, "52"));
                }
                // Account fills ("16") is added for this role with no flag check. The separate DMR
                // entries "17" and "12" need the separated-balance flag.
                services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_ACCOUNT_FILLS, "16"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_DMR_ACCOUNT_FILLS, "17"));
                }
                services.add(new TabBean(0, R.drawable.ic_time, AppConfig.TODAY_REPORT, "6"));
                services.add(new TabBean(0, R.drawable.ic_hours_new, AppConfig.MORE_RECHARGE_HISTORY, "11"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_money_new, AppConfig.MORE_DMR_HISTORY, "12"));
                }
                services.add(new TabBean(0, R.drawable.ic_outstanding, AppConfig.MORE_TRANSACTION_SEARCH, "23"));
                if(session.getAllowPaymentRequest().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_payment_req, AppConfig.MORE_PAYMENT_REQUEST, "18"));
                }
                services.add(new TabBean(0, R.drawable.ic_bank_new, AppConfig.MORE_BANK, "15"));

            }
            else if (session.getUSER_ROLE().equals("SDealer")) {
                // The SDealer, MDealer and Dealer branches add the same entries in the same order
                // and differ only in the panel text.
                panel.setText(session.getSD_NAME());
                if(session.getPrefenablepg().equals("true")) {
                    services.add(new TabBean(51, R.drawable.ic_rupees, AppConfig.MORE_ADD_MONEY, "51"));
                }

                if (session.enableupinative().equals("true")) {
                    services.add(new TabBean(52, R.drawable.ic_upi_money_transfer, AppConfig.MORE_ICICI_UPI, "52"));
                }
                // Add-user ("1") is always present for these roles. The three user-list entries
                // depend on the matching allow-create flags.
                services.add(new TabBean(0, R.drawable.ic_adduser_new, AppConfig.ADD_USERS, "1"));
                if (session.getPrefAllowCreateMDealer().equals("true")) {
                // The label joins the stored display name with the LIST suffix, so changing a
                // role's name in the session changes the tile label.
                services.add(new TabBean(2, R.drawable.ic_userlist_new, session.getMD_NAME() + AppConfig.LIST, "3"));
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    services.add(new TabBean(3, R.drawable.ic_userlist_new, session.getD_NAME() + AppConfig.LIST, "4"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    services.add(new TabBean(4, R.drawable.ic_userlist_new, session.getV_NAME() + AppConfig.LIST, "5"));
                }
                services.add(new TabBean(0, R.drawable.ic_hours_new, AppConfig.MORE_RECHARGE_HISTORY, "11"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_money_new, AppConfig.MORE_DMR_HISTORY, "12"));
                }
                services.add(new TabBean(0, R.drawable.ic_outstanding, AppConfig.MORE_TRANSACTION_SEARCH, "23"));
                services.add(new TabBean(0, R.drawable.ic_downline_new, AppConfig.MORE_DOWNLINE_HISTORY, "13"));
                // With the credit flag on, both the own outstanding entry ("21") and the downline
                // outstanding entry ("22") are added.
                if (session.getPrefEnablecredit().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_notepad, AppConfig.M_OUTSTANDINGS, "21"));
                    services.add(new TabBean(0, R.drawable.ic_laptop, AppConfig.M_DOWNLINEOUTSTANDINGS, "22"));
                }
                services.add(new TabBean(0, R.drawable.ic_bank_new, AppConfig.MORE_BANK, "15"));
                services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_ACCOUNT_FILLS, "16"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_DMR_ACCOUNT_FILLS, "17"));
                }
                services.add(new TabBean(0, R.drawable.ic_time, AppConfig.TODAY_REPORT, "6"));
                if(session.getAllowPaymentRequest().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_payment_req, AppConfig.MORE_PAYMENT_REQUEST, "18"));
                }
                if(session.getAllowUserPaymentrequestlist().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_user_request_new, AppConfig.MORE_USER_PAYMENT_REQUEST, "19"));
                }

            }
            else if (session.getUSER_ROLE().equals("MDealer")) {
                // Same entries as SDealer. Example: with every flag off, the list is "1", "11",
                // "23", "13", "15", "16", "6", which is seven entries.
                panel.setText(session.getMD_NAME());
                if(session.getPrefenablepg().equals("true")) {
                    services.add(new TabBean(51, R.drawable.ic_rupees, AppConfig.MORE_ADD_MONEY, "51"));
                }

                if (session.enableupinative().equals("true")) {
                    services.add(new TabBean(52, R.drawable.ic_upi_money_transfer, AppConfig.MORE_ICICI_UPI, "52"));
                }
                services.add(new TabBean(0, R.drawable.ic_adduser_new, AppConfig.ADD_USERS, "1"));
                if (session.getPrefAllowCreateMDealer().equals("true")) {
                services.add(new TabBean(2, R.drawable.ic_userlist_new, session.getMD_NAME() + AppConfig.LIST, "3"));
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    services.add(new TabBean(3, R.drawable.ic_userlist_new, session.getD_NAME() + AppConfig.LIST, "4"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    services.add(new TabBean(4, R.drawable.ic_userlist_new, session.getV_NAME() + AppConfig.LIST, "5"));
                }
                services.add(new TabBean(0, R.drawable.ic_hours_new, AppConfig.MORE_RECHARGE_HISTORY, "11"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_money_new, AppConfig.MORE_DMR_HISTORY, "12"));
                }
                services.add(new TabBean(0, R.drawable.ic_outstanding, AppConfig.MORE_TRANSACTION_SEARCH, "23"));
                services.add(new TabBean(0, R.drawable.ic_downline_new, AppConfig.MORE_DOWNLINE_HISTORY, "13"));
                if (session.getPrefEnablecredit().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_notepad, AppConfig.M_OUTSTANDINGS, "21"));
                    services.add(new TabBean(0, R.drawable.ic_laptop, AppConfig.M_DOWNLINEOUTSTANDINGS, "22"));
                }
                services.add(new TabBean(0, R.drawable.ic_bank_new, AppConfig.MORE_BANK, "15"));
                services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_ACCOUNT_FILLS, "16"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_DMR_ACCOUNT_FILLS, "17"));
                }
                services.add(new TabBean(0, R.drawable.ic_time, AppConfig.TODAY_REPORT, "6"));
                if(session.getAllowPaymentRequest().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_payment_req, AppConfig.MORE_PAYMENT_REQUEST, "18"));
                }
                if(session.getAllowUserPaymentrequestlist().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_user_request_new, AppConfig.MORE_USER_PAYMENT_REQUEST, "19"));
                }
            }
            else if (session.getUSER_ROLE().equals("Dealer")) {
                // Same entries as SDealer and MDealer, with the Dealer display name as the panel
                // title.
                panel.setText(session.getD_NAME());
                if(session.getPrefenablepg().equals("true")) {
                    services.add(new TabBean(51, R.drawable.ic_rupees, AppConfig.MORE_ADD_MONEY, "51"));
                }

                if (session.enableupinative().equals("true")) {
                    services.add(new TabBean(52, R.drawable.ic_upi_money_transfer, AppConfig.MORE_ICICI_UPI, "52"));
                }
                services.add(new TabBean(0, R.drawable.ic_adduser_new, AppConfig.ADD_USERS, "1"));
                if (session.getPrefAllowCreateMDealer().equals("true")) {
                services.add(new TabBean(2, R.drawable.ic_userlist_new, session.getMD_NAME() + AppConfig.LIST, "3"));
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    services.add(new TabBean(3, R.drawable.ic_userlist_new, session.getD_NAME() + AppConfig.LIST, "4"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    services.add(new TabBean(4, R.drawable.ic_userlist_new, session.getV_NAME() + AppConfig.LIST, "5"));
                }
                services.add(new TabBean(0, R.drawable.ic_hours_new, AppConfig.MORE_RECHARGE_HISTORY, "11"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_money_new, AppConfig.MORE_DMR_HISTORY, "12"));
                }
                services.add(new TabBean(0, R.drawable.ic_outstanding, AppConfig.MORE_TRANSACTION_SEARCH, "23"));
                services.add(new TabBean(0, R.drawable.ic_downline_new, AppConfig.MORE_DOWNLINE_HISTORY, "13"));
                if (session.getPrefEnablecredit().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_notepad, AppConfig.M_OUTSTANDINGS, "21"));
                    services.add(new TabBean(0, R.drawable.ic_laptop, AppConfig.M_DOWNLINEOUTSTANDINGS, "22"));
                }
                services.add(new TabBean(0, R.drawable.ic_bank_new, AppConfig.MORE_BANK, "15"));
                services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_ACCOUNT_FILLS, "16"));
                if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_DMR_ACCOUNT_FILLS, "17"));
                }
                services.add(new TabBean(0, R.drawable.ic_time, AppConfig.TODAY_REPORT, "6"));
                if(session.getAllowPaymentRequest().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_payment_req, AppConfig.MORE_PAYMENT_REQUEST, "18"));
                }
                if(session.getAllowUserPaymentrequestlist().equals("true")) {
                    services.add(new TabBean(0, R.drawable.ic_user_request_new, AppConfig.MORE_USER_PAYMENT_REQUEST, "19"));
                }

            } else if (session.getUSER_ROLE().equals("Vendor")) {
            // Vendor gets the summary string as its title, and only the own outstanding entry
            // ("21") when credit is on.
            panel.setText(getResources().getString(R.string.icon_summary));
            // Vendor has no add-user or user-list entries.
            services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_ACCOUNT_FILLS, "16"));
            if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                services.add(new TabBean(0, R.drawable.ic_account_fill, AppConfig.MORE_DMR_ACCOUNT_FILLS, "17"));
            }
            services.add(new TabBean(0, R.drawable.ic_time,AppConfig.TODAY_REPORT, "6"));
            services.add(new TabBean(0, R.drawable.ic_hours_new, AppConfig.MORE_RECHARGE_HISTORY, "11"));
            if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
                services.add(new TabBean(0, R.drawable.ic_money_new, AppConfig.MORE_DMR_HISTORY, "12"));
            }
            services.add(new TabBean(0, R.drawable.ic_outstanding, AppConfig.MORE_TRANSACTION_SEARCH, "23"));
            if (session.getPrefEnablecredit().equals("true")) {
                services.add(new TabBean(0, R.drawable.ic_notepad, AppConfig.M_OUTSTANDINGS, "21"));
            }
            if(session.getAllowPaymentRequest().equals("true")) {
                services.add(new TabBean(0, R.drawable.ic_payment_req, AppConfig.MORE_PAYMENT_REQUEST, "18"));
            }
            services.add(new TabBean(0, R.drawable.ic_bank_new, AppConfig.MORE_BANK, "15"));

            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // On an exception, the entries added before the failure are returned, and the panel keeps
        // whatever title it was last given.
        return services;
    }

    /**
     * Asks the server for slider images. This fragment is the listener, and onStatus turns a "899"
     * reply into banners.
     */
    public void getsliderimages() {
        try {
            // The network check runs first. When offline, no request is made, a warning dialog is
            // shown, and setBannerSlider is not called, so the slider stays empty.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                // The request carries only the API token and the JSON format flag.
                Map<String, String> mParams = new HashMap<>();
                mParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mParams.put(AppConfig.FORMAT, AppConfig.JSON);
                // The request object comes from getInstance with the activity's context. Whether
                // it sends asynchronously depends on SliderImageRequest.
                SliderImageRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.USER_GETSLIDER_URL, mParams);
            } else {
                // The offline case shows a warning dialog and does not attempt a retry.
                SweetAlertDialog danger = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                danger.setTitleText(getString(R.string.oops));
                danger.setContentText(getString(R.string.network_conn));
                danger.show();
            }

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the slider from Constant.BANNER, which is expected to be filled before the "899"
     * status reaches onStatus.
     */
    public final void setBannerSlider() {
        try {
            // A new list on each call, so setBanners gets exactly the current set of banners.
            List<Banner> remoteBanners = new ArrayList<>();
            // An empty banner list shows the app logo as a single local banner instead of an empty
            // slider.
            if (!(Constant.BANNER.size() > 0) || Constant.BANNER == null) {
                remoteBanners.add(new DrawableBanner(R.drawable.logo));
            } else {
                for (int i = 0; i < Constant.BANNER.size(); i++) {
                    // Each URL has its spaces encoded, for example "img/summer sale.jpg" becomes
                    // "img/summer%20sale.jpg". Other characters are left as they are.
                    remoteBanners.add(new RemoteBanner(Constant.BANNER.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            }
            // Add banners to slider
            bannerSlider.setBanners(remoteBanners);
            // The listener body is empty, so tapping a banner does nothing.
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {


                }
            });
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
