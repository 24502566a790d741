// Stand-in for Adfurikun's movie reward bridge (Adfurikun is not served here): it takes the
// activity's lifecycle calls and logs each.
package jp.tjkapp.adfurikun.moviereward.cocos2dx;

import android.app.Activity;
import android.util.Log;

public class AdfurikunRewardActivityBridge {
    private static final String TAG = "AdfurikunRewardBridge";

    public AdfurikunRewardActivityBridge(Activity activity) {
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
