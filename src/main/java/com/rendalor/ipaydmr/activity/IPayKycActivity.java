/*
 * Runs a two-step remitter KYC screen. The user enters a mobile number and an Aadhaar number and
 * asks for an OTP, then types the OTP, attaches an Aadhaar image and submits. Both network calls
 * go through request singletons with this activity as the listener. onStatus reacts to the
 * returned status, either revealing the OTP and image section or moving on to IPayTabsActivity.
 * Images arrive through startActivityForResult with request code 102, are decoded in
 * onActivityResult into bitmap_aadhaar_front, and are JPEG/base64 encoded only when the form is
 * submitted.
 */
package com.rendalor.ipaydmr.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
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
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterKYCRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterKycOTPRequest;
import com.rendalor.listener.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click handler and request listener, so every button tap and every server reply
 * comes back into this instance. The views, the chosen bitmap and the camera output Uri are all
 * held in fields shared by those callbacks.
 */
public class IPayKycActivity extends AppCompatActivity implements View.OnClickListener , RequestListener {
    public static final String TAG = IPayKycActivity.class.getSimpleName();
    /**
     * Holds the activity itself. It is used wherever a Context is needed and is cast back to
     * Activity to finish the screen after KYC completes.
     */
    public Context CONTEXT;
    /**
     * Set to this in onCreate and handed to both request singletons, so their replies arrive in
     * onStatus.
     */
    public RequestListener requestListener;
    public SessionManager session;
    /**
     * Blocking progress dialog: it is shown before each request and hidden at the top of onStatus.
     * Because setCancelable(false) is applied, the user cannot dismiss it while a request is
     * pending.
     */
    public ProgressDialog pDialog;
    public EditText inputUserName, inputAadhaar, inputOtp;
    public TextView errorinputUserName, errorinputAadhaar, errorinputOtp;
    public Toolbar toolbar;
    public ImageView aadhaar_front_photo;
    /**
     * Stays null until an image is successfully decoded in onActivityResult. validateAadhaarImg
     * blocks submission while it is null.
     */
    public Bitmap bitmap_aadhaar_front = null;
    /**
     * File Uri the camera is told to write to. The camera branch of onActivityResult decodes this
     * path when no data Uri comes back, so it must survive activity recreation.
     */
    public Uri fileUri;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry. requestFocus switches it to always visible once a
        // validation error focuses a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_kyc);
        CONTEXT = IPayKycActivity.this;
        requestListener = this;

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionManager(getApplicationContext());

        // The title is built from the stored remitter name, e.g. a stored name "Ravi" gives "Ravi
        // ( KYC )".
        toolbar.setTitle(session.getPref_IPAY_NAME()+" ( KYC )");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        inputUserName = (EditText) findViewById(R.id.input_username);
        // Pre-fills the mobile field from the session. Note that the requests send the session
        // value as mobile_number, not what is typed here.
        inputUserName.setText(session.getPrefIPayCustomer());
        errorinputUserName = (TextView) findViewById(R.id.errorinputUserName);

        inputAadhaar = (EditText) findViewById(R.id.input_aadhaar);
        errorinputAadhaar = (TextView) findViewById(R.id.errorinputaadhaar);

        inputOtp = (EditText) findViewById(R.id.input_otp);
        // The OTP input, the image section and the submit button start hidden. onStatus reveals
        // them once the OTP step answers with SEND or KYC, so the screen shows only the first step
        // at first.
        findViewById(R.id.layout_otp).setVisibility(View.GONE);
        errorinputOtp = (TextView) findViewById(R.id.errorinputotp);

        findViewById(R.id.layout_aadhar_img).setVisibility(View.GONE);
        aadhaar_front_photo = (ImageView) findViewById(R.id.aadhaar_front_photo);

        // One watcher class serves all three fields; each instance remembers its view so
        // afterTextChanged can tell which field changed.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputAadhaar.addTextChangedListener(new MyTextWatcher(inputAadhaar));
        inputOtp.addTextChangedListener(new MyTextWatcher(inputOtp));

