package com.hubcloud.adhubsdk;

import android.content.Context;

/** STAND-IN for the AdHub ad SDK (not served): a plain ad SDK that only remembers its app id. */
public final class AdHub {
    private static String appId;

    private AdHub() {
    }

    public static void init(Context context, String appId) {
        AdHub.appId = appId;
    }

    static boolean isInitialised() {
        return appId != null;
    }
}
