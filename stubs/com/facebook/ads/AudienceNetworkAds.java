// Stand-in for the ad SDK's entry point (the real ad service can't be had here): it only records
// that it was initialised. No ad is ever served.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
