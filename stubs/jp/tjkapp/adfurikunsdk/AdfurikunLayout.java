// Stand-in for Adfurikun's ad layout (Adfurikun is not served here, and there is no network): a
// FrameLayout that keeps its app key and logs when its rotation starts and stops.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
    private String appKey;

    public AdfurikunLayout(Context context) {
        super(context);
    }

    public void setAdfurikunAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void onResume() {
    }

    public void startRotateAd() {
        Log.d("AdfurikunLayout", "rotation started: " + appKey);
    }

    public void restartRotateAd() {
        Log.d("AdfurikunLayout", "rotation restarted: " + appKey);
    }

    public void stopRotateAd() {
        Log.d("AdfurikunLayout", "rotation stopped: " + appKey);
    }
}
