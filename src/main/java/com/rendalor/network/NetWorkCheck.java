/*
 * Reports whether the active network is connected or connecting. It returns false when the
 * connectivity service or network info is missing or any exception is thrown, and logs that
 * exception only when AppConfig.LOG is on.
 */
package com.rendalor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rendalor.config.AppConfig;

public class NetWorkCheck {
    public Boolean checkNow(Context context) {
        Boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm!=null){
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                // Connecting also counts, so true does not mean traffic can flow yet.
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    isConnected = true;
                }
            }
        } catch (Exception ex) {

            if (AppConfig.LOG)
                Log.e("CheckConnectivity: ", ex.getMessage());
        }
        return isConnected;
    }
}
