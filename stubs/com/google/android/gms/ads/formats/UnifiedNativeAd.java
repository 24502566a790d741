// Stand-in for AdMob's unified native ad (AdMob is not served here): a headline, a call to action
// and one image, no video.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * Unlike AdMob's abstract UnifiedNativeAd, this stub is concrete and is built directly from its
 * text and image.
 */
public class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String callToAction;
    private final List<NativeAd.Image> images;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String callToAction, Drawable image) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.images = Collections.singletonList(new NativeAd.Image(image));
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
