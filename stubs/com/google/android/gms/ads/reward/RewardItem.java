// Stand-in for AdMob's reward item (AdMob is not served here): AppActivity reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
