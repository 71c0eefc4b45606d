/*
 * Shows a list of beneficiary bank accounts in a RecyclerView and lets the user start a transfer,
 * request activation of a non-active account, or deactivate an account. It also filters the list
 * by typed text. Each row click reads the beneficiary at the holder's adapter position. Activation
 * and deactivation first ask for confirmation, store the reference and beneficiary code in shared
 * fields, and send a server request with this adapter as listener. onStatus then hides the
 * progress dialog, opens the OTP screen on the two success codes or shows the response text
 * otherwise, and then sends a keep-alive request. filter rebuilds the displayed list from a copy
 * taken at construction.
 */
package com.rendalor.rbldmr.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.rbldmr.activity.RBLOTPActivity;
import com.rendalor.rbldmr.activity.RBLTransferActivity;
import com.rendalor.rbldmr.model.BeneficiaryDetail;
import com.rendalor.rbldmr.rblrequestmanager.RBLDeactivateBeneficiaryRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLReSendBeneficiaryRegistrationOTPRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Adapter and server-response listener in one object, so request callbacks can reach the list's
 * context and the last stored beneficiary values.
 */
public class RBLBeneficiariesAdapter extends RecyclerView.Adapter<RBLBeneficiariesAdapter.MyViewHolder> implements RequestListener {
	public static final String TAG = "RBLBeneficiariesAdapter";
	/**
	 * Cast to Activity when launching screens, so it must be an Activity context, not an
	 * application context.
	 */
	public final Context CONTEXT;
	/**
	 * RBL_BENEFICIARIES_LIST is the caller's list itself; it is displayed and is cleared and
	 * refilled by filter. arraylist is a full copy that filter reads from. loadlist is a second
	 * copy made the same way.
	 */
	public List<BeneficiaryDetail> RBL_BENEFICIARIES_LIST,arraylist,loadlist;
	public ProgressDialog pDialog;
	public SessionManager session;
	public Intent intent;
	/**
	 * Hold the values of the last confirmed activate or delete action so onStatus can forward them
	 * to the OTP screen. A later confirmation overwrites them.
	 */
	public String trans_no = "", bencode = "";
	/**
	 * Points at this adapter, so every request response arrives in onStatus below.
	 */
	public RequestListener _requestListener;

	public RBLBeneficiariesAdapter(Context context, List<BeneficiaryDetail> DataList, BalUpdateListener lu, BalUpdateListener lu2) {
		this.CONTEXT = context;
		this.RBL_BENEFICIARIES_LIST = DataList;
		this._requestListener = this;
		session = new SessionManager(CONTEXT);
		pDialog = new ProgressDialog(CONTEXT);
		// Not cancelable, so only hideDialog in onStatus closes it once a request has been sent.
		pDialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arraylist = new ArrayList<>();
		// The copy is taken before any filtering, so clearing the displayed list in filter never
		// loses entries.
		arraylist.addAll(RBL_BENEFICIARIES_LIST);
		loadlist = new ArrayList<>();
		loadlist.addAll(RBL_BENEFICIARIES_LIST);
	}

