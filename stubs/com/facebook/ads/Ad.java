// Stand-in for the ad SDK's ad type (the real ad service can't be had here).
package com.facebook.ads;

public interface Ad {
}
