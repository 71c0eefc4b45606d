/*
 * Lets the user type a customer number, checks its length, saves it in the session and asks the
 * server for that customer. The reply status decides what happens next: one status opens customer
 * creation, another opens the beneficiary screen, and the rest show a warning with the server's
 * message. The activity is its own request listener. It also puts itself in a static AppConfig
 * slot as the balance listener, so balance pushes reach onUpdate and redraw the balance line. A
 * ProgressDialog stays up from getCustomer until onStatus.
 */
package com.rendalor.ekodmr.eko;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ekodmr.ekorequestmanager.GetCustomersRequest;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;


public class MoneyActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, BalUpdateListener {

	public static final String TAG = MoneyActivity.class.getSimpleName();
	public RequestListener requestListener;
	public BalUpdateListener balUpdateListener;
	public EditText inputCustomer;
	public TextInputLayout inputLayoutCustomer;
	public ProgressDialog pDialog;
	public Toolbar toolbar;
	public TextView marqueetext;
	public SessionManager session;
	public TextView dmr, ekomsg;
	public Context CONTEXT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The keyboard stays hidden when the screen opens; requestFocus switches it to always
		// visible only after a failed validation.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imek);

		CONTEXT = this;
		requestListener = this;
		balUpdateListener = this;
		session = new SessionManager(CONTEXT);
		// Static registration lets code outside this screen reach onUpdate through AppConfig
		// without holding a reference to the activity.
		AppConfig.BALUPDATELISTENER_MONEY = balUpdateListener;
		pDialog = new ProgressDialog(CONTEXT);
		// Non-cancelable, so the user cannot dismiss the wait dialog during the lookup; only
		// hideDialog, called from onStatus, closes it.
		pDialog.setCancelable(false);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(session.getPrefSettingsEkoName());
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		CoordinatorLayout layout = (CoordinatorLayout) findViewById(R.id.coordinator);

		marqueetext = (TextView) findViewById(R.id.marqueetext);
		marqueetext.setSingleLine(true);
		marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
		marqueetext.setSelected(true);

		inputLayoutCustomer = (TextInputLayout) findViewById(R.id.input_layout_customernumber);
		inputCustomer = (EditText) findViewById(R.id.customer_no);

		dmr = (TextView) findViewById(R.id.dmr);
		// Shows the separate DMR balance when the setting string is exactly "true", otherwise the
		// main user balance. The stored text goes through Double, so "150" shows as "150.0", and
		// it must parse as a number.
		if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
			dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
		} else {
			dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
		}

		ekomsg = (TextView) findViewById(R.id.ekomsg);
		ekomsg.setText(EkoConstant.EKOMSG.getDisplaymessage());

		findViewById(R.id.validate).setOnClickListener(this);

	}

	@Override
	public void onUpdate(SessionManager sessionManager, RechargeBean bean, String status, String s1) {
		// When the caller passes no session or no bean, it falls back to this activity's own
		// session; otherwise it reads the setting and both balances from the passed session
		// instead.
		if (sessionManager == null || bean == null) {
			if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
				dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
			} else {
				dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
			}
		} else {
			if (sessionManager.getPrefEnableSeparatedmrbalance().equals("true")) {
				dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(sessionManager.getDMRBAL()).toString());
			} else {
				dmr.setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + Double.valueOf(sessionManager.getUSER_BALANCE()).toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.validate) {
				try {
					if (validateNumber()) {
						// The trimmed number is saved in the session before the field is cleared,
						// so later screens can read it from there; the same trimmed text is sent
						// as the lookup id.
						session.setEkocustomerId(inputCustomer.getText().toString().trim());
						getCustomer(inputCustomer.getText().toString().trim());
						// Clearing happens right after getCustomer returns, not after the reply,
						// so the field is empty whatever status comes back.
						inputCustomer.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	/**
	 * Checks the trimmed length. Empty input gives the missing-number error, 1 to 9 characters
	 * give the short-number error, and 10 or more pass and clear the error. For example, "12345"
	 * fails with the second message and "9876543210" passes. Any exception counts as invalid.
	 */
	public final boolean validateNumber() {
		try {
			if (inputCustomer.getText().toString().trim().length() < 1) {
				inputLayoutCustomer.setError(getString(R.string.err_msg_cust_number));
				requestFocus(inputCustomer);
				return false;
			} else if (inputCustomer.getText().toString().trim().length() <= 9) {
				inputLayoutCustomer.setError(getString(R.string.err_msg_cust_numberp));
				requestFocus(inputCustomer);
				return false;
			} else {
				inputLayoutCustomer.setErrorEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			return false;
		}

		return true;
	}

	/**
	 * Shows the keyboard only if the view actually took focus, overriding the always-hidden mode
	 * set in onCreate.
	 */
	public final void requestFocus(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

	}


	public final void getCustomer(String customerid) {
		try {
			// Without connectivity it shows a warning and sends nothing, so the progress dialog
			// never appears. Otherwise it posts the API token, customer id and JSON format to the
			// GET_CUSTOMER endpoint with this activity as listener, and this activity's onStatus
			// hides the dialog.
			if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
				pDialog.setMessage(AppConfig.PLEASEWAIT);
				showDialog();

				Map<String, String> params = new HashMap<String, String>();
				params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
				params.put(AppConfig.CUST_ID, customerid);
				params.put(AppConfig.FORMAT, AppConfig.JSON);

				GetCustomersRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GET_CUSTOMER, params);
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

	@Override
	public void onStatus(String status, String message) {

		try {
			// Hiding first means every branch, the warnings included, leaves the progress dialog
			// closed.
			hideDialog();
			// Status "463" opens the customer creation screen and "00" opens the beneficiary
			// screen, both with the custom enter and exit animations, and this activity stays on
			// the back stack. Any other status shows the server message as a warning. A null
			// status throws here and is only logged.
			if (status.equals("463")) {
				startActivity(new Intent(CONTEXT, CreateCustomerActivity.class));
				((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
			} else if (status.equals("00")) {
				startActivity(new Intent(CONTEXT, AddBeneMain.class));
				((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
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
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	/**
	 * The isShowing guards stop repeated calls from showing or dismissing the same dialog twice.
	 */
	public final void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	public final void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
}
