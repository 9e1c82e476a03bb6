// Stand-in for the ad SDK, which is not served here: no ad ever loads and no listener is called.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90
}