        findViewById(R.id.camera2).setOnClickListener(this);
        findViewById(R.id.gallery2).setOnClickListener(this);

        findViewById(R.id.btn_continue).setOnClickListener(this);
        findViewById(R.id.btn_continue).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
    }

    /**
     * Live validation while typing. It runs the matching validate method on each edit and simply
     * hides the error when the field is cleared to blank. Showing an error on an emptied field is
     * left to the button checks.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Dispatches on the watched view's id. Exceptions are recorded to Crashlytics instead of
         * propagating out of the text callback.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_aadhaar:
                        if (!inputAadhaar.getText().toString().trim().isEmpty()) {
                            validateAadhaar();
                        } else {
                            errorinputAadhaar.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_otp:
                        if (!inputOtp.getText().toString().trim().isEmpty()) {
                            validateOtp();
                        } else {
                            errorinputOtp.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Accepts only a trimmed length of at least 10 characters. An empty entry gets err_msg_number;
     * lengths 1 to 9, such as "98765", get err_v_msg_number. Content is not checked to be digits
     * here. Any exception counts as invalid.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_number));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_number));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Requires at least 12 trimmed characters. Empty gives err_msg_aadhaar and 1 to 11 characters
     * gives err_msg_v_aadhaar. There is no upper bound or digit check, so a 13-character entry
     * passes.
     */
    public final boolean validateAadhaar() {
        if (inputAadhaar.getText().toString().trim().length() < 1) {
            errorinputAadhaar.setText(getString(R.string.err_msg_aadhaar));
            errorinputAadhaar.setVisibility(View.VISIBLE);
            requestFocus(inputAadhaar);
            return false;
        } else if (inputAadhaar.getText().toString().trim().length() < 12) {
            errorinputAadhaar.setText(getString(R.string.err_msg_v_aadhaar));
            errorinputAadhaar.setVisibility(View.VISIBLE);
            requestFocus(inputAadhaar);
            return false;
        } else {
            errorinputAadhaar.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Only checks that the OTP is non-blank; its length and format are left to the server.
     */
    public final boolean validateOtp() {
        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                errorinputOtp.setText(getString(R.string.err_msg_otp));
                errorinputOtp.setVisibility(View.VISIBLE);
                requestFocus(inputOtp);
                return false;
            } else {
                errorinputOtp.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Shows a long toast and fails when no image has been decoded yet, so the submit step cannot
     * send an empty aadhaar_card value.
     */
    public final boolean validateAadhaarImg(){
        if (bitmap_aadhaar_front == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_aadhaar_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Raises the keyboard only if the view actually accepted focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_continue:
                    try {
                        // Validation short-circuits left to right, so only the first failing field
                        // shows its error and takes focus.
                        if (validateUserName() && validateAadhaar()) {
                            RemitterKycOtp(inputAadhaar.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_submit:
                    try {
                        // Submit re-checks the first-step fields as well, since they stay editable
                        // after the OTP was sent.
                        if (validateUserName() && validateAadhaar() && validateOtp() && validateAadhaarImg()) {
                            RemitterKYCSubmit(inputAadhaar.getText().toString().trim(), inputOtp.getText().toString().trim(), bitmap_aadhaar_front);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera and gallery both use request code 102, so onActivityResult tells them
                // apart by whether a data Uri came back. When permissions are missing,
                // checkPhonePermission asks for them and this tap opens nothing.
                case R.id.camera2:
                    boolean result = checkPhonePermission();
                    if (result) {
                        // On devices without the camera feature, a plain gallery pick is started
                        // directly instead of the camera chooser.
                        if (isDeviceSupportCamera()) {
                            startActivityForResult(getPickImageIntentCamera(CONTEXT), 102);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
                        }
                    }
                    break;
                case R.id.gallery2:
                    boolean result2 = checkPhonePermission();
                    if (result2) {
                        // The same camera-feature check picks between the per-app gallery chooser
                        // and a direct ACTION_PICK.
                        if (isDeviceSupportCamera()) {
                            startActivityForResult(getPickImageIntentGallery(CONTEXT), 102);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the OTP request with the API token, the session mobile number, the Aadhaar number and
     * the response format. The reply arrives asynchronously in onStatus, which also hides the
     * progress dialog. When offline, it only shows a warning and sends nothing.
     */
    public final void RemitterKycOtp(String aadhaar) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> duplicateParams = new HashMap<String, String>();
                duplicateParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                duplicateParams.put("mobile_number", session.getPrefIPayCustomer());
                duplicateParams.put("aadhaar_number", aadhaar);
                duplicateParams.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayRemitterKycOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_KYC_REMITTER_URL, duplicateParams);
            } else {
                final SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the OTP, the Aadhaar number and the image as a base64 JPEG string, plus a file name
     * built as remitter name, underscore, mobile number and ICON_FORMAT. For example, "Ravi" and
     * "9876543210" give "Ravi_9876543210" followed by that suffix. The server's answer also comes
     * back through onStatus.
     */
    public final void RemitterKYCSubmit(String aadhaar, String otp, Bitmap bitmap) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                // Encoding happens on the calling thread after the dialog is shown. A null bitmap
                // would yield an empty string, but validateAadhaarImg has already excluded that
                // case.
                String image = getStringImage(bitmap);
                String mFileName = session.getPref_IPAY_NAME() + "_" + session.getPrefIPayCustomer() + AppConfig.ICON_FORMAT;
                Map<String, String> duplicateParams = new HashMap<String, String>();
                duplicateParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                duplicateParams.put("mobile_number", session.getPrefIPayCustomer());
                duplicateParams.put("aadhaar_number", aadhaar);
                duplicateParams.put("otp", otp);
                duplicateParams.put("aadhaar_card", image);
                duplicateParams.put("filename", mFileName);
                duplicateParams.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayRemitterKYCRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_KYC_REMITTER_VALIDATE_URL, duplicateParams);
            } else {
                final SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus( String status, String message) {
        try {
            // The progress dialog is hidden first so that it never stays up whatever status
            // arrives.
            hideDialog();
            if (status.equals("SEND")) {
                findViewById(R.id.btn_continue).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_aadhar_img).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.show();
            } else if (status.equals("KYC")) {
                findViewById(R.id.btn_continue).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_aadhar_img).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Finishing removes this KYC screen from the back stack, so Back from the
                        // tabs screen does not return here.
                        startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                        ((Activity) CONTEXT).finish();
                    }
                });
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Guards keep repeated show or hide calls from acting on a dialog that is already in that
     * state.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Returns true right away below API 23, where permissions are granted at install. From API 23
     * on, storage and camera are checked separately. If either is missing, a toast is shown, both
     * are requested together with request code 1, and false is returned, so the caller opens no
     * picker on that tap.
     */
    public final boolean checkPhonePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int requestResult = ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.READ_EXTERNAL_STORAGE);
                int callResult = ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CAMERA);
                if ((requestResult != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    return false;
                }

                if ((callResult != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Asks the package manager for the camera feature; a lookup failure is treated as no camera.
     */
    public final boolean isDeviceSupportCamera() {
        try {
            if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                // this device has a camera
                return true;
            } else {
                // no camera on this device
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Reserves a timestamped output file and builds a camera intent that writes there. The intent
     * is then expanded into one copy per app able to handle it. For three handlers A, B and C, the
     * chooser wraps C and lists A and B as extra initial choices. When no app resolves, the method
     * returns null.
     */
    public Intent getPickImageIntentCamera(Context context) {
        Intent chooserIntent = null;
        try {
            // Stored in the field before launching, because the camera branch of onActivityResult
            // reads this path back.
            fileUri = getOutputMediaFileUri(1);
            List<Intent> intentList = new ArrayList<>();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra("return-data", true);
            // the camera app writes the photo through the app's FileProvider: a file:// uri may not leave the app
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri == null ? null
                    : FileProvider.getUriForFile(context, "in.landeria.sdk.cherru.provider", new File(fileUri.getPath())));
            intentList = addIntentsToList(context, intentList, cameraIntent);
            if (intentList.size() > 0) {
                chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.app_name));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return chooserIntent;
    }

    /**
     * Builds the same kind of per-app chooser for ACTION_PICK on external images. It also
     * refreshes fileUri, which the result handler only reads when no data Uri is returned.
     */
    public Intent getPickImageIntentGallery(Context context) {
        Intent chooserIntent = null;
        try {
            fileUri = getOutputMediaFileUri(1);
            List<Intent> intentList = new ArrayList<>();
            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentList = addIntentsToList(context, intentList, pickIntent);
            if (intentList.size() > 0) {
                chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.app_name));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return chooserIntent;
    }

    /**
     * Appends to the passed-in list and returns that same list. Each resolved activity contributes
     * a copy of the intent pinned to its package, so a package with two matching activities is
     * added twice.
     */
    public final List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        try {
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent targetedIntent = new Intent(intent);
                targetedIntent.setPackage(packageName);
                list.add(targetedIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return list;
    }

    public Uri getOutputMediaFileUri( int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile != null ? Uri.fromFile(mediaFile) : null;
    }

    /**
     * Reserves a path under .recharge/Images on external storage, creating the folders if needed.
     * The file name is a second-resolution timestamp, so two captures in the same second share a
     * name. Only type 1 yields a file. Any other type, a failed mkdirs or an exception all return
     * null; only the mkdirs failure and the exception are recorded.
     */
    public static File getOutputMediaFile(int type) {
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), ".recharge/Images");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(AppConfig.DIRECTORY));
                    return null;
                }
            }

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File mediaFile;
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + AppConfig.ICON_FORMAT_JPG);
            } else {
                return null;
            }
            return mediaFile;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Compresses at JPEG quality 80 and Base64-encodes without line breaks, giving one string
     * about 4/3 the byte size. For example, 30,000 JPEG bytes become 40,000 characters. Null input
     * or a failure returns an empty string.
     */
    public String getStringImage(Bitmap bmp) {
        try {
            if (bmp != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
                return encodedImage;
            } else return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        // The camera app runs in front of this activity, which may be destroyed meanwhile, so the
        // pending output Uri is kept here.
        super.onSaveInstanceState(outState);
        // Save the camera output uri for later restore calls
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output Uri before onActivityResult needs it; a missing entry leaves
        // it null.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        try {
            if (requestCode == 102) {
                // Gallery picks, and camera apps that return a Uri, take this branch. The
                // full-size image is loaded before being scaled down.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    try {
                        bitmap_aadhaar_front = MediaStore.Images.Media.getBitmap(CONTEXT.getContentResolver(), selectedImage);
                        bitmap_aadhaar_front = Bitmap.createScaledBitmap(bitmap_aadhaar_front, 700, 500, false);
                        if (bitmap_aadhaar_front != null) {
                            aadhaar_front_photo.setVisibility(View.VISIBLE);
                            aadhaar_front_photo.setImageBitmap(bitmap_aadhaar_front);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (resultCode == RESULT_OK) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding at one eighth of each side keeps memory small; a 4000x3000
                        // photo decodes to 500x375 before being stretched to 700x500.
                        options.inSampleSize = 8;

                        bitmap_aadhaar_front = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        bitmap_aadhaar_front = Bitmap.createScaledBitmap(bitmap_aadhaar_front, 700, 500, false);
                        if (bitmap_aadhaar_front != null) {
                            aadhaar_front_photo.setVisibility(View.VISIBLE);
                            aadhaar_front_photo.setImageBitmap(bitmap_aadhaar_front);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    // A cancelled or failed pick leaves any previously chosen bitmap in place and
                    // only shows a toast.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other request code reaching this activity shows the same generic toast.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
