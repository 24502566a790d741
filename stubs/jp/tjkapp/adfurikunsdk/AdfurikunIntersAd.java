// Stand-in for Adfurikun's interstitial (Adfurikun is not served here, and there is no network):
// keeps the settings added; showing setting i opens a plain dialog titled with its title bar text,
// whose close reaches the listener; finalizeAll dismisses what is shown, the settings stay.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {
    private static final List<String> titleBarTexts = new ArrayList<>();
    private static AlertDialog shown;

    public static void addIntersAdSetting(Context context, String appId, String titleBarText, int type,
                                          int max, String cancelText, String customText) {
        titleBarTexts.add(titleBarText);
    }

    public static void showIntersAd(Activity activity, int index, OnAdfurikunIntersAdFinishListener listener) {
        shown = new AlertDialog.Builder(activity)
                .setTitle(titleBarTexts.get(index))
                .setMessage("Ad")
                .setPositiveButton("Close", (dialog, which) -> listener.onAdfurikunIntersAdClose(index))
                .show();
    }

    public static void adfurikunIntersAdFinalizeAll() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
        Log.d("AdfurikunIntersAd", "finalized all");
    }
}
