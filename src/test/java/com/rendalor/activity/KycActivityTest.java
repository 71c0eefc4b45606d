/*
 * Checks the KYC flow for a REQUIRED status taken from seeded session values. The screen shows
 * that status and its remark. Tapping the front Aadhaar slot starts CropImageActivity for result
 * with request code 101, and the crop screen opens a gallery chooser. Robolectric shadows record
 * these starts instead of running them, so the test feeds each result back by hand: first the
 * picked image into the crop screen, then the crop screen's result into the KYC screen. The picked
 * image is a real 8x8 PNG registered under a content URI, so it can be read as an image.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class KycActivityTest {

    @Test
    public void requiredKycTakesThePickedAadhaarImage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new SessionManager(app).put("kycstatus", "REQUIRED", "kycremark", "Upload your documents");
        // Both permissions are granted up front, so the clicks below do not depend on a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // the Services tab starts it without extras
        KycActivity kyc = Robolectric.buildActivity(KycActivity.class).setup().get();

        assertEquals(kyc.getString(R.string.your_kyc) + " REQUIRED", ((TextView) kyc.findViewById(R.id.kyc_status)).getText().toString());
        assertEquals("Upload your documents", ((TextView) kyc.findViewById(R.id.kyc_reason)).getText().toString());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());

        kyc.findViewById(R.id.aadhaar_front_click).performClick();
        // The click is only recorded as a start for result. The crop screen is then built from
        // that same intent.
        ShadowActivity.IntentForResult toCrop = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        assertEquals(101, toCrop.requestCode);

        // the crop screen lets the user pick an image from the gallery
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        // The crop screen's first start is a chooser wrapping the GET_CONTENT pick intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(crop).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes are used so that reading the picked URI yields an image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivering the chooser result makes the crop screen set RESULT_OK along with a result
        // intent.
        shadowOf(crop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // The crop result goes back under the original intent, so the KYC screen handles it as
        // request 101.
        shadowOf(kyc).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // Once an image is set, the front placeholder is hidden and the ImageView holds a
        // drawable.
        assertEquals(View.GONE, kyc.findViewById(R.id.aadhaar_front_hide).getVisibility());
        assertNotNull(((ImageView) kyc.findViewById(R.id.aadhaar_front_img)).getDrawable());
    }
}
