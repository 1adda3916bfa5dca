package io.fabric.sdk.android;

import android.content.Context;

/**
 * Plain stand-in for the Fabric crash-reporting service, which is not served here: with() takes
 * the kits and reports nothing anywhere.
 */
public class Fabric {

    private static Fabric instance;

    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
