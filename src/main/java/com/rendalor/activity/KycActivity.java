/*
 * A KYC screen where the user sees their verification status and submits an Aadhaar number, a PAN,
 * and four cropped images. onCreate wires the views and calls refresh(), which draws one of four
 * layouts from the KYC fields cached in SessionManager, then calls userLogin(). Each tile opens
 * the cropper under its own request code, and onActivityResult keeps the decoded bitmap in a
 * field. Upload checks all six inputs, Base64-encodes the images and posts them. Replies to every
 * request (login, KYC update, OTP) arrive in the single onStatus callback, which branches on the
 * status string.
 */
package com.rendalor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.cropper.CropImage;
import com.rendalor.cropper.CropImageView;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterKycOTPRequest;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.KycUpdateRequest;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.utilities.ValidationUtils;
import com.rendalor.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as its own click listener for the five tappable views and as the RequestListener for
 * every server call it makes. So onStatus cannot tell which request produced a reply and acts only
 * on the status code.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = KycActivity.class.getSimpleName();

    public Context CONTEXT;
    /**
     * Set to this in onCreate and passed to every request, so each server reply comes back through
     * onStatus.
     */
    public RequestListener requestListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Copied once from the global AppConfig field in onCreate. It can be null, which is why
     * onStatus checks it before use.
     */
    public BalUpdateListener balUpdateListener;
    public Toolbar toolbar;

    public TextView kycstatus, reason;
    public ImageView thumb, adhaarfront, aadhaarback, photo, shop;
    public TextInputLayout inputLayoutAadhaar,inputLayoutPan;
    public EditText inputAadhaar,inputPan;

    /**
     * Each stays null until a crop for its tile succeeds in onActivityResult. The validate*Img
     * methods block upload while any one is null, so all four must be picked in the current
     * session of this screen.
     */
    public Bitmap bitmap_aadhaar_front = null, bitmap_aadhaar_back = null, bitmap_photo = null, bitmap_shop = null;

    //App coordinatorlayout
    public CoordinatorLayout coordinatorLayout;

    static {
        // Runs once when the class loads and enables vector drawables from resources for the whole
        // process, not just this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry. requestFocus() switches the mode to always visible
        // only after a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);
        CONTEXT = KycActivity.this;
        requestListener = this;
        // Read at creation only, so a listener assigned to AppConfig later is not seen by this
        // instance.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        session = new SessionManager(getApplicationContext());
        getApplicationContext();
        pDialog = new ProgressDialog(KycActivity.this);
        // Made non-cancellable so the user cannot dismiss the progress while an upload is in
        // flight. Only hideDialog(), called at the top of onStatus, closes it.
        pDialog.setCancelable(false);

        //Initialized coordinator
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        thumb = findViewById(R.id.thumb);
        kycstatus = (TextView) findViewById(R.id.kyc_status);
        reason = (TextView) findViewById(R.id.kyc_reason);
        inputLayoutAadhaar = (TextInputLayout) findViewById(R.id.input_layout_aadhaar);
        inputAadhaar = (EditText) findViewById(R.id.input_aadhaarnumber);
        inputLayoutPan = (TextInputLayout) findViewById(R.id.input_layout_pan);
        inputPan = (EditText) findViewById(R.id.input_pan);
        adhaarfront = (ImageView) findViewById(R.id.aadhaar_front_img);
        aadhaarback = (ImageView) findViewById(R.id.aadhaar_back_img);
        photo = (ImageView) findViewById(R.id.profile_img);
        shop = (ImageView) findViewById(R.id.shop_img);

        // All five clicks go to the switch in onClick, keyed by view id.
        findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
        findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
        findViewById(R.id.profile_click).setOnClickListener(this);
        findViewById(R.id.shop_click).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);

        // Watchers are attached before refresh(), so the setText calls there also fire
        // onTextChanged and run live validation on the cached values.
        inputAadhaar.addTextChangedListener(new MyTextWatcher(inputAadhaar));
        inputPan.addTextChangedListener(new MyTextWatcher(inputPan));
        // Draws the screen from the cached session status straight away. userLogin() then contacts
        // the server, and a SUCCESS reply runs refresh() again with whatever the session then
        // holds.
        refresh();

        userLogin();
    }


    /**
     * Picks a layout by an exact, case-sensitive match on the cached status. Any value other than
     * the four handled leaves the inflated defaults in place. A null status throws on equals, and
     * the catch below logs it, leaving the screen untouched.
     */
    public final void refresh() {
        try {
            // REQUIRED sets only the icon, status text, remark and a visible upload button. Both
            // fields stay editable and all tiles keep their placeholders.
            if (session.getKycStatus().equals("REQUIRED")) {

                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_black));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                reason.setText(session.getKycRemark());
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
            } else if (session.getKycStatus().equals("SCREENING")) {

                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_orange));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                kycstatus.setTextColor(Color.parseColor("#FF9900"));
                reason.setText(session.getKycRemark());
                inputAadhaar.setText(session.getKycAadhaarnumber());
                inputAadhaar.setSelection(inputAadhaar.length());
                inputAadhaar.setFocusable(false);
                inputAadhaar.setEnabled(false);
                inputAadhaar.setCursorVisible(false);
                inputAadhaar.setKeyListener(null);
                inputAadhaar.setBackgroundColor(Color.TRANSPARENT);

                inputPan.setText(session.getKycPancard());
                inputPan.setFocusable(false);
                inputPan.setEnabled(false);
                inputPan.setCursorVisible(false);
                inputPan.setKeyListener(null);
                inputPan.setBackgroundColor(Color.TRANSPARENT);

                // Each image block runs only when the server path is non-empty. It then loads
                // IMG_URL plus that path and makes the tile unclickable. With an empty path, the
                // tile keeps its placeholder and stays clickable.
                if (session.getKycAadhaarfilepathfront().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(adhaarfront, AppConfig.IMG_URL + session.getKycAadhaarfilepathfront(), null);
                }
                if (session.getKycAadhaarfilepathback().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(aadhaarback, AppConfig.IMG_URL + session.getKycAadhaarfilepathback(), null);
                }

                if (session.getKycPancardfilepath().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(photo, AppConfig.IMG_URL + session.getKycPancardfilepath(), null);
                }

                if (session.getKycShoppicturepath().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(shop, AppConfig.IMG_URL + session.getKycShoppicturepath(), null);
                }
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it.
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            } else if (session.getKycStatus().equals("REJECTED")) {

                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_red));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                kycstatus.setTextColor(Color.parseColor(AppConfig.FAILED));
                reason.setText(session.getKycRemark());
                inputAadhaar.setText(session.getKycAadhaarnumber());
                inputAadhaar.setSelection(inputAadhaar.length());
                inputAadhaar.setCursorVisible(false);

                inputPan.setText(session.getKycPancard());
                inputPan.setSelection(inputPan.length());
                inputPan.setCursorVisible(false);


                // Images loaded here from the server only fill the ImageViews, never the bitmap_*
                // fields. A resubmission therefore still needs all four tiles cropped again before
                // validation passes.
                if (session.getKycAadhaarfilepathfront().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(true);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(adhaarfront, AppConfig.IMG_URL + session.getKycAadhaarfilepathfront(), null);
                }
                if (session.getKycAadhaarfilepathback().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(true);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(aadhaarback, AppConfig.IMG_URL + session.getKycAadhaarfilepathback(), null);
                }

                if (session.getKycPancardfilepath().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(true);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(photo, AppConfig.IMG_URL + session.getKycPancardfilepath(), null);
                }

                if (session.getKycShoppicturepath().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(true);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(shop, AppConfig.IMG_URL + session.getKycShoppicturepath(), null);
                }
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
            } else if (session.getKycStatus().equals("APPROVED")) {

                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_green));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                kycstatus.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                reason.setText(session.getKycRemark());
                inputAadhaar.setText(session.getKycAadhaarnumber());
                inputAadhaar.setFocusable(false);
                inputAadhaar.setEnabled(false);
                inputAadhaar.setCursorVisible(false);
                inputAadhaar.setKeyListener(null);
                inputAadhaar.setBackgroundColor(Color.TRANSPARENT);

                inputPan.setText(session.getKycPancard());
                inputPan.setFocusable(false);
                inputPan.setEnabled(false);
                inputPan.setCursorVisible(false);
                inputPan.setKeyListener(null);
                inputPan.setBackgroundColor(Color.TRANSPARENT);

                if (session.getKycAadhaarfilepathfront().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(adhaarfront, AppConfig.IMG_URL + session.getKycAadhaarfilepathfront(), null);
                }
                if (session.getKycAadhaarfilepathback().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(aadhaarback, AppConfig.IMG_URL + session.getKycAadhaarfilepathback(), null);
                }

                if (session.getKycPancardfilepath().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(photo, AppConfig.IMG_URL + session.getKycPancardfilepath(), null);
                }

                if (session.getKycShoppicturepath().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageUtil.displayImageKYC(shop, AppConfig.IMG_URL + session.getKycShoppicturepath(), null);
                }
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The four tiles use request codes 101 to 104, which onActivityResult maps back to the
     * matching ImageView and bitmap field. If a permission is missing, checkPhonePermission starts
     * a request and returns false, so the tap does nothing and the user must tap again once access
     * is granted.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.aadhaar_front_click:
                    if (checkPhonePermission()) {
                        CropImage.ActivityBuilder builder = CropImage.activity(null);
                        builder.setGuidelines(CropImageView.Guidelines.ON);
                        builder.start(KycActivity.this, 101);
                    }
                    break;
                case R.id.aadhaar_back_click:
                    if (checkPhonePermission()) {
                        CropImage.ActivityBuilder builder = CropImage.activity(null);
                        builder.setGuidelines(CropImageView.Guidelines.ON);
                        builder.start(KycActivity.this, 102);
                    }
                    break;
                case R.id.profile_click:
                    if (checkPhonePermission()) {
                        CropImage.ActivityBuilder builder = CropImage.activity(null);
                        builder.setGuidelines(CropImageView.Guidelines.ON);
                        builder.start(KycActivity.this, 103);
                    }
                    break;
                case R.id.shop_click:
                    if (checkPhonePermission()) {
                        CropImage.ActivityBuilder builder = CropImage.activity(null);
                        builder.setGuidelines(CropImageView.Guidelines.ON);
                        builder.start(KycActivity.this, 104);
                    }
                    break;
                case R.id.btn_upload:
                    // The && chain short-circuits in the order Aadhaar, PAN, front, back, photo,
                    // shop, so only the first failure is reported. Example: with an empty PAN and
                    // no images, only the PAN error appears and no toast is shown.
                    if (validateAadhaar() && validatePanCard() && validateAadhaarFrontImg() && validateAadhaarBackImg() && validatePhotoImg() && validateShopImg()) {
                        // Sends the trimmed text, the same form the validators checked.
                        userupdate(inputAadhaar.getText().toString().trim(), inputPan.getText().toString().trim(), bitmap_aadhaar_front, bitmap_aadhaar_back, bitmap_photo, bitmap_shop);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Works on the trimmed text. Length 0 gives the "required" error, lengths 1 to 11 give the
     * "invalid" error, and 12 or more passes. Example: "1234" has length 4, which is below 12, so
     * it is rejected. No upper length limit or digit check is applied here.
     */
    public final boolean validateAadhaar() {
        if (inputAadhaar.getText().toString().trim().length() < 1) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_kyc_aadhaar));
            requestFocus(inputAadhaar);
            return false;
        } else if (inputAadhaar.getText().toString().trim().length() < 12) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
            requestFocus(inputAadhaar);
            return false;
        } else {
            // Disabling the error both clears the message and drops the space the layout keeps for
            // it.
            inputLayoutAadhaar.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The empty case is checked first so it gets its own message. The format rule itself lives in
     * ValidationUtils.validatePanNumber.
     */
    public final boolean validatePanCard() {
        if (inputPan.getText().toString().trim().length() < 1) {
            inputLayoutPan.setError(getString(R.string.err_msg_kyc_pan));
            requestFocus(inputPan);
            return false;
        } else if (!ValidationUtils.validatePanNumber(inputPan.getText().toString().trim())) {
            inputLayoutPan.setError(getString(R.string.err_msg_kyc_valid_pan));
            requestFocus(inputPan);
            return false;
        } else {
            inputLayoutPan.setErrorEnabled(false);
        }
        return true;
    }



    /**
     * Image checks report through a Toast, not a field error, because the tiles have no
     * TextInputLayout.
     */
    public final boolean validateAadhaarFrontImg() {
        if (bitmap_aadhaar_front == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_aadhaar_front_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validateAadhaarBackImg() {
        if (bitmap_aadhaar_back == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_aadhaar_back_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * bitmap_photo comes from the profile tile (request code 103) and is sent as PARAM_PANCOPY, so
     * the error text shown is the PAN-card image message.
     */
    public final boolean validatePhotoImg() {
        if (bitmap_photo == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_pancard_front_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validateShopImg() {
        if (bitmap_shop == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_shop_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Shows the keyboard only if focus was actually taken. Fields made non-focusable in the
     * SCREENING or APPROVED layouts will not pop it up.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called only after every validator passes, so none of the four bitmaps is null here. With no
     * network, it shows a warning and sends nothing. The progress dialog stays up until onStatus
     * receives the reply.
     */
    public final void userupdate(final String aadhaar, final String pan, final Bitmap front, final Bitmap back, final Bitmap photo, final Bitmap shop) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The dialog is shown before encoding because the four JPEG compressions and
                // Base64 conversions run on the UI thread that delivered the click.
                showDialog();
                String frontImg = getStringImage(front);
                String backImg = getStringImage(back);
                String photoImg = getStringImage(photo);
                String shopImg = getStringImage(shop);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.PARAM_AADHAAR_NUMBER, aadhaar);
                params.put(AppConfig.PARAM_AADHAAR_FRONT, frontImg);
                params.put(AppConfig.PARAM_AADHAAR_BACK, backImg);
                params.put(AppConfig.PARAM_PANCOPY, photoImg);
                params.put(AppConfig.PARAM_SHOP, shopImg);
                params.put(AppConfig.PARAM_PANCARD_NO, pan);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The request result is delivered to onStatus through requestListener, which hides
                // the dialog.
                KycUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATEKYC_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Re-sends the stored username, password, device id, location and registration id. It runs
     * from onCreate and again after an UPDATE reply when remitter KYC is off. No progress dialog
     * is shown for it.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.LOC, session.getDeviceLOC());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The username and password are passed both as separate arguments and inside
                // params.
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends only the API token. A "SEND" reply in onStatus then moves the user to the OTP screen.
     */
    public final void kycOtp() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayRemitterKycOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_KYC_REGISTRATION_OTP_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Every request in this class reports here, so the branches depend only on statuscode.
     * hideDialog() runs first so any reply clears the upload progress.
     */
    @Override
    public void onStatus(String statuscode, String message) {
        try {
            hideDialog();
            if (statuscode.equals("UPDATE")) {
                // Compares the flag as the string "true", so any other text, including "TRUE",
                // takes the login branch. A null flag throws and is caught below.
                if (IPayConstant.IPAYDMR.getEnablekyc().equals("true")) {
                    kycOtp();
                } else {
                    // The login reply comes back to this method. A SUCCESS status then refreshes
                    // the screen from the session.
                    userLogin();
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.success));
                    sweetAlertDialog.setContentText(message);
                    sweetAlertDialog.show();
                }
            } else if (statuscode.equals("SUCCESS")) {
                // The listener is optional. The session plus the fixed arguments are passed on
                // unchanged.
                if (balUpdateListener != null)
                    balUpdateListener.onUpdate(session, null, "1", "2");
                // Redraws the layout from the session values as they stand after the login
                // request.
                refresh();
            } else if (statuscode.equals("SEND")) {
                // Carries the user's profile fields from the session to the OTP screen.
                Intent intent = new Intent(CONTEXT, KycipayOTPActivity.class);
                intent.putExtra(AppConfig.FIRSTNAME, session.getUSER_FIRST());
                intent.putExtra(AppConfig.OUTLETNAME, session.getUSER_OUTLETNAME());
                intent.putExtra("pincode", session.getUSER_PINCODE());
                intent.putExtra(AppConfig.ADDRESS, session.getUSER_ADDRESS());
                intent.putExtra(AppConfig.EMAIL, session.getUSER_EMAIL());
                ((Activity) CONTEXT).startActivity(intent);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (statuscode.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (statuscode.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated show and hide calls harmless, since several paths may
     * call them in any order.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Both the toolbar arrow and the system back simply close this screen.
        finish();
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true. From API
     * 23, if storage is missing (or, failing that, camera), it asks for both under request code 1
     * and returns false. Example: storage granted and camera denied takes the second branch and
     * returns false. Any exception also yields false.
     */
    public final boolean checkPhonePermission() {
        boolean phoneResult = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    phoneResult = false;
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(KycActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                } else if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    phoneResult = false;
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(KycActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            phoneResult = false;
        }
        return phoneResult;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // On RESULT_OK, the cropped URI is shown in the tile, its placeholder is hidden, and
            // the bitmap is read back from the ImageView's drawable. The stored bitmap is
            // therefore whatever setImageURI decoded, and the cast assumes that drawable is a
            // BitmapDrawable.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                adhaarfront.setImageURI(resultUri);
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                bitmap_aadhaar_front = ((BitmapDrawable) adhaarfront.getDrawable()).getBitmap();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper's error object is appended to the generic message as text.
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 102) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                aadhaarback.setImageURI(resultUri);
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                bitmap_aadhaar_back = ((BitmapDrawable) aadhaarback.getDrawable()).getBitmap();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 103) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                photo.setImageURI(resultUri);
                findViewById(R.id.profile_hide).setVisibility(View.GONE);
                bitmap_photo = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 104) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                shop.setImageURI(resultUri);
                findViewById(R.id.shop_hide).setVisibility(View.GONE);
                bitmap_shop = ((BitmapDrawable) shop.getDrawable()).getBitmap();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only request code 1, the one used by checkPhonePermission, is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            try {
                // Both permissions start as granted, so one absent from the result arrays counts
                // as granted. An interrupted request returns empty arrays, leaves both granted,
                // and shows no Snackbar.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Example: permissions [storage, camera] with results [granted, denied] overwrite
                // camera with denied, so the Snackbar appears.
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Permission Denied
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE).setAction("Show", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivity(appSettingsIntent);
                        }
                    });
                    snackbar.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Compresses to JPEG at quality 80 and Base64-encodes with NO_WRAP, giving one line with no
     * newlines for use as a request parameter. A null bitmap, or any failure before the final
     * assignment, returns the empty string.
     */
    public String getStringImage(Bitmap bm) {
        String encodedImage = "";
        try {
            if (bm != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return encodedImage;
    }

    /**
     * One watcher class serves both fields and picks its check from the id of the view given at
     * construction. It is an inner class so it can reach the outer activity's fields and
     * validators.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * An emptied field has its error cleared instead of showing "required". Any other text
         * runs the full validator on each change, and that validator may call requestFocus and
         * open the keyboard. Example: typing the twelfth digit of the Aadhaar number clears the
         * error set while fewer than 12 were entered.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            switch (view.getId()) {

                case R.id.input_aadhaarnumber:
                    try {
                        // Reads the field itself rather than charSequence, which gives the same
                        // text for this view.
                        if (inputAadhaar.getText().toString().trim().length() == 0) {
                            inputLayoutAadhaar.setErrorEnabled(false);
                        } else {
                            validateAadhaar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pan:
                    try {
                        // As with the Aadhaar field, a blank PAN clears its error so it only
                        // appears on upload.
                        if (inputPan.getText().toString().trim().length() == 0) {
                            inputLayoutPan.setErrorEnabled(false);
                        } else {
                            validatePanCard();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    }
}
