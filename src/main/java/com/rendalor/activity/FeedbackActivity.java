/*
 * Collects a feedback category from a spinner and free text, checks both, and posts them with the
 * session API token to the feedback endpoint. onClick runs validateText and then validatefeedback;
 * because of short-circuiting, the category check is skipped when the text is empty. It then calls
 * feedback and clears the text field at once, before any reply arrives. onStatus hides the
 * progress dialog and shows a success, error or warning alert for the status code.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.FeedbackRequest;

import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener, RequestListener
{
    public static final String TAG = FeedbackActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Spinner feedback;
    public TextInputLayout inputLayouttext;
    public EditText inputtext;
    /**
     * Text of the last selected spinner item; it is null until the selection listener first fires.
     */
    public String feedback_value;
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public SessionManager session;
    public RequestListener requestListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus switches it to visible
        // when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_feedback);

        CONTEXT         = FeedbackActivity.this;
        requestListener = FeedbackActivity.this;
        session         = new SessionManager(getApplicationContext());
        pDialog         = new ProgressDialog(FeedbackActivity.this);
        pDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_SHARE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputLayouttext = (TextInputLayout) findViewById(R.id.input_layout_text);
        inputtext = (EditText) findViewById(R.id.input_text);
        feedback = (Spinner) findViewById(R.id.feedback);

        feedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // Stores the selected item's text; validatefeedback compares it against the
                    // placeholder category.
                    feedback_value = feedback.getSelectedItem().toString();
                }
                catch (Exception e)
                {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // pDialog is reassigned here, and this instance is the one that showDialog and hideDialog
        // use.
        pDialog = new ProgressDialog(FeedbackActivity.this);
        pDialog.setCancelable(false);

        // Implementing Button Click listener
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id) {
            // Only the submit button is handled; other ids fall through and do nothing.
            case R.id.btn_submit: {
                try {
                    if (validateText() && validatefeedback()) {
                        feedback(feedback_value, inputtext.getText().toString().trim());
                        // The input is cleared whether the request was sent, skipped while
                        // offline, or later fails.
                        inputtext.setText("");
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false and shows an inline error when the trimmed text is empty; otherwise it clears
     * the error state. If an exception is caught, it still returns true.
     */
    public final boolean validateText()
    {
        try {
            // Trimming means whitespace-only input counts as empty, for example "   " has length
            // 0.
            if (inputtext.getText().toString().trim().length() < 1) {

                inputLayouttext.setError(getString(R.string.err_msg_text));
                requestFocus(inputtext);
                return false;

            } else {
                inputLayouttext.setErrorEnabled(false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false when the placeholder "Select Feedback Category" is still selected. If
     * feedback_value is null, equals throws, and the catch also returns false.
     */
    public final boolean validatefeedback()
    {
        try
        {
            if (feedback_value.equals("Select Feedback Category")) {

                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sw.setContentText(CONTEXT.getResources().getString(R.string.select_feed));
                sw.show();
                return false;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public final void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            // Opens the keyboard only when the view actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the title and message with the API token and JSON format flag. Offline, it shows a
     * warning and sends nothing.
     */
    public final void feedback(String title, String message)
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext()))
            {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TITLE, title);
                params.put(AppConfig.MESSAGE, message);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                FeedbackRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                        AppConfig.FEEDBACK_URL, params);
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
    @Override
    public void onStatus(String errCode, String responseMessage)
    {
        try
        {
            hideDialog();
            // "SUCCESS" shows a success alert and "FAILED" an error alert. "ERROR" and any other
            // code show a warning; every branch uses the server's message.
            if (errCode.equals("SUCCESS"))
            {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);

                sw.setTitleText(getString(R.string.success));
                sw.setContentText(responseMessage);
                sw.show();
            }
            else if (errCode.equals("FAILED"))
            {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(responseMessage);
                sw.show();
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
                sw.setContentText(responseMessage);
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
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when no dialog is showing, since the isShowing guard skips the dismiss.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed()
    {
        // Only finishes the activity; the back press is not passed to the superclass.
        finish();
    }
}
