package lib.ads.android.sdk.core;

import android.util.Log;

import app.callback.Logger;

/**
 * Stand-in for the SDK initializer the application creates once (double-checked in
 * SuperWallPaperApplication.registerLockReceivers); it only logs its creation.
 */
public class SdkInitializer {

    public static volatile SdkInitializer instance;

    public SdkInitializer() {
        Log.d(Logger.TAG, "sdk initialized");
    }
}
