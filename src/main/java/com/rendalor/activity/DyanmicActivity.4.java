package com.rendalor.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;

import sweet.SweetAlertDialog;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public String drop1, drop2, drop3, drop4, drop5, drop6;
    public Context CONTEXT;
    public EditText showfield1_textbox, showfield2_textbox, showfield3_textbox, showfield4_textbox, showfield5_textbox, showfield6_textbox, showfield7_textbox;
    public EditText showfield1_dropdown, showfield2_dropdown, showfield3_dropdown, showfield4_dropdown, showfield5_dropdown, showfield6_dropdown, showfield7_dropdown;
    public EditText showfield1_textboxmultiline, showfield2_textboxmultiline, showfield3_textboxmultiline, showfield4_textboxmultiline, showfield5_textboxmultiline, showfield6_textboxmultiline, showfield7_textboxmultiline;
    public EditText inputAmount;
    public TextView errorinputAmount;

    public String opCode = "";
    public int minamt = 1;
    public int maxamt = 100000;
    public String invalidamt = "invalid ";

    public boolean showfield1 = false, field1type_text = false, field1type_multiline = false, field1type_down = false, field1type_file = false;
    public String invalidf1 = "invalid ";
    public String field1_file_base64 = null;
    public boolean field1ismandatory = false;

    public boolean showfield2 = false, field2type_text = false, field2type_multiline = false, field2type_down = false, field2type_file = false;
    public String invalidf2 = "invalid ";
    public String field2_file_base64 = null;
    public boolean field2ismandatory = false;

    public boolean showfield3 = false, field3type_text = false, field3type_multiline = false, field3type_down = false, field3type_file = false;
    public String invalidf3 = "invalid ";
    public String field3_file_base64 = null;
    public boolean field3ismandatory = false;

    public boolean showfield4 = false, field4type_text = false, field4type_multiline = false, field4type_down = false, field4type_file = false;
    public String invalidf4 = "invalid ";
    public String field4_file_base64 = null;
    public boolean field4ismandatory = false;

    public boolean showfield5 = false, field5type_text = false, field5type_multiline = false, field5type_down = false, field5type_file = false;
    public String invalidf5 = "invalid ";
    public String field5_file_base64 = null;
    public boolean field5ismandatory = false;

    public boolean showfield6 = false, field6type_text = false, field6type_multiline = false, field6type_down = false, field6type_file = false;
    public String invalidf6 = "invalid ";
    public String field6_file_base64 = null;
    public boolean field6ismandatory = false;

    public boolean showfield7 = false, field7type_text = false, field7type_multiline = false, field7type_down = false, field7type_file = false;
    public String invalidf7 = "invalid ";
    public String field7_file_base64 = null;
    public boolean field7ismandatory = false;

    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(inputAmount.getText().toString().trim()) < Double.parseDouble(Integer.toString(minamt))) {
                    errorinputAmount.setText(invalidamt);
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                } else if (Double.parseDouble(inputAmount.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxamt))) {
                    errorinputAmount.setText(invalidamt);
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                }
                errorinputAmount.setVisibility(View.GONE);
                return true;
            } else {
                errorinputAmount.setText(invalidamt);
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }


    public final boolean validateOP() {
        try {
            if (opCode == null || opCode.equals("")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    public final boolean validatedField1() {
        try {
            if (showfield1) {
                if (field1ismandatory) {
                    if (field1type_text) {
                        if (showfield1_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }

                    } else if (field1type_multiline) {
                        if (showfield1_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }

                    } else if (field1type_down) {
                        if (showfield1_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }

                    } else if (field1type_file) {
                        if (field1_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }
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

    public final String Field1_Value() {
        try {
            if (showfield1) {
                if (field1type_text) {
                    return showfield1_textbox.getText().toString().trim();
                } else if (field1type_multiline) {
                    return showfield1_textboxmultiline.getText().toString().trim();
                } else if (field1type_down) {
                    return drop1;
                } else if (field1type_file) {
                    return field1_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }


    public final boolean validatedField2() {
        try {
            if (showfield2) {
                if (field2ismandatory) {
                    if (field2type_text) {
                        if (showfield2_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }

                    } else if (field2type_multiline) {
                        if (showfield2_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }

                    } else if (field2type_down) {
                        if (showfield2_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }

                    } else if (field2type_file) {
                        if (field2_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }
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


    public final String Field2_Value() {
        try {
            if (showfield2) {
                if (field2type_text) {
                    return showfield2_textbox.getText().toString().trim();
                } else if (field2type_multiline) {
                    return showfield2_textboxmultiline.getText().toString().trim();
                } else if (field2type_down) {
                    return drop2;
                } else if (field2type_file) {
                    return field2_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }

    public final boolean validatedField3() {
        try {
            if (showfield3) {
                if (field3ismandatory) {
                    if (field3type_text) {
                        if (showfield3_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }

                    } else if (field3type_multiline) {
                        if (showfield3_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }

                    } else if (field3type_down) {
                        if (showfield3_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }

                    } else if (field3type_file) {
                        if (field3_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }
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


    public final String Field3_Value() {
        try {
            if (showfield3) {
                if (field3type_text) {
                    return showfield3_textbox.getText().toString().trim();
                } else if (field3type_multiline) {
                    return showfield3_textboxmultiline.getText().toString().trim();
                } else if (field3type_down) {
                    return drop3;
                } else if (field3type_file) {
                    return field3_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }

    public final boolean validatedField4() {
        try {
            if (showfield4) {
                if (field4ismandatory) {
                    if (field4type_text) {
                        if (showfield4_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }

                    } else if (field4type_multiline) {
                        if (showfield4_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }

                    } else if (field4type_down) {
                        if (showfield4_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }

                    } else if (field4type_file) {
                        if (field4_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }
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


    public final String Field4_Value() {
        try {
            if (showfield4) {
                if (field4type_text) {
                    return showfield4_textbox.getText().toString().trim();
                } else if (field4type_multiline) {
                    return showfield4_textboxmultiline.getText().toString().trim();
                } else if (field4type_down) {
                    return drop4;
                } else if (field4type_file) {
                    return field4_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }


    public final boolean validatedField5() {
        try {
            if (showfield5) {
                if (field5ismandatory) {
                    if (field5type_text) {
                        if (showfield5_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }
                    } else if (field5type_multiline) {
                        if (showfield5_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }

                    } else if (field5type_down) {
                        if (showfield5_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }

                    } else if (field5type_file) {
                        if (field5_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }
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


    public final String Field5_Value() {
        try {

            if (showfield5) {
                if (field5type_text) {
                    return showfield5_textbox.getText().toString().trim();
                } else if (field5type_multiline) {
                    return showfield5_textboxmultiline.getText().toString().trim();
                } else if (field5type_down) {
                    return drop5;
                } else if (field5type_file) {
                    return field5_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }

    public final boolean validatedField6() {
        try {
            if (showfield6) {
                if (field6ismandatory) {
                    if (field6type_text) {
                        if (showfield6_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }

                    } else if (field6type_multiline) {
                        if (showfield6_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }

                    } else if (field6type_down) {
                        if (showfield6_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }

                    } else if (field6type_file) {
                        if (field6_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }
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


    public final String Field6_Value() {
        try {

            if (showfield6) {
                if (field6type_text) {
                    return showfield6_textbox.getText().toString().trim();
                } else if (field6type_multiline) {
                    return showfield6_textboxmultiline.getText().toString().trim();
                } else if (field6type_down) {
                    return drop6;
                } else if (field6type_file) {
                    return field6_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }


    public final boolean validatedField7() {
        try {
            if (showfield7) {
                if (field7ismandatory) {
                    if (field7type_text) {
                        if (showfield7_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }

                    } else if (field7type_multiline) {
                        if (showfield7_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }

                    } else if (field7type_down) {
                        if (showfield7_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }

                    } else if (field7type_file) {
                        if (field7_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }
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
}
