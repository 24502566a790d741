// Stand-in for the AppLovin SDK (its AAR needs Google-only packages): initialising does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
