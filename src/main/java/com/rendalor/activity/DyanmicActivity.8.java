package com.rendalor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.cropper.CropImage;
import com.rendalor.cropper.CropImageView;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public Context CONTEXT;
    public CoordinatorLayout coordinatorLayout;
    public EditText mnlabel, mnno, inputAmount;
    public TextView errormnlabel, errormnno, errorinputAmount;
    public Button recharge;
    public ImageView field1_file, field2_file, field3_file, field4_file, field5_file, field6_file, field7_file, field8_file, field9_file, field10_file;
    public TextView showfield1_file, showfield2_file, showfield3_file, showfield4_file, showfield5_file, showfield6_file, showfield7_file, showfield8_file, showfield9_file, showfield10_file;
    
    public String field1_file_base64 = null;
    public String field2_file_base64 = null;
    public String field3_file_base64 = null;
    public String field4_file_base64 = null;
    public String field5_file_base64 = null;
    public String field6_file_base64 = null;
    public String field7_file_base64 = null;
    public String field8_file_base64 = null;
    public String field9_file_base64 = null;
    public String field10_file_base64 = null;

    /*This method will check whether user has granted storage and camera permission or not*/
    public final boolean checkPhonePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, }, 1);
                    return false;
                } else if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, }, 1);
                    return false;
                }
                return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /*Handles cropped images (request codes 101-109 and 1010) and picked files (111-119 and 1110) for the ten file fields*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield1_file.setText(getFileName(result.getUri()));
                    field1_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field1_file.getDrawable()).getBitmap();
                    field1_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield1_file.setText(file_name);
                    field1_file_base64 = getBase64FromFilePath(fileUri.getPath());

                    Toast.makeText(this, showfield1_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 102) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield2_file.setText(getFileName(result.getUri()));
                    field2_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field2_file.getDrawable()).getBitmap();
                    field2_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield2_file.setText(file_name);
                    field2_file_base64 = getBase64FromFilePath(fileUri.getPath());

                    Toast.makeText(this, showfield2_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 103) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield3_file.setText(getFileName(result.getUri()));
                    field3_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field3_file.getDrawable()).getBitmap();
                    field3_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield3_file.setText(file_name);
                    field3_file_base64 = getBase64FromFilePath(fileUri.getPath());

                    Toast.makeText(this, showfield3_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 104) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield4_file.setText(getFileName(result.getUri()));
                    field4_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field4_file.getDrawable()).getBitmap();
                    field4_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 114) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield4_file.setText(file_name);
                    field4_file_base64 = getBase64FromFilePath(fileUri.getPath());

                    Toast.makeText(this, showfield4_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 105) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield5_file.setText(getFileName(result.getUri()));
                    field5_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field5_file.getDrawable()).getBitmap();
                    field5_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield5_file.setText(file_name);
                    field5_file_base64 = getBase64FromFilePath(fileUri.getPath());

                    Toast.makeText(this, showfield5_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 106) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield6_file.setText(getFileName(result.getUri()));
                    field6_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field6_file.getDrawable()).getBitmap();
                    field6_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 116) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield6_file.setText(file_name);
                    field6_file_base64 = getBase64FromFilePath(fileUri.getPath());

                    Toast.makeText(this, showfield6_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 107) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield7_file.setText(getFileName(result.getUri()));
                    field7_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field7_file.getDrawable()).getBitmap();
                    field7_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 117) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield7_file.setText(file_name);
                    field7_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield7_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 108) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield8_file.setText(getFileName(result.getUri()));
                    field8_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field8_file.getDrawable()).getBitmap();
                    field8_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 118) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield8_file.setText(file_name);
                    field8_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield8_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 109) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield9_file.setText(getFileName(result.getUri()));
                    field9_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field9_file.getDrawable()).getBitmap();
                    field9_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield9_file.setText(file_name);
                    field9_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield9_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 1010) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield10_file.setText(getFileName(result.getUri()));
                    field10_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field10_file.getDrawable()).getBitmap();
                    field10_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1110) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield10_file.setText(file_name);
                    field10_file_base64 = getBase64FromFilePath(fileUri.getPath());
                    Toast.makeText(this, showfield10_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*This method will get control after the user answers the storage and camera permission request*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            try {
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // Offer a shortcut to the app's settings page
                    final Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Show", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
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

    /*Returns the display name of a content:// URI or the decoded file name of a file:// URI, otherwise an empty string*/
    public String getFileName(Uri uri) {
        try {
            String result = "";
            String path = uri.toString();
            File myFile = new File(path);
            if (path.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (path.startsWith("file://")) {
                result = URLDecoder.decode(myFile.getName(), "UTF-8");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    public String getStringImage(Bitmap bitmap_i) {
        try {
            if (bitmap_i != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap_i.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP).toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    public static String getBase64FromFilePath(String filePath) {
        String base64String = "";
        try {
            File file = new File(filePath);
            byte[] buffer = new byte[(int) file.length() + 100];
            int length;
            try (FileInputStream inputStream = new FileInputStream(file)) {
                length = inputStream.read(buffer);
            }
            base64String = Base64.encodeToString(buffer, 0, length, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64String;
    }

    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            switch (view.getId()) {
                case R.id.mnlabel:
                    try {
                        if (!mnlabel.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errormnlabel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mnno:
                    try {
                        if (!mnno.getText().toString().trim().isEmpty()) {
                            validateCustomerNumber();
                        } else {
                            errormnno.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amount:
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {
                            recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.rech_pay));
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }
}
