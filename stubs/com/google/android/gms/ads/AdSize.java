// Stand-in for the ad service (no network, no account): banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * No dimensions here, unlike the real constant.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
