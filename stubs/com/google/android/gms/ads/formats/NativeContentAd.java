// Stand-in for AdMob's content ad (AdMob is not served here): the stand-in loader delivers none.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
