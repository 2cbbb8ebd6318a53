// Stand-in for the ad SDK's settings (the real ad service can't be had here): the mode is kept and
// changes nothing.
package com.facebook.ads;

public final class AdSettings {
    public enum MultiprocessSupportMode { MULTIPROCESS_SUPPORT_MODE_AUTO, MULTIPROCESS_SUPPORT_MODE_ON, MULTIPROCESS_SUPPORT_MODE_OFF }

    static MultiprocessSupportMode multiprocessSupportMode;

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
        multiprocessSupportMode = mode;
    }
}
