package com.rendalor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.cropper.CropImage;
import com.rendalor.cropper.CropImageView;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.utils.Constant;

import fancydialog.FancyAlertDialog;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener,
        RequestListener {
    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public EditText mnlabel, mnno, inputAmount;
    public String Type = "Recharge", selectoperator = "";
    public ImageView icon_img;
    public Button recharge;
    public SessionManager session;

    public String opCode = "";
    public AlertDialog.Builder builder;
    public TextView errormnno;
    public TextView errormnlabel;
    public int mnlengthmin = 1;
    public int mnlengthmax = 9;
    public String invalidnumber = "invalid ";
    public Context CONTEXT;

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5() && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10() && validateAmount()) {
                            FancyAlertDialog.Builder infoAlert = new FancyAlertDialog.Builder(this);
                            infoAlert.setImageDrawable(icon_img.getDrawable());
                            infoAlert.setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                            infoAlert.setTextSubTitle(selectoperator);
                            infoAlert.setBody(mnlabel.getText().toString().trim());
                            infoAlert.setNegativeColor(R.color.red);
                            infoAlert.setNegativeButtonText(getResources().getString(R.string.cancel));
                            infoAlert.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    mnlabel.setText("");
                                    inputAmount.setText("");
                                }
                            });
                            infoAlert.setPositiveButtonText(getResources().getString(R.string.Continue));
                            infoAlert.setPositiveColor(R.color.green);
                            infoAlert.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    onRechargeCall(mnlabel.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                                }
                            });
                            infoAlert.build();
                            infoAlert.show();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.view_bill:
                    try {

                        if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5() && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10()) {
                            getViewBill(mnlabel.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mnlabel.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                ////////////// Field 1///////////////////////

                case R.id.showfield1_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 111);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_dropdown_search:
                    try {

                        if (Constant.ONE != null && Constant.ONE.size() > 0) {
                            createCustomDialog1(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                ////////////// Field 2///////////////////////

                case R.id.showfield2_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 102);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield2_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 112);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield2_dropdown_search:
                    try {

                        if (Constant.TWO != null && Constant.TWO.size() > 0) {
                            createCustomDialog2(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                ////////////// Field 3///////////////////////

                case R.id.showfield3_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 113);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield3_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 103);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield3_dropdown_search:
                    try {

                        if (Constant.THREE != null && Constant.THREE.size() > 0) {
                            createCustomDialog3(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                ////////////// Field 4///////////////////////

                case R.id.showfield4_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 114);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield4_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 104);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield4_dropdown_search:
                    try {

                        if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
                            createCustomDialog4(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            ////////////// Field 5///////////////////////

                case R.id.showfield5_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 115);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield5_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 105);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield5_dropdown_search:
                    try {
                        if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
                            createCustomDialog5(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
              ////////////// Field 6///////////////////////

                case R.id.showfield6_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 116);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield6_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 106);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield6_dropdown_search:
                    try {
                        if (Constant.SIX != null && Constant.SIX.size() > 0) {
                            createCustomDialog6(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

             ////////////// Field 7///////////////////////

                case R.id.showfield7_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 117);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield7_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 107);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield7_dropdown_search:
                    try {
                        if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {
                            createCustomDialog7(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


             ////////////// Field 8///////////////////////

                case R.id.showfield8_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 118);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield8_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 108);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield8_dropdown_search:
                    try {
                        if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {
                            createCustomDialog8(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
             ////////////// Field 9///////////////////////

                case R.id.showfield9_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 119);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield9_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 109);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield9_dropdown_search:
                    try {
                        if (Constant.NINE != null && Constant.NINE.size() > 0) {
                            createCustomDialog9(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


          ////////////// Field 10///////////////////////

                case R.id.showfield10_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 1110);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield10_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 1010);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.showfield10_dropdown_search:
                    try {
                        if (Constant.TEN != null && Constant.TEN.size() > 0) {
                            createCustomDialog10(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final boolean validateNumber() {
        try {

            if (mnlabel.getText().toString().trim().length() < mnlengthmin) {
                errormnlabel.setText(invalidnumber);
                errormnlabel.setVisibility(View.VISIBLE);
                requestFocus(mnlabel);
                return false;

            } else if (mnlabel.getText().toString().trim().length() > mnlengthmax) {
                errormnlabel.setText(invalidnumber);
                errormnlabel.setVisibility(View.VISIBLE);
                requestFocus(mnlabel);
                return false;

            } else {
                errormnlabel.setVisibility(View.GONE);
                requestFocus(mnlabel);
                return true;

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    public final boolean validateCustomerNumber() {
        try {

            if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {

                if (mnno.getText().toString().trim().length() < 1) {
                    errormnno.setText(getString(R.string.err_msg_cust_number));
                    errormnno.setVisibility(View.VISIBLE);
                    requestFocus(mnno);
                    return false;
                } else if (!(mnno.getText().toString().trim().length() > 9)) {
                    errormnno.setText(getString(R.string.err_msg_cust_numberp));
                    errormnno.setVisibility(View.VISIBLE);
                    requestFocus(mnno);
                    return false;
                } else {
                    errormnno.setVisibility(View.GONE);
                    return true;
                }


            } else {
                mnno.setText("");
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


}
