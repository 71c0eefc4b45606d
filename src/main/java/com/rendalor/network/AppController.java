/*
 * Application entry point that turns on AppCompat vector drawables from resources when the class
 * loads, then at process start initialises three SDK preference stores and a voucher holder with
 * this context and calls getInstance on each only after all four init calls.
 */
package com.rendalor.network;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import in.landeria.android.sdk.plansheet.utils.SharedPref;
import in.landeria.android.sdk.vouchers.ui.MyVoucherHolder;

public class AppController extends Application {

    static {
        // Static initialiser, so it runs once when the class is loaded, ahead of onCreate and any
        // activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPref.Companion.init(this);
        in.landeria.android.sdk.raybus.utils.SharedPref.Companion.init(this);
        in.landeria.android.sdk.vouchers.utils.SharedPref.Companion.init(this);
        MyVoucherHolder.Companion.init(this);

        SharedPref.Companion.getInstance(this);
        in.landeria.android.sdk.raybus.utils.SharedPref.Companion.getInstance(this);
        in.landeria.android.sdk.vouchers.utils.SharedPref.Companion.getInstance(this);
        MyVoucherHolder.Companion.getInstance();
    }
}