	@Override
	public RBLBeneficiariesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rblbenef, parent, false);
		return new RBLBeneficiariesAdapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RBLBeneficiariesAdapter.MyViewHolder holder, final int position) {
		try {
			// Binding runs only when the list has entries; any exception from this block is logged
			// below.
			if (RBL_BENEFICIARIES_LIST.size() > 0 && RBL_BENEFICIARIES_LIST != null) {
				holder.nickname.setText(RBL_BENEFICIARIES_LIST.get(position).getName());

				// Exact, case-sensitive match. "ACTIVE" shows the active icon and the transfer
				// action and hides validate; any other status shows validate only. A null status
				// throws and is caught below.
				if (RBL_BENEFICIARIES_LIST.get(position).getStatus().equals("ACTIVE")) {
					holder.active.setVisibility(View.VISIBLE);
					holder.trans.setVisibility(View.VISIBLE);
					holder.validates.setVisibility(View.GONE);
				} else {
					holder.active.setVisibility(View.GONE);
					holder.trans.setVisibility(View.GONE);
					holder.validates.setVisibility(View.VISIBLE);
				}

				holder.bank.setText(RBL_BENEFICIARIES_LIST.get(position).getBankName());
				holder.ifsc.setText(RBL_BENEFICIARIES_LIST.get(position).getBankIfscode());
				holder.accountnumber.setText(RBL_BENEFICIARIES_LIST.get(position).getBankAccountNumber());
				// Tags record the bound position, but onClick reads getAdapterPosition instead.
				holder.validates.setTag(position);
				holder.trans.setTag(position);
				holder.del.setTag(position);
			}
		} catch (Exception e) {
			// A failed bind is recorded in Crashlytics and the row keeps whatever views it already
			// had.
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// Follows the filtered list, so the row count shrinks while a filter is applied.
		return RBL_BENEFICIARIES_LIST.size();
	}

	/**
	 * Holds one row's views and handles clicks on its three actions.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView nickname, bank, ifsc, accountnumber, validates, trans, del;
		public ImageView active;

		public MyViewHolder(View view) {
			super(view);
			nickname = (TextView) view.findViewById(R.id.nickname);
			active = (ImageView) view.findViewById(R.id.active);
			bank = (TextView) view.findViewById(R.id.bank);
			ifsc = (TextView) view.findViewById(R.id.ifsc);
			accountnumber = (TextView) view.findViewById(R.id.accountnumber);
			validates = (TextView) view.findViewById(R.id.validates);
			trans = (TextView) view.findViewById(R.id.trans);
			del = (TextView) view.findViewById(R.id.del);

			// The holder itself is the click listener; onClick tells the actions apart by view id.
			view.findViewById(R.id.validates).setOnClickListener(this);
			view.findViewById(R.id.trans).setOnClickListener(this);
			view.findViewById(R.id.del).setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			try {
				switch (view.getId()) {
					case R.id.validates:
						final SweetAlertDialog pDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
						pDialog1.setTitleText(CONTEXT.getResources().getString(R.string.title));
						pDialog1.setContentText("Are you sure to active this beneficiary account?");
						pDialog1.setCancelText(CONTEXT.getResources().getString(R.string.no));
						pDialog1.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
						pDialog1.showCancelButton(true);
						pDialog1.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismissWithAnimation();
							}
						});
						pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismissWithAnimation();
								// The row is read when the user confirms, not when validate was
								// tapped. The fields set here are used later by onStatus to build
								// the OTP intent.
								trans_no = RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getOrgTransRefNum();
								bencode = RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getBeneficiaryCode();
								ReSendBeneficiaryRegistrationOTP(trans_no, bencode);
							}
						});
						pDialog1.show();
						break;

					case R.id.trans:
						// Passes six fields of the tapped beneficiary to the transfer screen, then
						// finishes the current activity so Back does not return to this list.
						Intent intent = new Intent(CONTEXT, RBLTransferActivity.class);
						intent.putExtra(AppConfig.RBL_INTENT_BENCODE, RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getBeneficiaryCode());
						intent.putExtra(AppConfig.RBL_INTENT_ORGACNO, RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getOrgAckNo());
						intent.putExtra(AppConfig.RBL_INTENT_NAME, RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getName());
						intent.putExtra(AppConfig.RBL_INTENT_NO, RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getBankAccountNumber());
						intent.putExtra(AppConfig.RBL_INTENT_BANK, RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getBankName());
						intent.putExtra(AppConfig.RBL_INTENT_IFSC, RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getBankIfscode());
						((Activity) CONTEXT).startActivity(intent);
						((Activity) CONTEXT).finish();
						((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
						break;

					case R.id.del:
						final SweetAlertDialog pDialog2 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
						pDialog2.setTitleText(CONTEXT.getResources().getString(R.string.are));
						pDialog2.setContentText(CONTEXT.getResources().getString(R.string.del));
						pDialog2.setCancelText(CONTEXT.getResources().getString(R.string.no));
						pDialog2.setConfirmText(CONTEXT.getResources().getString(R.string.yes));
						pDialog2.showCancelButton(true);
						pDialog2.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismissWithAnimation();
							}
						});
						pDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismissWithAnimation();
								// trans_no is stored, but only the beneficiary code is sent for
								// deactivation; onStatus sends "0" as the reference for this path.
								trans_no = RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getOrgTransRefNum();
								bencode = RBL_BENEFICIARIES_LIST.get(getAdapterPosition()).getBeneficiaryCode();
								DeactivateBeneficiary(bencode);
							}
						});
						pDialog2.show();
						break;
				}
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().log(TAG);
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server to resend the registration OTP for a beneficiary. The progress dialog is
	 * shown before sending and stays up until onStatus hides it.
	 */
	public final void ReSendBeneficiaryRegistrationOTP(String trans_no, String bencode) {
		try {
			if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
				pDialog.setMessage(AppConfig.PLEASEWAIT);
				showDialog();
				Map<String, String> params = new HashMap<>();
				// The token, session ID and remitter code come from the stored session; the other
				// two values come from the tapped row.
				params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
				params.put("SessionID", session.getPrefRblSession());
				params.put("TransactionRefNo", trans_no);
				params.put("BeneficiaryCode", bencode);
				params.put("RemitterCode", session.getPrefRblCustomer());
				params.put(AppConfig.FORMAT, AppConfig.JSON);
				RBLReSendBeneficiaryRegistrationOTPRequest calladvacerequest = RBLReSendBeneficiaryRegistrationOTPRequest.getInstance(CONTEXT);
				calladvacerequest.serverRequest(_requestListener, AppConfig.RBL_RESENDBENEFICIARYREGISTRATIONOTP_URL, params);
			} else {
				// With no network, only a warning is shown: no request is sent, so onStatus never
				// runs and the progress dialog is never opened.
				SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(CONTEXT.getString(R.string.oops));
				pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
				pDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Same flow as the OTP resend, but without a transaction reference; a "DB0" reply leads to the
	 * OTP screen.
	 */
	public final void DeactivateBeneficiary(String bencode) {
		try {
			if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
				pDialog.setMessage(AppConfig.PLEASEWAIT);
				showDialog();
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
				params.put("SessionID", session.getPrefRblSession());
				params.put("BeneficiaryCode", bencode);
				params.put("RemitterCode", session.getPrefRblCustomer());
				params.put(AppConfig.FORMAT, AppConfig.JSON);
				RBLDeactivateBeneficiaryRequest calladvacerequest = RBLDeactivateBeneficiaryRequest.getInstance(CONTEXT);
				calladvacerequest.serverRequest(_requestListener, AppConfig.RBL_DEACTIVATEBENEFICIARY_URL, params);
			} else {
				SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(CONTEXT.getString(R.string.oops));
				pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
				pDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Sends only the token and session ID. It does not show the progress dialog, so the hideDialog
	 * call in the resulting onStatus has nothing to close.
	 */
	public final void KeepAlive() {
		try {
			if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
				params.put("SessionID", session.getPrefRblSession());
				params.put(AppConfig.FORMAT, AppConfig.JSON);
				RBLKeepAliveRequest calladvacerequest = RBLKeepAliveRequest.getInstance(CONTEXT);
				calladvacerequest.serverRequest(_requestListener, AppConfig.RBL_KEEPALIVE_URL, params);
			} else {
				SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(CONTEXT.getString(R.string.oops));
				pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
				pDialog.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Called for responses to all three requests, because each passes _requestListener. The dialog
	 * is hidden first, whatever the outcome.
	 */
	@Override
	public void onStatus(String status, String response) {
		try {
			hideDialog();
			// "RSBR0" is the OTP-resend success code; the OTP screen gets the stored reference and
			// beneficiary code.
			if (status.equals("RSBR0")) {
				intent = new Intent(CONTEXT, RBLOTPActivity.class);
				intent.putExtra("TransactionRefNo", trans_no);
				intent.putExtra("BeneficiaryCode", bencode);
				((Activity) CONTEXT).startActivity(intent);
				((Activity) CONTEXT).finish();
				((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			}else if (status.equals("DB0")) {
				intent = new Intent(CONTEXT, RBLOTPActivity.class);
				// For deactivation the OTP screen is given "0" in place of a transaction
				// reference.
				intent.putExtra("TransactionRefNo", "0");
				intent.putExtra("BeneficiaryCode", bencode);
				((Activity) CONTEXT).startActivity(intent);
				((Activity) CONTEXT).finish();
				((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			} else {
				// Any other status shows the server's response string as the message.
				SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(CONTEXT.getString(R.string.oops));
				pDialog.setContentText(response);
				pDialog.show();
			}
			// Runs after each branch, so every handled response is followed by a keep-alive
			// request.
			KeepAlive();
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * The check avoids calling show on a dialog that is already visible when requests overlap.
	 */
	public final void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * dismiss is called only while the dialog is visible, so calls with no request pending do
	 * nothing.
	 */
	public final void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Rebuilds the displayed list in place from the full copy, keeping entries whose name, bank,
	 * IFSC or account number contains the text.
	 */
	public void filter(String charText) {
		try {
			// Lowercasing both the query and each field with the default locale makes the match
			// case-insensitive. For example, "sbi" matches a bank name "SBI Bank".
			charText = charText.toLowerCase(Locale.getDefault());
			RBL_BENEFICIARIES_LIST.clear();
			// An empty query restores every entry in its original order.
			if (charText.length() == 0) {
				RBL_BENEFICIARIES_LIST.addAll(arraylist);
			} else {
				for (BeneficiaryDetail wp : arraylist) {
					// The else-if chain adds a beneficiary at most once. For example, "00" found
					// in both IFSC and account number still adds one row. Matches keep the copy's
					// order.
					if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
						RBL_BENEFICIARIES_LIST.add(wp);
					} else if (wp.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
						RBL_BENEFICIARIES_LIST.add(wp);
					} else if (wp.getBankIfscode().toLowerCase(Locale.getDefault()).contains(charText)) {
						RBL_BENEFICIARIES_LIST.add(wp);
					} else if (wp.getBankAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
						RBL_BENEFICIARIES_LIST.add(wp);
					}
				}
			}
			// Redraws every row, because positions may have shifted arbitrarily.
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			// The suffix marks failures from filtering, such as a null field, apart from binding
			// and click failures.
			FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
}
