// Stand-in for AdMob's banner view (AdMob is not served here, and there is no network): a
// FrameLayout whose load succeeds at once and shows a plain placeholder banner of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Always fills at once with a placeholder, unlike AdMob, which loads over the network.
     */
    public void loadAd(AdRequest request) {
        post(() -> {
            float density = getResources().getDisplayMetrics().density;
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
            removeAllViews();
            addView(banner, new LayoutParams(adSize.width < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.width * density),
                    (int) (adSize.height * density)));
        });
    }
}
