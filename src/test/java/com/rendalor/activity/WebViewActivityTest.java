/*
 * Starts WebViewActivity with the extras Home's Shop tile uses and checks, through Robolectric's
 * WebView shadow, that the view loads the URL passed as INTENT_BID.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.rendalor.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void homesShopTileOpensTheShop() {
        // as Home's Shop tile starts it
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class);
        intent.putExtra(AppConfig.INTENT_BID, AppConfig.RAY_SHOP);
        intent.putExtra(AppConfig.INTENT_NAME, "true");

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // getLastLoadedUrl returns the URL last passed to loadUrl; no page is fetched.
        assertEquals(AppConfig.RAY_SHOP, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
