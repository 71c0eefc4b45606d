package com.rendalor.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.RechargeRequest;
import com.rendalor.requestmanager.ViewBillRequest;
import com.rendalor.utils.Constant;
import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public Context CONTEXT;
    public RequestListener requestListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    public RechargeListener rechargeListener;
    public TextView pp, p, b, amt, billdate, billperiod, bill_number, cust_name;
    public TextView max, du;
    public EditText mnno, mnlabel, inputAmount;
    public TextView balance;


    public String drop7, drop8, drop9, drop10;

    public EditText showfield7_textbox;
    public EditText showfield7_textboxmultiline;
    public EditText showfield8_textbox;
    public EditText showfield8_textboxmultiline;
    public EditText showfield9_textbox;
    public EditText showfield9_textboxmultiline;

    public EditText showfield10_textbox;
    public EditText showfield10_textboxmultiline;
    public boolean showfield7 = false;
    public boolean field7type_text = false;
    public boolean field7type_multiline = false;

    public boolean field7type_down = false;
    public boolean field7type_file = false;
    public String field7_file_base64 = null;
    public EditText showfield8_dropdown;
    public EditText showfield9_dropdown;
    public EditText showfield10_dropdown;
    public boolean showfield8 = false;
    public boolean field8type_text = false;
    public boolean field8type_multiline = false;
    public boolean field8type_down = false;
    public boolean field8type_file = false;
    public String invalidf8 = "invalid ";
    public String field8_file_base64 = null;
    public boolean field8ismandatory = false;

    public boolean showfield9 = false;
    public boolean field9type_text = false;
    public boolean field9type_multiline = false;
    public boolean field9type_down = false;
    public boolean field9type_file = false;
    public String invalidf9 = "invalid ";
    public String field9_file_base64 = null;
    public boolean field9ismandatory = false;

    public boolean showfield10 = false;
    public boolean field10type_text = false;
    public boolean field10type_multiline = false;
    public boolean field10type_down = false;
    public boolean field10type_file = false;
    public String invalidf10 = "invalid ";
    public String field10_file_base64 = null;
    public boolean field10ismandatory = false;


    // Returns the value of dynamic field 7 according to its input type, or "" when hidden.
    public final String Field7_Value() {
        try {
            String field_value = "";
            if (showfield7) {
                if (field7type_text) {

                    return showfield7_textbox.getText().toString().trim();
                } else if (field7type_multiline) {

                    return showfield7_textboxmultiline.getText().toString().trim();
                } else if (field7type_down) {

                    return drop7;
                } else if (field7type_file) {

                    return field7_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public final boolean validatedField8() {
        try {

            if (showfield8 && field8ismandatory) {
                if (field8type_text) {
                    String field8_value = showfield8_textbox.getText().toString().trim();
                    if (field8_value.length() < 1) {


                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();

                        return false;
                    } else {

                        return true;
                    }
                } else if (field8type_multiline) {
                    String field8_value = showfield8_textboxmultiline.getText().toString().trim();


                    if (field8_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();

                        return false;

                    } else {

                        return true;
                    }
                } else if (field8type_down) {
                    String field8_value = showfield8_dropdown.getText().toString().trim();

                    if (field8_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();

                        return false;

                    } else {
                        return true;
                    }
                } else if (field8type_file) {

                    if (field8_file_base64.length() < 1) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();
                        return false;
                    } else {
                        return true;

                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final String Field8_Value() {
        try {

            String field_value = "";
            if (showfield8) {
                if (field8type_text) {

                    return showfield8_textbox.getText().toString().trim();
                } else if (field8type_multiline) {

                    return showfield8_textboxmultiline.getText().toString().trim();
                } else if (field8type_down) {

                    return drop8;
                } else if (field8type_file) {

                    return field8_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public final boolean validatedField9() {
        try {

            if (showfield9 && field9ismandatory) {
                if (field9type_text) {
                    String field9_value = showfield9_textbox.getText().toString().trim();
                    if (field9_value.length() < 1) {


                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();

                        return false;
                    } else {

                        return true;
                    }
                } else if (field9type_multiline) {
                    String field9_value = showfield9_textboxmultiline.getText().toString().trim();


                    if (field9_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();

                        return false;

                    } else {

                        return true;
                    }
                } else if (field9type_down) {
                    String field9_value = showfield9_dropdown.getText().toString().trim();

                    if (field9_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();

                        return false;

                    } else {
                        return true;
                    }
                } else if (field9type_file) {

                    if (field9_file_base64.length() < 1) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();
                        return false;
                    } else {
                        return true;

                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final String Field9_Value() {
        try {

            String field_value = "";
            if (showfield9) {
                if (field9type_text) {

                    return showfield9_textbox.getText().toString().trim();
                } else if (field9type_multiline) {

                    return showfield9_textboxmultiline.getText().toString().trim();
                } else if (field9type_down) {

                    return drop9;
                } else if (field9type_file) {

                    return field9_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public final boolean validatedField10() {
        try {

            if (showfield10 && field10ismandatory) {
                if (field10type_text) {
                    String field10_value = showfield10_textbox.getText().toString().trim();
                    if (field10_value.length() < 1) {


                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();

                        return false;
                    } else {

                        return true;
                    }
                } else if (field10type_multiline) {
                    String field10_value = showfield10_textboxmultiline.getText().toString().trim();


                    if (field10_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();

                        return false;

                    } else {

                        return true;
                    }
                } else if (field10type_down) {
                    String field10_value = showfield10_dropdown.getText().toString().trim();

                    if (field10_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();

                        return false;

                    } else {
                        return true;
                    }
                } else if (field10type_file) {

                    if (field10_file_base64.length() < 1) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();
                        return false;
                    } else {
                        return true;

                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final String Field10_Value() {
        try {

            String field_value = "";
            if (showfield10) {
                if (field10type_text) {

                    return showfield10_textbox.getText().toString().trim();
                } else if (field10type_multiline) {

                    return showfield10_textboxmultiline.getText().toString().trim();
                } else if (field10type_down) {

                    return drop10;
                } else if (field10type_file) {

                    return field10_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public final void requestFocus(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }

    }

    public final void getViewBill(String mobileNumber, String operator, String field1, String field2, String field3, String field4, String field5,
                              String field6, String field7, String field8, String field9, String field10) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait...");
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobileNumber);
                params.put(AppConfig.OP, operator);
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FIELD3, field3);
                params.put(AppConfig.FIELD4, field4);
                params.put(AppConfig.FIELD5, field5);
                params.put(AppConfig.FIELD6, field6);
                params.put(AppConfig.FIELD7, field7);
                params.put(AppConfig.FIELD8, field8);
                params.put(AppConfig.FIELD9, field9);
                params.put(AppConfig.FIELD10, field10);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ViewBillRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.Bill, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onStatus(String message_type, String message) {
        try {
            hideDialog();
            if (message_type.equals("BILL")) {
                try {
                    if (message.equals("true")) {
                        if (Constant.BILL != null) {
                            if (Constant.BILL.size() > 0) {
                                findViewById(R.id.txt).setVisibility(View.VISIBLE);
                                if (Constant.BILL.get(0).getCustomername() != null && Constant.BILL.get(0).getCustomername().length() > 0) {
                                    cust_name.setText(Constant.BILL.get(0).getCustomername());
                                } else {
                                    cust_name.setText("N/A");
                                }

                                if (Constant.BILL.get(0).getBillnumber() != null && Constant.BILL.get(0).getBillnumber().length() > 0) {
                                    bill_number.setText("Bill Number : " + Constant.BILL.get(0).getBillnumber());
                                } else {
                                    bill_number.setText("Bill Number : N/A");
                                }

                                if (Constant.BILL.get(0).getBillAmount() != null && Constant.BILL.get(0).getBillAmount().length() > 0) {
                                    amt.setText("\u20B9 " + Constant.BILL.get(0).getBillAmount());
                                    inputAmount.setText(Constant.BILL.get(0).getBillAmount());
                                    inputAmount.setSelection(Constant.BILL.get(0).getBillAmount().length());
                                    requestFocus(inputAmount);

                                    findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                                } else {
                                    amt.setText("N/A");
                                    inputAmount.setText("");
                                    findViewById(R.id.recharge).setVisibility(View.GONE);
                                }

                                if (Constant.BILL.get(0).getBilldate() != null && Constant.BILL.get(0).getBilldate().length() > 0) {
                                    billdate.setText("Bill Date : " + Constant.BILL.get(0).getBilldate());
                                } else {
                                    billdate.setText("Bill Date : N/A");
                                }

                                if (Constant.BILL.get(0).getBillperiod() != null && Constant.BILL.get(0).getBillperiod().length() > 0) {
                                    billperiod.setText("Bill Period : " + Constant.BILL.get(0).getBillperiod());
                                } else {
                                    billperiod.setText("Bill Period : N/A");
                                }


                                b.setVisibility(View.GONE);

                                if (Constant.BILL.get(0).getDueDate() != null && !Constant.BILL.get(0).getDueDate().equals("NA") && Constant.BILL.get(0).getDueDate().length() > 0) {
                                    String dt = Constant.BILL.get(0).getDueDate();
                                    du.setText("Bill Due Date : " + Constant.BILL.get(0).getDueDate());
                                } else {
                                    du.setText("");
                                    du.setVisibility(View.GONE);
                                }


                                String maxdt = Constant.BILL.get(0).getMaxBillAmount();
                                if (Constant.BILL.get(0).getMaxBillAmount() != null && Constant.BILL.get(0).getMaxBillAmount().length() > 0) {
                                    max.setText("Max Bill Amt : " + Constant.BILL.get(0).getMaxBillAmount());
                                } else {
                                    max.setText("");
                                    max.setVisibility(View.GONE);
                                }


                                p.setVisibility(View.GONE);
                                pp.setVisibility(View.GONE);
                            }
                        }
                    } else if (message.equals("false")) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(getString(R.string.oops));
                        pDialog.setContentText(Constant.BILL.get(0).getStatusMessage());
                        pDialog.show();


                    } else {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(getString(R.string.oops));
                        pDialog.setContentText(getString(R.string.something));
                        pDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (message_type.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else {


                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void onRechargeCall(String mobileNumber, String amount, String operator, String field1, String field2, String field3, String field4, String field5,
                                 String field6, String field7, String field8, String field9, String field10) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobileNumber);
                params.put(AppConfig.OP, operator);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FIELD3, field3);
                params.put(AppConfig.FIELD4, field4);
                params.put(AppConfig.FIELD5, field5);
                params.put(AppConfig.FIELD6, field6);
                params.put(AppConfig.FIELD7, field7);
                params.put(AppConfig.FIELD8, field8);
                params.put(AppConfig.FIELD9, field9);
                params.put(AppConfig.FIELD10, field10);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onRecharge(String message_type, String message, RechargeBean rechargeBean) {

        try {
            hideDialog();
            if (message_type.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(getString(R.string.pending));
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                }

                mnlabel.setText("");
                inputAmount.setText("");

                loadUI();
            } else if (message_type.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.server));
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public final void showDialog() {

        if (!pDialog.isShowing()) {

            pDialog.show();
        }

    }

    public final void hideDialog() {
        if (pDialog.isShowing()) {

            pDialog.dismiss();

        }
    }

}
