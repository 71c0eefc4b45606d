package com.rendalor.cropper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The crop screen: lets the user pick an image (or takes the one it was started with) and gives it back as
 * the crop result.
 */
public class CropImageActivity extends AppCompatActivity {

    public static final String TAG = CropImageActivity.class.getSimpleName();
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the chooser's answer still arrives in
        // onActivityResult, and launching again would stack a second chooser.
        if (savedInstanceState == null) {
            Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            if (source != null) {
                setResult(source, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                setResult(data.getData(), null);
            } else if (resultCode == RESULT_OK) {
                setResult(null, new Exception("no image picked"));
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    public void setResult(Uri uri, Exception error) {
        try {
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, uri);
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, error);
            // A null error gives RESULT_OK; any error gives CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
            // instead.
            setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // finish sits outside the try, so the screen closes even when building the result fails.
        finish();
    }
}
