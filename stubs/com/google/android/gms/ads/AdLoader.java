// Stand-in for AdMob's native ad loader (AdMob is not served here, and there is no network):
// loadAds delivers that many unified native ads at once, posted on the main looper, each with a
// headline, a call to action and one solid-colour image.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * AdMob's builder registers the app install, content ad and ad listeners and the options, and
 * delivers ads from the network. This stub keeps only the unified listener, so failures and other
 * ad formats never arrive.
 */
public class AdLoader {
    private static final int[] IMAGE_COLORS = {Color.rgb(0x42, 0xA5, 0xF5), Color.rgb(0x66, 0xBB, 0x6A)};

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener) {
        this.unifiedListener = unifiedListener;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < maxNumberOfAds; i++) {
            UnifiedNativeAd ad = new UnifiedNativeAd("Native ad " + (i + 1), "Open",
                    new ColorDrawable(IMAGE_COLORS[i % IMAGE_COLORS.length]));
            handler.post(() -> unifiedListener.onUnifiedNativeAdLoaded(ad));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(unifiedListener);
        }
    }
}
