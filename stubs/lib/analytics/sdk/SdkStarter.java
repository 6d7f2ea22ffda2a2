package lib.analytics.sdk;

import android.content.Context;

import app.callback.Logger;

/**
 * Stand-in for the analytics SDK's start call: marks the SDK started (see Logger).
 */
public class SdkStarter {

    public static void start(Context context) {
        new Logger.Builder().build(context, null);
    }
}
