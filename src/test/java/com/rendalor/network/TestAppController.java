package com.rendalor.network;

import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The application Robolectric starts in the tests (it takes Test + the manifest's application class when there is
 * one). On a device the manifest's FirebaseInitProvider is started before Application.onCreate and starts Firebase;
 * Robolectric starts no provider, so this starts that one, as the manifest declares it, before the app's onCreate.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        // The ProviderInfo carries the authority the manifest declares. attachInfo runs the
        // provider's onCreate, which starts Firebase. This has to come before super.onCreate so
        // the app finds Firebase already started.
        new FirebaseInitProvider().attachInfo(this, getPackageManager().resolveContentProvider("com.rendalor.firebaseinitprovider", 0));
        super.onCreate();
    }
}
