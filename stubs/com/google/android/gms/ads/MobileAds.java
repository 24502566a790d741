// Stand-in for AdMob's entry point (AdMob is not served here): initialising does nothing, and each
// activity gets its own rewarded video.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }

    /**
     * Gives a new instance per call, unlike AdMob, which returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
