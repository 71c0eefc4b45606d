/*
 * An Android screen that takes a customer mobile number, checks it, and asks the server for that
 * remitter's details, then opens the next screen based on the returned status. onCreate binds the
 * views and shows the balance. It starts thirteen frame animations and attaches a watcher that
 * shows the validate button only when the field holds exactly ten characters. A validate click
 * runs validateNumber, saves the number in the session and calls QueryRegistration, which shows
 * the progress dialog and posts the request with this activity as listener. onStatus then hides
 * the dialog and routes on the status, while onUpdate refreshes the balance whenever other code
 * pushes an update through the global listener slot.
 */
package com.rendalor.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MoneyIPayActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, BalUpdateListener {
    public static final String TAG = MoneyIPayActivity.class.getSimpleName();
    /**
     * Holds this activity itself, which is why the later casts of CONTEXT to Activity for
     * overridePendingTransition succeed.
     */
    public Context CONTEXT;
    /**
     * Each of these thirteen views gets a frame-animation background and is started in
     * coinanimation.
     */
    public ImageView coin0, coin1, coin2, coin3, coin4, coin5, coin6, coin7, coin8, coin9, coin10, coin11, coin12;

    /**
     * Both listener fields are set to this activity in onCreate; requestListener is the callback
     * handed to the remitter request.
     */
    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener_ipay;
    /**
     * Created as non-cancelable, so once shown it stays until hideDialog runs from onStatus.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    /**
     * dmr shows the balance line; validate is the button the text watcher shows or hides.
     */
    public TextView marqueetext, ipaymsg, validate, dmr;
    public Toolbar toolbar;


    public EditText inputCustomer;
    public TextInputLayout inputLayoutCustomer;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus later switches the mode to
        // always visible when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_money);
        CONTEXT = MoneyIPayActivity.this;
        requestListener = this;
        balUpdateListener_ipay = this;
        // Publishes this activity in a global slot so code elsewhere can call onUpdate to refresh
        // the balance shown here.
        AppConfig.BALUPDATELISTENER_IPAY = this;
        session = new SessionManager(CONTEXT);

        // Reset to 0 every time this screen is created.
        AppConfig.POSITION = 0;
        /*----------Session Manager----------*/
        session = new SessionManager(getApplicationContext());

        /*----------ProgressDialog----------*/
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);


        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        /*----------Toolbar----------*/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title and the message set below both come from the same IPayConstant.IPAYDMR entry.
        toolbar.setTitle(IPayConstant.IPAYDMR.getName());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow behaves the same as the system back button.
                onBackPressed();
            }
        });

        coin0 = (ImageView) findViewById(R.id.coin0);
        coin1 = (ImageView) findViewById(R.id.coin1);
        coin2 = (ImageView) findViewById(R.id.coin2);
        coin3 = (ImageView) findViewById(R.id.coin3);
        coin4 = (ImageView) findViewById(R.id.coin4);
        coin5 = (ImageView) findViewById(R.id.coin5);
        coin6 = (ImageView) findViewById(R.id.coin6);
        coin7 = (ImageView) findViewById(R.id.coin7);
        coin8 = (ImageView) findViewById(R.id.coin8);
        coin9 = (ImageView) findViewById(R.id.coin9);
        coin10 = (ImageView) findViewById(R.id.coin10);
        coin11 = (ImageView) findViewById(R.id.coin11);
        coin12 = (ImageView) findViewById(R.id.coin12);

        ipaymsg = findViewById(R.id.ipaymsg);
        inputLayoutCustomer = (TextInputLayout) findViewById(R.id.input_layout_customernumber);
        inputCustomer = (EditText) findViewById(R.id.customer_no);

        validate = (TextView) findViewById(R.id.validate);
        dmr = (TextView) findViewById(R.id.dmr);


        /*----------Marquee Text----------*/
        marqueetext = (TextView) findViewById(R.id.marqueetext);
        // The stored notice is HTML and is rendered through Html.fromHtml; setSelected(true) on
        // the next line lets the marquee scroll, since marquee text only moves on a selected view.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        /*----------Balance----------*/
        if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL())
                    .toString());
        } else {
            dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE())
                    .toString());
        }



        ipaymsg.setText(IPayConstant.IPAYDMR.getDisplaymessage());

        // Only the validate view is registered, so onClick has a single case.
        findViewById(R.id.validate).setOnClickListener(this);

        // Animations start at creation and are not stopped anywhere in this class.
        coinanimation();

        // The watcher controls when the validate button becomes visible.
        inputCustomer.addTextChangedListener(new MyTextWatcher(inputCustomer));
    }

    /*------------------------------- View on Click Listener ----------------------------------*/
    @Override
    public void onClick(View v) {
        try {
            // Any exception escaping the inner handler is still caught here and logged to
            // Crashlytics instead of crashing the screen.
            switch (v.getId()) {
                case R.id.validate:
                    try {
                        if (validateNumber()) {
                            // The trimmed number is stored in the session before the request, so
                            // it is already saved when onStatus opens the next screen.
                            session.setIPayCustomerNumber(inputCustomer.getText().toString().trim());
                            QueryRegistration(inputCustomer.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*--------------------------------------- Text Input Validation ---------------------------------------*/
    /**
     * Validating form
     */
    public final boolean validateNumber() {
        try {
            // Checks use the trimmed length: 0 characters shows the empty-number error, 1 to 9
            // shows the short-number error, and 10 or more passes. The watcher instead counts
            // untrimmed characters, so " 123456789" shows the button but fails here with 9 trimmed
            // characters.
            if (inputCustomer.getText().toString().trim().length() < 1) {
                inputLayoutCustomer.setError(getString(R.string.err_msg_cust_number));
                requestFocus(inputCustomer);
                return false;
            } else {
                if (inputCustomer.getText().toString().trim().length() <= 9) {
                    inputLayoutCustomer.setError(getString(R.string.err_msg_cust_numberp));
                    requestFocus(inputCustomer);
                    return false;
                } else {
                    // Turns the error off entirely, clearing any message left by an earlier failed
                    // attempt.
                    inputLayoutCustomer.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception during validation counts as invalid, so no request is sent.
            return false;
        }
    }


    /**
     * Keeps the view it was built for and acts only when that view is the customer number field.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (view.getId() == R.id.customer_no) {
                try {
                    // Exactly ten characters shows the button and closes the keyboard; typing an
                    // eleventh character hides the button again.
                    if (inputCustomer.getText().toString().toLowerCase(Locale.getDefault()).length() == 10) {
                        validate.setVisibility(View.VISIBLE);
                        // Uses the input field's window token to hide the keyboard once the number
                        // is complete.
                        View view = inputCustomer;
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) CONTEXT.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        // Any length other than ten, including after a deletion, hides the
                        // validate button.
                        validate.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }

    public final void requestFocus(View view) {
        // The keyboard mode changes only if the view actually took focus, so the keyboard appears
        // next to the error message.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*
     * Queries the remitter registration for the given mobile number
     */
    public final void QueryRegistration(final String mobile) {
        try {
            // Without a network connection a warning dialog is shown and no request is sent; the
            // progress dialog is never opened in that path.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // The dialog is shown before the request and is only dismissed when onStatus runs.
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();

                // The request carries the session API token, the mobile number and the JSON format
                // flag.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("mobile", mobile);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The reply comes back through onStatus on requestListener, which is this
                // activity.
                IPayRemitterDetailsRequest.getInstance(CONTEXT).serverRequest(requestListener,
                        AppConfig.IPAY_REMITTER_DETAILS_URL, params);

            } else {
                // This local SweetAlertDialog shadows the pDialog field; the progress dialog is
                // untouched here.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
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

    @Override
    public void onStatus(String status, String msg) {
        try {

            // Hiding first means every status, including the error branch, clears the spinner.
            hideDialog();

            // "TXN" leads to one of two screens chosen by the session's IPAY_IS_VERIFIED value:
            // "0" opens the verification screen, any other value opens the tabs screen.
            if (status.equals("TXN")) {
                // Clearing the field and hiding the button means returning to this screen shows an
                // empty form.
                inputCustomer.setText("");
                validate.setVisibility(View.INVISIBLE);
                if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                    Intent intent = new Intent(CONTEXT, IPayCreateSenderIsVerifiedActivity.class);
                    startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    Intent intent = new Intent(CONTEXT, IPayTabsActivity.class);
                    startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (status.equals("RNF")) {
                inputCustomer.setText("");
                validate.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(CONTEXT, IPayCreateSenderActivity.class);
                startActivity(intent);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else {
                // Any other status shows the server message in a warning dialog. A null status
                // throws on equals and is logged, but the progress dialog has already been hidden.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(msg);
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void showDialog() {
        // Guarded so that repeated calls do not show the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }


    public final void hideDialog() {
        // Guarded so that dismissing is skipped when the dialog is not showing, e.g. after the
        // no-network path.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean rechargeBean, String who, String webresponse) {
        try {
            // The passed SessionManager is used only when both it and rechargeBean are non-null;
            // otherwise the activity's own session supplies the balance. The same "true" rule
            // picks the DMR or user balance.
            if (sessionManager != null && rechargeBean != null) {
                if (sessionManager.getPrefEnableSeparatedmrbalance().equals("true")) {
                    dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(sessionManager.getDMRBAL())
                            .toString());
                } else {
                    dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(sessionManager.getUSER_BALANCE())
                            .toString());
                }
            } else {
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL())
                            .toString());
                } else {
                    dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE())
                            .toString());
                }
            }
            // ImageLoader is a global singleton; it is set up with a default configuration only
            // the first time, and later calls skip init.
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Create global configuration and initialize ImageLoader with this configuration
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(CONTEXT));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /*--------------------------------------- Coin Animation ---------------------------------------*/
    public final void coinanimation() {
        try {
            // Clearing the image lets the animated background show. setBackgroundResource then
            // loads the drawable, which is cast to AnimationDrawable and started. If one resource
            // is not a frame animation, the cast throws, the catch logs it, and the coins after it
            // are not started.
            coin0.setImageDrawable(null);
            coin0.setBackgroundResource(R.drawable.coin0);
            AnimationDrawable frameAnimation0 = (AnimationDrawable) coin0.getBackground();
            frameAnimation0.start();

            coin1.setImageDrawable(null);
            coin1.setBackgroundResource(R.drawable.coin1);
            AnimationDrawable frameAnimation1 = (AnimationDrawable) coin1.getBackground();
            frameAnimation1.start();

            coin2.setImageDrawable(null);
            coin2.setBackgroundResource(R.drawable.coin2);
            AnimationDrawable frameAnimation2 = (AnimationDrawable) coin2.getBackground();
            frameAnimation2.start();

            coin3.setImageDrawable(null);
            coin3.setBackgroundResource(R.drawable.coin3);
            AnimationDrawable frameAnimation3 = (AnimationDrawable) coin3.getBackground();
            frameAnimation3.start();

            coin4.setImageDrawable(null);
            coin4.setBackgroundResource(R.drawable.coin4);
            AnimationDrawable frameAnimation4 = (AnimationDrawable) coin4.getBackground();
            frameAnimation4.start();

            coin5.setImageDrawable(null);
            coin5.setBackgroundResource(R.drawable.coin5);
            AnimationDrawable frameAnimation5 = (AnimationDrawable) coin5.getBackground();
            frameAnimation5.start();

            coin6.setImageDrawable(null);
            coin6.setBackgroundResource(R.drawable.coin6);
            AnimationDrawable frameAnimation6 = (AnimationDrawable) coin6.getBackground();
            frameAnimation6.start();

            coin7.setImageDrawable(null);
            coin7.setBackgroundResource(R.drawable.coin7);
            AnimationDrawable frameAnimation7 = (AnimationDrawable) coin7.getBackground();
            frameAnimation7.start();

            coin8.setImageDrawable(null);
            coin8.setBackgroundResource(R.drawable.coin8);
            AnimationDrawable frameAnimation8 = (AnimationDrawable) coin8.getBackground();
            frameAnimation8.start();

            coin9.setImageDrawable(null);
            coin9.setBackgroundResource(R.drawable.coin9);
            AnimationDrawable frameAnimation9 = (AnimationDrawable) coin9.getBackground();
            frameAnimation9.start();

            coin10.setImageDrawable(null);
            coin10.setBackgroundResource(R.drawable.coin10);
            AnimationDrawable frameAnimation10 = (AnimationDrawable) coin10.getBackground();
            frameAnimation10.start();

            coin11.setImageDrawable(null);
            coin11.setBackgroundResource(R.drawable.coin11);
            AnimationDrawable frameAnimation11 = (AnimationDrawable) coin11.getBackground();
            frameAnimation11.start();

            coin12.setImageDrawable(null);
            coin12.setBackgroundResource(R.drawable.coin12);
            AnimationDrawable frameAnimation12 = (AnimationDrawable) coin12.getBackground();
            // Last of the thirteen animations; all coins are started in order from coin0 to
            // coin12.
            frameAnimation12.start();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
