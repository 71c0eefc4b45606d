/*
 * Shows the signed-in user's profile, fills it from SessionManager, lets the user attach photos
 * for the aadhaar and pancard numbers, and sends the edited form to the server. onCreate fills
 * every field and locks each id field whose session flag reads "true"; a tap on an editable id
 * field's right-hand icon opens a camera-or-gallery chooser, and its result, keyed by request code
 * 101 or 102, lands in bitmap_aadhaar or bitmap_pan. The submit button runs a set of validators
 * picked by which id fields are still editable and by a session setting, then userupdate
 * Base64-encodes both bitmaps into the request parameters. Every server reply comes back through
 * onStatus: an "UPDATE" reply triggers userLogin, and a "SUCCESS" reply reloads the form from the
 * session and may move on to CustomActivity.
 */
package com.rendalor.activity;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.Common;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.requestmanager.UserUpdateRequest;
import com.rendalor.utilities.ValidationUtils;
import com.rendalor.utils.ImageUtil;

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
 * Acts as its own click listener and as the RequestListener handed to both UserUpdateRequest and
 * LoginRequest, so every network reply for this screen arrives in onStatus on this same instance.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    static {
        // Runs once when the class is loaded, before any instance exists, and turns on AppCompat's
        // loading of vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Used as the Crashlytics log message in the catch blocks, so recorded exceptions can be
     * traced back to this screen.
     */
    public static final String TAG = ProfileActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Set to this activity in onCreate; the alert dialogs, the network check in userLogin and
     * LoginRequest all use it, so none of them may run before onCreate has set it.
     */
    public Context CONTEXT;
    /**
     * These four layouts are fields because the validators set and clear errors on them; the other
     * layouts are only looked up as locals in onCreate.
     */
    public TextInputLayout inputLayoutAadhaar, inputLayoutPancard, inputLayoutEmail, inputLayoutDBO;
    public EditText inputAadhaar, inputPancard, inputGSTIN, inputUsername, inputNumber, inputEmail, inputFirst, inputLast, inputDBO;

    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public Common common;
    /**
     * The skip button is shown only when the session setting allows it and SHOWHOME is true; with
     * SHOWHOME false onCreate hides it again after the setting check.
     */
    public TextView skip, view_attachment_aadhaar, view_attachment_pan;
    /**
     * Read from the launching intent in onCreate. When false, onCreate sends a login at once and
     * an "UPDATE" reply shows a success dialog; when true, no early login is sent and a "SUCCESS"
     * reply opens CustomActivity and finishes this screen.
     */
    public boolean SHOWHOME = false;
    /**
     * File uri the camera is told to write to; getPickImageIntent sets it each time a chooser is
     * built, and it is kept across recreation through the instance state so a camera result can
     * still find its file.
     */
    public Uri fileUri;
    /**
     * The attached images, each scaled to 700 by 500; they stay null until onActivityResult fills
     * them. The image validators check them for null and userupdate encodes them, sending an empty
     * string for a null one. They are not stored in the instance state.
     */
    public Bitmap bitmap_aadhaar = null, bitmap_pan = null;
    /**
     * Copied from a static in AppConfig when the screen is created; it can be null, which onStatus
     * checks before calling it.
     */
    public BalUpdateListener custom_balUpdateListener;
    /**
     * Shared by both image dialogs and overwritten each time one is shown, so it points at the
     * ImageView of the last dialog opened.
     */
    public ImageView profile_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens; requestFocus switches the mode to
        // always visible the first time a validator moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //for show keyboard manually

        setContentView(R.layout.activity_profile);
        CONTEXT = this;
        requestListener = this;
        // Holds whatever AppConfig has in that static at this moment; a listener stored there
        // later is not seen by this instance.
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());

        pDialog = new ProgressDialog(this);
        // The wait dialog cannot be dismissed by the user while the update request runs; only
        // hideDialog, called at the start of onStatus, closes it.
        pDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        // The back arrow and the system back key both end up in onBackPressed, which only finishes
        // this activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        inputLayoutAadhaar = findViewById(R.id.input_layout_aadhaar);
        inputLayoutPancard = findViewById(R.id.input_layout_pancard);
        TextInputLayout inputLayoutGSTIN = findViewById(R.id.input_layout_gstin);
        TextInputLayout inputLayoutUsername = findViewById(R.id.input_layout_username);
        TextInputLayout inputLayoutNumber = findViewById(R.id.input_layout_number);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        TextInputLayout inputLayoutFirst = findViewById(R.id.input_layout_first);
        TextInputLayout inputLayoutLast = findViewById(R.id.input_layout_last);
        inputLayoutDBO = (TextInputLayout) findViewById(R.id.input_layout_dbo);

        inputAadhaar = (EditText) findViewById(R.id.input_aadhaar);
        inputPancard = (EditText) findViewById(R.id.input_pancard);
        inputGSTIN = (EditText) findViewById(R.id.input_gstin);

        view_attachment_aadhaar = (TextView) findViewById(R.id.view_attachment_aadhaar);
        view_attachment_pan = (TextView) findViewById(R.id.view_attachment_pan);

        skip = findViewById(R.id.btn_skip);
        // Session settings are stored as strings, so only the exact text "true" counts as set; any
        // other value, including "TRUE", hides the skip button.
        if (session.getPrefSettingsAllowgstskip().equals("true")) {
            skip.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.GONE);
        }
        // For each of aadhaar, pancard and GSTIN, a session flag equal to "true" locks the field
        // and shows a check icon, otherwise the field stays editable with an attachment icon. The
        // same three blocks are repeated in onStatus for a "SUCCESS" reply, so a change here has
        // to be made there too.
        inputAadhaar.setText(session.getPrefAadhaarNumber());
        if (session.getPrefIsaadharverified().equals("true")) {
            inputAadhaar.setFocusableInTouchMode(false);
            inputAadhaar.setClickable(false);
            inputAadhaar.setEnabled(false);
            inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            // A stored copy path longer than one character counts as an uploaded copy, and the
            // view link then opens it through alertDialogPath; an empty path or a single character
            // leaves the link invisible.
            if (session.getPrefAadhaarFilepath().length() > 1) {
                view_attachment_aadhaar.setVisibility(View.VISIBLE);
            } else {
                view_attachment_aadhaar.setVisibility(View.INVISIBLE);
            }
        } else {
            inputAadhaar.setFocusableInTouchMode(true);
            inputAadhaar.setClickable(true);
            inputAadhaar.setEnabled(true);
            // In a freshly created instance bitmap_aadhaar is still null here, so this takes the
            // INVISIBLE branch; the same test in onStatus can see an image picked earlier.
            if (bitmap_aadhaar != null) {
                view_attachment_aadhaar.setVisibility(View.VISIBLE);
            } else {
                view_attachment_aadhaar.setVisibility(View.INVISIBLE);
            }
            // A stored number of exactly 12 characters gets the visible attachment icon, any other
            // length the transparent one. Both branches still put a drawable in the right-hand
            // slot, which the touch listener needs, because its hit test reads that drawable's
            // width.
            if(session.getPrefAadhaarNumber().length()==12) {
                inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            }else {
                inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }
        inputPancard.setText(session.getPrefPanCard());
        // Same locking rules as the aadhaar block, with its own verified flag and copy path.
        if (session.getPrefIspancardverified().equals("true")) {
            inputPancard.setFocusableInTouchMode(false);
            inputPancard.setClickable(false);
            inputPancard.setEnabled(false);
            inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            if (session.getPrefPancardFilepath().length() > 1) {
                view_attachment_pan.setVisibility(View.VISIBLE);
            } else {
                view_attachment_pan.setVisibility(View.INVISIBLE);
            }
        } else {
            inputPancard.setFocusableInTouchMode(true);
            inputPancard.setClickable(true);
            inputPancard.setEnabled(true);
            if (bitmap_pan != null) {
                view_attachment_pan.setVisibility(View.VISIBLE);
            } else {
                view_attachment_pan.setVisibility(View.INVISIBLE);
            }
            // The pancard counterpart of the aadhaar length check: exactly 10 stored characters
            // give the visible attachment icon, any other length the transparent one.
            if(session.getPrefPanCard().length()==10) {
                inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            }else {
                inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }
        inputGSTIN.setText(session.getPrefGstin());
        // GSTIN has no attachment flow and no touch listener, so its transparent icon only keeps
        // the row looking like the other id fields.
        if (session.getPrefIsgstinverified().equals("true")) {
            inputGSTIN.setFocusableInTouchMode(false);
            inputGSTIN.setClickable(false);
            inputGSTIN.setEnabled(false);
            inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            inputGSTIN.setFocusableInTouchMode(true);
            inputGSTIN.setClickable(true);
            inputGSTIN.setEnabled(true);
            inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
        }
        // Username, first and last name are shown read-only, yet userupdate still sends their
        // text, so the server receives the values loaded from the session.
        inputUsername = (EditText) findViewById(R.id.input_username);
        inputUsername.setEnabled(false);
        inputUsername.setCursorVisible(false);
        inputUsername.setText(session.getUSER_NAME());

        inputNumber = (EditText) findViewById(R.id.input_number);
        inputNumber.setCursorVisible(false);
        inputNumber.setEnabled(false);
        inputNumber.setText(session.getUSER_NAME());

        inputEmail = (EditText) findViewById(R.id.input_email);
        // Email and date of birth stay editable and are checked by validateEmail and
        // validateDateDOB on submit.
        inputEmail.setText(session.getUSER_EMAIL());

        inputFirst = (EditText) findViewById(R.id.input_first);
        inputFirst.setEnabled(false);
        inputFirst.setCursorVisible(false);
        inputFirst.setText(session.getUSER_FIRST());

        inputLast = (EditText) findViewById(R.id.input_last);
        inputLast.setEnabled(false);
        inputLast.setCursorVisible(false);
        inputLast.setText(session.getUSER_LAST());

        inputDBO = (EditText) findViewById(R.id.input_dbo);
        inputDBO.setText(session.getUSER_DBO());


        // The watchers are added only after the session values were set above, so filling the form
        // does not run validation or show errors on a screen that was just opened.
        inputAadhaar.addTextChangedListener(new MyTextWatcher(inputAadhaar));
        inputPancard.addTextChangedListener(new MyTextWatcher(inputPancard));

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // With no extras bundle at all SHOWHOME keeps its false default; with a bundle,
                // the value under that key is unboxed to a boolean.
                SHOWHOME = (boolean) extras.get(AppConfig.PANCARD_NO);//existing key value used here
            }
            if (!SHOWHOME) {
                // Without SHOWHOME the profile is refreshed from the server straight away, and its
                // reply reaches onStatus, which can refill the fields; the skip button is hidden
                // whatever the session setting says.
                userLogin();
                skip.setVisibility(View.GONE);
            }

            inputAadhaar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, since the array
                    // is ordered left, top, right, bottom.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Counts a finger lift as a tap on the icon when its raw x is at or past
                        // the view's right edge minus the icon width. Example: right edge 1000 and
                        // icon 48 wide, so a lift at 960 counts and one at 940 does not.
                        if (event.getRawX() >= (inputAadhaar.getRight() - inputAadhaar.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                            // Only a valid number opens the picker. When it is valid the touch is
                            // consumed even if permission was missing and only a request was made,
                            // so the user taps again after granting; when invalid, false lets the
                            // EditText handle the touch normally.
                            if (validateAadhaar()) {
                                if (checkPhonePermission()) {
                                    if (isDeviceSupportCamera()) {
                                        // Request code 101 tells onActivityResult to store the
                                        // result in bitmap_aadhaar; the pancard listener uses 102
                                        // for bitmap_pan.
                                        startActivityForResult(getPickImageIntent(ProfileActivity.this), 101);
                                    } else {
                                        // On a device with no camera feature only the gallery pick
                                        // is offered, so no output file is prepared and
                                        // onActivityResult expects a data uri.
                                        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(galleryIntent, 101);
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            inputPancard.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same hit test and picker flow as the aadhaar listener, with validatePanCard
                    // as the gate and 102 as the request code.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (inputPancard.getRight() - inputPancard.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                            if (validatePanCard()) {
                                if (checkPhonePermission()) {
                                    if (isDeviceSupportCamera()) {
                                        startActivityForResult(getPickImageIntent(ProfileActivity.this), 102);
                                    } else {
                                        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(galleryIntent, 102);
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            // Any exception thrown while reading the extras or attaching the touch listeners is
            // printed and recorded, and setup carries on below.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The click listeners are attached outside the try, so the buttons and view links still
        // work even if the setup inside it threw.
        findViewById(R.id.view_attachment_aadhaar).setOnClickListener(this);
        findViewById(R.id.view_attachment_pan).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Whether a field is still editable is read from the clickable, enabled and
                // focusable-in-touch-mode state set during fill, so a locked, verified id is never
                // validated again. Each chain uses &&, which stops at the first failing validator,
                // so only that field gets its error and the focus.
                case R.id.btn_reg:
                    //submit data to server
                    if (inputAadhaar.isClickable() && inputAadhaar.isEnabled() && inputAadhaar.isFocusableInTouchMode()) {
                        // Both id fields are editable. The session setting decides how strict the
                        // check is: "true" requires both numbers and both images, "false" requires
                        // only the ids the user filled in, and any other value is treated like
                        // "true".
                        if (inputPancard.isClickable() && inputPancard.isEnabled() && inputPancard.isFocusableInTouchMode()) {
                            // ALLOW - FALSE, TRUE
                            if (session.getPrefAadhaarandPanValidation().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            } else if (session.getPrefAadhaarandPanValidation().equals("false")) {
                                // Worked example under "false": aadhaar filled and pancard empty
                                // runs only the aadhaar checks plus the personal fields; pancard
                                // filled and aadhaar empty runs only the pancard checks; both
                                // empty falls through to the full chain, which then stops at
                                // validateAadhaar.
                                if (inputAadhaar.getText().toString().trim().length() > 0) {
                                    if (inputPancard.getText().toString().trim().length() > 0) {
                                        if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                            userupdate(bitmap_aadhaar, bitmap_pan);
                                        }
                                    } else {
                                        if (validateAadhaar() && validateAadhaarImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                            userupdate(bitmap_aadhaar, bitmap_pan);
                                        }
                                    }
                                } else {
                                    if (inputPancard.getText().toString().trim().length() > 0) {
                                        if (validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                            userupdate(bitmap_aadhaar, bitmap_pan);
                                        }
                                    } else {
                                        if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                            userupdate(bitmap_aadhaar, bitmap_pan);
                                        }
                                    }
                                }
                            } else {
                                // Any setting value other than "true" or "false" ends up here and
                                // demands every check, the same as "true".
                                if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            }
                        } else {
                            // ALLOW - FALSE, TRUE
                            if (session.getPrefAadhaarandPanValidation().equals("true")) {
                                // Only aadhaar is editable because pancard is locked; "true" still
                                // requires the aadhaar number and its image, while any other
                                // setting checks only the personal fields.
                                if (validateAadhaar() && validateAadhaarImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            } else {
                                if (validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            }
                        }
                    } else {
                        // Aadhaar is locked; this mirrors the branch above with the pancard number
                        // and image taking the aadhaar checks' place.
                        if (inputPancard.isClickable() && inputPancard.isEnabled() && inputPancard.isFocusableInTouchMode()) {
                            // ALLOW - FALSE, TRUE
                            if (session.getPrefAadhaarandPanValidation().equals("true")) {
                                if (validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            } else {
                                if (validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            }
                        } else {
                            // Both ids are locked, so only the personal fields are checked; the
                            // bitmaps may be null here and are then sent as empty strings.
                            if (validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                userupdate(bitmap_aadhaar, bitmap_pan);
                            }
                        }
                    }
                    break;
                case R.id.btn_skip:
                    // Skipping opens CustomActivity and finishes this screen, so going back from
                    // there does not return to the profile.
                    Intent intent = new Intent(this, CustomActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.view_attachment_aadhaar:
                    // show imageview dialog
                    if (bitmap_aadhaar != null) {
                        alertDialogImg(bitmap_aadhaar);
                    } else {
                        alertDialogPath(AppConfig.IMG_URL + session.getPrefAadhaarFilepath());
                    }
                    break;
                case R.id.view_attachment_pan:
                    // show imageview dialog
                    if (bitmap_pan != null) {
                        alertDialogImg(bitmap_pan);
                    } else {
                        alertDialogPath(AppConfig.IMG_URL + session.getPrefPancardFilepath());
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
     * Requires that an aadhaar image has been attached; a failure sets the error on the aadhaar
     * layout and moves focus to the number field.
     */
    public final boolean validateAadhaarImg() {
        if (bitmap_aadhaar == null) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_aadhaar_img));
            requestFocus(inputAadhaar);
            return false;
        } else {
            inputLayoutAadhaar.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Checks the trimmed number in three steps: empty, then ValidationUtils, then fewer than 12
     * characters, each failure setting an error and moving focus. Example: an 11-character value
     * that ValidationUtils accepts still fails on the length step.
     */
    public final boolean validateAadhaar() {
        if (inputAadhaar.getText().toString().trim().length() < 1) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_aadhaar));
            requestFocus(inputAadhaar);
            return false;
        } else {
            if (!ValidationUtils.validateAadharNumber(inputAadhaar.getText().toString().trim())) {
                inputLayoutAadhaar.setError(getString(R.string.err_msg_v_aadhaar));
                requestFocus(inputAadhaar);
                return false;
            } else {
                if (inputAadhaar.getText().toString().trim().length() < 12) {
                    inputLayoutAadhaar.setError(getString(R.string.err_msg_v_aadhaar));
                    requestFocus(inputAadhaar);
                    return false;
                } else {
                    inputLayoutAadhaar.setErrorEnabled(false);
                }
            }
        }
        return true;
    }

    /**
     * The pancard counterpart of validateAadhaarImg, reporting on the pancard layout.
     */
    public final boolean validatePanCardImg() {
        if (bitmap_pan == null) {
            inputLayoutPancard.setError(getString(R.string.err_msg_pan_img));
            requestFocus(inputPancard);
            return false;
        } else {
            inputLayoutPancard.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Checks only for empty text and then ValidationUtils; unlike validateAadhaar there is no
     * separate length step here.
     */
    public final boolean validatePanCard() {
        if (inputPancard.getText().toString().trim().length() < 1) {
            inputLayoutPancard.setError(getString(R.string.err_msg_pan));
            requestFocus(inputPancard);
            return false;
        } else {
            if (!ValidationUtils.validatePanNumber(inputPancard.getText().toString().trim())) {
                inputLayoutPancard.setError(getString(R.string.err_msg_v_pan));
                requestFocus(inputPancard);
                return false;
            } else {
                inputLayoutPancard.setErrorEnabled(false);
            }
        }
        return true;
    }


    /**
     * Blank or malformed email puts one error message on the layout and moves focus to the field;
     * a valid one clears any earlier error.
     */
    public final boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
            requestFocus(inputEmail);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Static so it needs no instance; matches against the platform's Patterns.EMAIL_ADDRESS and
     * returns false for null or empty input.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Date of birth is checked in three steps: empty, then nine or fewer characters, then
     * common.validateMinus. Example: "01-01-2000" has 10 characters and goes on to validateMinus,
     * while "1-1-2000" has 8 and fails on the length step.
     */
    public final boolean validateDateDOB() {
        if (inputDBO.getText().toString().trim().length() < 1) {
            inputLayoutDBO.setError(getString(R.string.err_msg_date));
            requestFocus(inputDBO);
            return false;
        } else {
            if (inputDBO.getText().toString().trim().length() <= 9) {
                inputLayoutDBO.setError(getString(R.string.err_msg_datedob));
                requestFocus(inputDBO);
                return false;
            } else {
                if (!common.validateMinus(inputDBO.getText().toString().trim())) {
                    inputLayoutDBO.setError(getString(R.string.err_msg_datedob));
                    requestFocus(inputDBO);
                    return false;
                } else {
                    inputLayoutDBO.setErrorEnabled(false);
                }
            }
        }
        return true;
    }

    public final boolean validateFirstName() {

        return true;
    }

    public final boolean validateLastName() {

        return true;
    }

    /**
     * One watcher class serves both id fields and switches on the watched view's id; as an inner
     * class it reads and changes the activity's fields directly.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs on every keystroke. An emptied field has its error cleared; otherwise an empty
         * partner field has its error cleared and the number is validated, which can set an error
         * and move focus while the user is still typing. Example: with fewer than 12 aadhaar
         * characters validateAadhaar returns false and the icon stays transparent.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_aadhaar:
                    try {
                        if (inputAadhaar.getText().toString().trim().length() == 0) {
                            inputLayoutAadhaar.setErrorEnabled(false);
                        } else {
                            if (inputPancard.getText().toString().trim().length() == 0) {
                                inputLayoutPancard.setErrorEnabled(false);
                            }
                            if (validateAadhaar()) {
                                // A locked field keeps the transparent icon even when its number
                                // is valid, so the attachment icon appears only on fields the user
                                // may still change.
                                if (inputAadhaar.isClickable() && inputAadhaar.isEnabled() && inputAadhaar.isFocusableInTouchMode()) {
                                    inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                                } else {
                                    inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                                }
                            } else {
                                inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pancard:
                    try {
                        // Pancard version of the same flow; typing into it clears a stale error on
                        // an empty aadhaar field.
                        if (inputPancard.getText().toString().trim().length() == 0) {
                            inputLayoutPancard.setErrorEnabled(false);
                        } else {
                            if (inputAadhaar.getText().toString().trim().length() == 0) {
                                inputLayoutAadhaar.setErrorEnabled(false);
                            }
                            if (validatePanCard()) {
                                if (inputPancard.isClickable() && inputPancard.isEnabled() && inputPancard.isFocusableInTouchMode()) {
                                    inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                                } else {
                                    inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                                }
                            } else {
                                inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Switches the keyboard mode only when the view really takes focus; nothing here switches it
     * back, so after the first failed validation the keyboard mode stays always visible.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The parameters shadow the bitmap fields of the same names; onClick always passes those
     * fields in. The wait dialog is shown before the request and closed by hideDialog in onStatus,
     * and when the network check fails no request is sent and only a warning dialog appears.
     */
    public final void userupdate(Bitmap bitmap_aadhaar, Bitmap bitmap_pan) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                // Each image is encoded before the map is built; a null bitmap becomes an empty
                // string, so the copy keys are always present in the request.
                String aadhaar = getStringImage(bitmap_aadhaar);
                String pancard = getStringImage(bitmap_pan);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FNAME, inputFirst.getText().toString().trim());
                params.put(AppConfig.LNAME, inputLast.getText().toString().trim());
                params.put(AppConfig.EMAIL, inputEmail.getText().toString().trim());
                params.put(AppConfig.DOB, inputDBO.getText().toString().trim());
                params.put(AppConfig.AADHAAR_NUMBER, inputAadhaar.getText().toString().trim());
                params.put(AppConfig.PANCARD_NO, inputPancard.getText().toString().trim());
                params.put(AppConfig.GSTIN, inputGSTIN.getText().toString().trim());
                params.put(AppConfig.AADHAARCOPY, aadhaar);
                params.put(AppConfig.PANCOPY, pancard);
                // The request is sent with requestListener, which is this activity, so its reply
                // comes back to onStatus.
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // send to server
                UserUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATE_URL, params);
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
     * Logs in again with the stored user name, password, device id and registration id to refresh
     * the session; no wait dialog is shown, and the reply arrives in onStatus like the update's.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
            } else {
                // Without a network connection no login is sent, so the form keeps the values
                // filled from the session in onCreate.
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

    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("UPDATE")) {
                // After an update a fresh login is sent so the session picks up the new values;
                // its own reply arrives later as a separate onStatus call.
                userLogin();
                // With SHOWHOME the success dialog is left out, since the following reply can
                // leave this screen.
                if (!SHOWHOME) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.success));
                    sweetAlertDialog.setContentText(message);
                    sweetAlertDialog.show();
                }
            } else if (status.equals("SUCCESS")) {
                // Reloads the form from the session values and repeats the locking rules from
                // onCreate; here the bitmap tests can see images picked earlier on this screen.
                inputEmail.setText(session.getUSER_EMAIL());
                inputFirst.setText(session.getUSER_FIRST());
                inputLast.setText(session.getUSER_LAST());
                inputDBO.setText(session.getUSER_DBO());
                inputAadhaar.setText(session.getPrefAadhaarNumber());
                if (session.getPrefIsaadharverified().equals("true")) {
                    inputAadhaar.setFocusableInTouchMode(false);
                    inputAadhaar.setClickable(false);
                    inputAadhaar.setEnabled(false);
                    inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                    if (session.getPrefAadhaarFilepath().length() > 1) {
                        view_attachment_aadhaar.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_aadhaar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    inputAadhaar.setFocusableInTouchMode(true);
                    inputAadhaar.setClickable(true);
                    inputAadhaar.setEnabled(true);
                    if (bitmap_aadhaar != null) {
                        view_attachment_aadhaar.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_aadhaar.setVisibility(View.INVISIBLE);
                    }
                    if(session.getPrefAadhaarNumber().length()==12) {
                        inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                    }else {
                        inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }
                }
                inputPancard.setText(session.getPrefPanCard());
                if (session.getPrefIspancardverified().equals("true")) {
                    inputPancard.setFocusableInTouchMode(false);
                    inputPancard.setClickable(false);
                    inputPancard.setEnabled(false);
                    inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                    if (session.getPrefPancardFilepath().length() > 1) {
                        view_attachment_pan.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_pan.setVisibility(View.INVISIBLE);
                    }
                } else {
                    inputPancard.setFocusableInTouchMode(true);
                    inputPancard.setClickable(true);
                    inputPancard.setEnabled(true);
                    if (bitmap_pan != null) {
                        view_attachment_pan.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_pan.setVisibility(View.INVISIBLE);
                    }
                    if(session.getPrefPanCard().length()==10) {
                        inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                    }else {
                        inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }
                }
                inputGSTIN.setText(session.getPrefGstin());
                if (session.getPrefIsgstinverified().equals("true")) {
                    inputGSTIN.setFocusableInTouchMode(false);
                    inputGSTIN.setClickable(false);
                    inputGSTIN.setEnabled(false);
                    inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                } else {
                    inputGSTIN.setFocusableInTouchMode(true);
                    inputGSTIN.setClickable(true);
                    inputGSTIN.setEnabled(true);
                    inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                }

                // notify the balance listener
                if (custom_balUpdateListener != null) {
                    // Notifies the listener read from AppConfig when the screen was created,
                    // passing the session and the arguments as they stand.
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }

                // With SHOWHOME, onCreate sends no login, so the only userLogin call comes from
                // the "UPDATE" branch above; any "SUCCESS" reply received then leaves this screen
                // for CustomActivity.
                if (SHOWHOME) {
                    Intent intent = new Intent(this, CustomActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else if (status.equals("FAILED")) {
                // A "FAILED" status shows the server message in an error dialog; "ERROR" and any
                // unknown status show it in a warning dialog.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (status.equals("ERROR")) {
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
     * Checked before showing so a repeated call does not show the same dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Checked before dismissing so a reply that arrives when no dialog is up, such as one for
     * userLogin, does not dismiss an unshown dialog.
     */
    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so any default back handling is bypassed; the
        // toolbar arrow takes this same path.
        finish();
    }

    /**
     * From API 23 on both storage read and camera must be granted; if either is missing, a toast
     * is shown and both are requested together with request code 1, and false is returned so the
     * picker does not open on this tap. Below API 23 permissions are granted at install, so it
     * returns true, and an exception returns false.
     */
    public final boolean checkPhonePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    return false;
                } else if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions start as granted in the map and are then overwritten with the actual
        // results, so a permission missing from the results counts as granted. A cancelled request
        // with empty arrays therefore shows no snackbar.
        if (requestCode == 1) {
            try {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The snackbar stays until dismissed, and its action opens this app's details
                    // page in system settings, where a permission denied for good can still be
                    // turned on.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Show", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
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

    // for Image Camera and gallery
    public Intent getPickImageIntent(Context context) {
        // Builds a chooser of gallery and camera apps. fileUri is set fresh on every call, so a
        // camera result is read from the path prepared for the last chooser; it is null when no
        // output file could be made.
        Intent chooserIntent = null;
        fileUri = getOutputMediaFileUri(1);
        List<Intent> intentList = new ArrayList<>();

        //pick from gallery
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        //take picture with camera
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Asks the camera app to also return the image in the result; onActivityResult still
        // decodes the picture from fileUri when the result carries no data uri.
        takePhotoIntent.putExtra("return-data", true);
        // the camera app writes the photo through the app's FileProvider: a file:// uri may not leave the app
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri == null ? null
                : FileProvider.getUriForFile(context, "in.landeria.sdk.cherru.provider", new File(fileUri.getPath())));

        // Each app that can handle an intent gets its own copy bound to its package, gallery apps
        // first and camera apps after them.
        intentList = addIntentsToList(context, intentList, pickIntent);
        intentList = addIntentsToList(context, intentList, takePhotoIntent);

        if (intentList.size() > 0) {
            // The last intent in the list, a camera app if any were found, becomes the chooser's
            // main target and the rest become extra choices. Example: two gallery apps and one
            // camera app give the camera as target and both galleries as extras. With no matching
            // apps the method returns null.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.app_name));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));

        }
        return chooserIntent;
    }

    /**
     * Adds to and returns the same list it was given; each target intent copies the original with
     * setPackage, so the chooser opens that exact app.
     */
    public final List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetIntent = new Intent(intent);
            targetIntent.setPackage(packageName);
            list.add(targetIntent);
            String log = "Intent: " + intent.getAction() + " package: " + packageName;
        }
        return list;
    }

    /**
     * FEATURE_CAMERA reports a rear-facing camera, so a device with only a front camera takes the
     * gallery-only path.
     */
    public final boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the uri saved above; it is null when none was saved or no chooser had been
        // built.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 101) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri _uri = data.getData();
//User had pick an image.
                    try {
                        // Reads the full-size image from the picked uri and then replaces it with
                        // the scaled copy; a failure in either step is logged by the inner catch.
                        bitmap_aadhaar = MediaStore.Images.Media.getBitmap(getContentResolver(), _uri);
                        bitmap_aadhaar = Bitmap.createScaledBitmap(bitmap_aadhaar, 700, 500, false);
                        if (bitmap_aadhaar != null) {
                            view_attachment_aadhaar.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
// Image captured and saved to fileUri specified in the Intent
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Example: a 4000 by 3000 photo decodes at about 500 by 375, and is then
                        // stretched to 700 by 500 below.
                        options.inSampleSize = 8;// 1/8 of source resolution
                        // If the file cannot be decoded this returns null and createScaledBitmap
                        // throws; the catch logs it and bitmap_aadhaar is left null, dropping any
                        // image picked before.
                        bitmap_aadhaar = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        bitmap_aadhaar = Bitmap.createScaledBitmap(bitmap_aadhaar, 700, 500, false);
                        if (bitmap_aadhaar != null) {
                            view_attachment_aadhaar.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 102) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri _uri = data.getData();
//User had pick an image.
                    try {
                        // Same gallery route as for aadhaar, filling bitmap_pan and showing the
                        // pancard view link.
                        bitmap_pan = MediaStore.Images.Media.getBitmap(getContentResolver(), _uri);
                        bitmap_pan = Bitmap.createScaledBitmap(bitmap_pan, 700, 500, false);
                        if (bitmap_pan != null) {
                            view_attachment_pan.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
// Image captured and saved to fileUri specified in the Intent
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Same capture route as for aadhaar; a failed decode leaves bitmap_pan
                        // null.
                        options.inSampleSize = 8; // 1/8 of source resolution
                        bitmap_pan = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        bitmap_pan = Bitmap.createScaledBitmap(bitmap_pan, 700, 500, false);
                        if (bitmap_pan != null) {
                            view_attachment_pan.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // for Image pic
    public Uri getOutputMediaFileUri(int type) {
        // Returns null when getOutputMediaFile cannot make a path, so the camera intent is then
        // given no output uri.
        File mediaFile = getOutputMediaFile(type);
        return mediaFile != null ? Uri.fromFile(mediaFile) : null;
    }

    /**
     * Places the file in a folder under the external storage root, creating it when absent, and
     * returns null if that fails or the type is not 1. The name is a timestamp down to the second,
     * so two calls in the same second give the same path.
     */
    public static File getOutputMediaFile(int type) {
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), ".recharge/Images");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(AppConfig.DIRECTORY));
                    if (AppConfig.LOG) {
                        String log = AppConfig.DIRECTORY;
                    }
                    return null;
                }
            }
            // Create a media file name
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
     * Compresses at JPEG quality 80 and Base64-encodes the bytes; DEFAULT flags insert line breaks
     * into the output. A null bitmap or a failure gives an empty string.
     */
    public String getStringImage(Bitmap bmp) {
        if (bmp != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                return Base64.encodeToString(imageBytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return "";
    }

    /**
     * Shows the picked bitmap in a dialog built from alert_dialog_img; the layout is inflated
     * without a parent, and the dialog can be closed in the normal way.
     */
    public final void alertDialogImg(Bitmap bitmap) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.alert_dialog_img, null);

        profile_image = (ImageView) dialogView.findViewById(R.id.dialog_imageview);
        profile_image.setImageBitmap(bitmap);

        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same dialog as alertDialogImg, except the image is loaded from the given URL by handing it
     * to ImageUtil.displayImage.
     */
    public final void alertDialogPath(String imagepath) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.alert_dialog_img, null);

        profile_image = (ImageView) dialogView.findViewById(R.id.dialog_imageview);
        ImageUtil.displayImage(profile_image, imagepath, null);

        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

}
