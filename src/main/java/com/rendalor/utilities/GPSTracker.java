/*
 * Takes one location fix when constructed and keeps it; nothing refreshes it later. canGetLocation
 * tells whether a fix was found, and only then can the getters read its latitude, longitude and
 * accuracy.
 */
package com.rendalor.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The device's last known location (GPS, else network), which the Eko transfer sends with each transfer.
 */
public class GPSTracker {

    public static final String TAG = GPSTracker.class.getSimpleName();
    public Location location;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is tried first. Because the check needs location still null, the network
            // provider is asked only when GPS is off or has no last fix.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    // getLastKnownLocation may return null, which leaves the next provider a
                    // chance.
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when location permission is not granted,
            // is logged to Crashlytics and leaves location null.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Call canGetLocation first: with no fix, location is null and these getters throw
     * NullPointerException.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }
}
