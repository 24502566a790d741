/*
 * Hosts the cocos2d-x game as an Android activity and provides static entry points for showing and
 * hiding ads, scheduling local notifications, sharing text, opening URLs and requesting an in-app
 * review. onCreate builds the banner, interstitial and rewarded-video objects once, stores them
 * and the activity itself in static fields, and leaves the banners hidden. Later static calls
 * reach those objects through the shared me reference and hand view changes to mHandler, so the
 * changes happen on the handler's thread after the call has returned. Native-ad slots and the
 * Adfurikun panels are built in onWindowFocusChanged, because their positions come from the decor
 * view's size through getCGRectArray. Rewarded-video progress is kept in two static flags that
 * callers read rather than in callbacks.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.tjkapp.adfurikun.moviereward.cocos2dx.AdfurikunRewardActivityBridge;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

import org.cocos2dx.jamms.north.pole.R;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Implements the Adfurikun interstitial finish listener so that showAdfurikunPopup can pass the
 * activity itself as the listener; only the close callback acts, by finalizing every interstitial.
 */
public class AppActivity extends Cocos2dxActivity implements OnAdfurikunIntersAdFinishListener {

    // ISR_IDを入れる
    public static final String PANEL_ID_1 = "YOUR_ADFURIKUN_PANEL_ID";
    /**
     * Like PANEL_ID_1, each panel ID is the app key handed to one of the six AdfurikunLayout
     * panels built in onWindowFocusChanged, in matching order.
     */
    public static final String PANEL_ID_2 = "YOUR_ADFURIKUN_PANEL_ID";
    public static final String PANEL_ID_3 = "YOUR_ADFURIKUN_PANEL_ID";
    public static final String PANEL_ID_4 = "YOUR_ADFURIKUN_PANEL_ID";
    public static final String PANEL_ID_5 = "YOUR_ADFURIKUN_PANEL_ID";
    public static final String PANEL_ID_6 = "YOUR_ADFURIKUN_PANEL_ID";
    /**
     * Registered with addIntersAdSetting in onCreate; showAdfurikunPopup then shows whatever that
     * setting describes.
     */
    public static final String INTERSTITIAL_ID = "YOUR_ADFURIKUN_INTERSTITIAL_ID";

    /**
     * The native view list and size list get NUMBER_OF_ADS + 1 = 6 slots, while the scale list
     * gets NUMBER_OF_ADS = 5.
     */
    public static final int NUMBER_OF_ADS = 5;
    public static final String FOOTER_BANNER_ID = "";
    public static final String HEADER_BANNER_ID = "";
    private static float FOOTER_BANNER_Y;
    private static float HEADER_BANNER_Y;
    public static final String INTERSAD_TITLEBAR_TEXT = "おすすめ";
    /**
     * INTERSAD_CUSTOM and INTERSAD_DEFAULT_MAX are passed to addIntersAdSetting in onCreate, and
     * INTERSAD_DEFAULT is passed to showIntersAd in showAdfurikunPopup.
     */
    public static final int INTERSAD_DEFAULT = 0;
    public static final int INTERSAD_CUSTOM = 1;
    public static final int INTERSAD_DEFAULT_MAX = 0;
    public static final int INTERSAD_DEFAULT_FREQUENCY = 1;

    // 管理画面に記載のAdMobのアプリID
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    // 管理画面で取得したリワードのIDを入れる
    private static final String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
    private static final String ADMOB_NATIVE_ADVANCE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
    /**
     * One instance is created in onCreate and reloaded after every close, so showIntersAd finds a
     * loaded ad unless that reload is still pending or has failed.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Set to the activity in onCreate and null before then; getContext returns it.
     */
    static private Context sContext = null;
    /**
     * Receives onStart, onResume, onPause, onStop and onDestroy from the matching lifecycle
     * methods below.
     */
    AdfurikunRewardActivityBridge mAdfurikunRewardBridge;

    /**
     * Obtained in onCreate; every load uses ADMOB_REWARD_ID, and the listener set in onCreate
     * updates the two flags below.
     */
    private static RewardedVideoAd mRewardedVideoAd;
    /**
     * Created during class initialization, so it is bound to the looper of the thread that
     * initialized this class; every posted runnable below runs there.
     */
    private static Handler mHandler = new Handler();

    /**
     * Becomes true in onRewarded and false in onRewardedVideoStarted or through
     * setRewardedVideoAdFlg; closing the video leaves it as it is.
     */
    static private boolean _isFinish = false;
    /**
     * Set from isLoaded() when a rewarded video finishes loading and cleared when one is closed.
     */
    private static boolean isLoadedRewardedVideoAd = false;

    static {
        // Runs when the class is initialized, so the library is loaded before any native method
        // below can be called.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Hold the index of the most recent hide or show call; the posted runnables use the method
     * parameter instead of these fields.
     */
    static int _hidePanelIndex = 0;
    static int _showPanelIndex = 0;

    /**
     * Declared native, so their bodies come from the cocos2dcpp library loaded in the static
     * block.
     */
    public static native void showAlert(String text);
    public static native void provideIncentive();
    public native static void showFrameLayer();
    public native static boolean isJapan();
    public native static void savePay();

    /**
     * Points at the activity once onCreate has run; every static method that dereferences it
     * throws NullPointerException if called before that.
     */
    static private Cocos2dxActivity me = null;
    static private AdView _footerBannerView = null;
    static private AdView _headerBannerView = null;
    /**
     * Each panel stays null until onWindowFocusChanged creates it, and only when the default
     * locale's language is "ja".
     */
    static private AdfurikunLayout _panelView1 = null;
    static private AdfurikunLayout _panelView2 = null;
    static private AdfurikunLayout _panelView3 = null;
    static private AdfurikunLayout _panelView4 = null;
    static private AdfurikunLayout _panelView5 = null;
    static private AdfurikunLayout _panelView6 = null;
    /**
     * Built in onCreate with HEADER_BANNER_ID; it is shown and hidden together with the header
     * banner.
     */
    static private AdfurikunLayout _headerAdBannerView = null;
    /**
     * Rows are rects of {x translation, y translation, width, height} from getCGRectArray; the
     * all-zero first row that Java gives a new array marks the list as not filled yet.
     */
    private static float[][] _nativeAdViewSizeList;
    /**
     * Indexed by the same slot as the size list; only entries 0 and 1 are set, in
     * onWindowFocusChanged.
     */
    private static float[] _nativeAdViewScaleList;
    /**
     * Filled by populateUnifiedNativeAdView in the order ads arrive; showPanelView and
     * hidePanelView skip null slots.
     */
    private static FrameLayout[] _nativeAdViewList;
    /**
     * Written by dispatchKeyEvent on every key event and cleared in onCreate.
     */
    private static boolean backKeySelected;

    private AdLoader adLoader;
    // Index of the next slot in the native ad view lists.
    int _count = 0;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;


    /**
     * Builds the ads in a fixed order: the SDKs are initialized and me is set first, because
     * setNavigationbarHide and the later views read me. Then the two AdMob banners and the
     * Adfurikun header are added and hidden, the interstitial is registered and loaded, and the
     * rewarded video gets its listener and first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, ADMOB_APP_ID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        me = this;
        sContext = this;
        setBackKeySelected(false);
        mAdfurikunRewardBridge = new AdfurikunRewardActivityBridge(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationbarHide();
        AppLovinSdk.initializeSdk(this);

        // Sized once here; the native slot arrays are static, so a later onCreate replaces them
        // with new empty arrays.
        _nativeAdViewList = new FrameLayout[NUMBER_OF_ADS+1];
        _nativeAdViewSizeList = new float[NUMBER_OF_ADS+1][5];
        // mkdirs returns false when the directory already exists, and the result is ignored, so a
        // repeat run keeps going.
        new File(me.getFilesDir(), "share").mkdirs();

        // Determine whether the current screen is a tablet or a small screen.
        boolean isTabletScreen = getResources().getConfiguration().smallestScreenWidthDp >= 600;


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

        _footerBannerView = new AdView(this);
        // SMART_BANNER is chosen for tablets or for API levels above JELLY_BEAN_MR2; only a
        // phone-sized screen on API 18 or lower gets the fixed BANNER size.
        _footerBannerView.setAdSize((isTabletScreen || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) ? AdSize.SMART_BANNER : AdSize.BANNER);
        _footerBannerView.setAdUnitId("YOUR_ADMOB_FOOTER_BANNER_UNIT_ID");

        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("BEA83DD4507DC80E6BD6D525ADB3106F")
                .build();

        _footerBannerView.loadAd(request);
        _footerBannerView.setBackgroundColor(Color.TRANSPARENT);
        // Added with bottom-centre gravity on top of the existing content view; it stays invisible
        // until showFooterBanner.
        addContentView(_footerBannerView, layoutParams);

        FrameLayout.LayoutParams headerBannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        headerBannerLayoutParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;

        _headerBannerView = new AdView(this);
        _headerBannerView.setAdSize((isTabletScreen || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) ? AdSize.SMART_BANNER : AdSize.BANNER);
        _headerBannerView.setAdUnitId("YOUR_ADMOB_HEADER_BANNER_UNIT_ID");

        AdRequest headerRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("BEA83DD4507DC80E6BD6D525ADB3106F")
                .build();

        _headerBannerView.loadAd(headerRequest);
        _headerBannerView.setBackgroundColor(Color.TRANSPARENT);
        addContentView(_headerBannerView, headerBannerLayoutParams);

        // Height in pixels is density * 50 rounded by adding 0.5. For example, density 3 gives
        // 150.5, so the layout is (int)(150.5 * 6.4) - 3 = 960 px wide and 150 px high.
        float headerAdBannerHeight = (me.getResources().getDisplayMetrics().density * AD_HEIGHT) + 0.5f;
        FrameLayout.LayoutParams headerAdBannerLayoutParams = new FrameLayout.LayoutParams((int)(headerAdBannerHeight * 6.4) - 3, (int)(headerAdBannerHeight));
        headerAdBannerLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        _headerAdBannerView = new AdfurikunLayout(me.getApplicationContext());
        _headerAdBannerView.setTranslationY(0);
        me.addContentView(_headerAdBannerView, headerAdBannerLayoutParams);
        _headerAdBannerView.setAdfurikunAppKey(HEADER_BANNER_ID);
        // The header layout is resumed here but not rotated; showHeaderAdBanner starts rotation
        // with restartRotateAd.
        _headerAdBannerView.onResume();

        // Both hide calls only post runnables, so the new views stay visible until mHandler runs
        // them; they come after the views exist because the runnables dereference them.
        hideFooterBanner();
        hideHeaderBanner();

        // addSettingメソッドでインタースティシャルの設定を保存
        AdfurikunIntersAd.addIntersAdSetting(this, INTERSTITIAL_ID, INTERSAD_TITLEBAR_TEXT, INTERSAD_CUSTOM, INTERSAD_DEFAULT_MAX, "", "");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("debug", "onAdLoaded()");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("debug", "onAdFailedToLoad()");
            }

            @Override
            public void onAdOpened() {
                Log.d("debug", "onAdOpened()");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("debug", "");
            }

            @Override
            public void onAdClosed() {
                Log.d("debug", "onAdClosed()");
                // Reloads as soon as an interstitial closes, so the next showIntersAd usually
                // finds a loaded ad.
                loadInterstitial();
            }
        });

        // First load; until it completes, showIntersAd only logs.
        loadInterstitial();

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 動画がロードされたかチェック
                isLoadedRewardedVideoAd = mRewardedVideoAd.isLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
                // 動画再生が開始したタイミング
                _isFinish = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // 動画広告が終了したタイミング
                isLoadedRewardedVideoAd = false;
                // 次の動画をロードしておく
                mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                 _isFinish = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // First rewarded load; later loads come from onRewardedVideoAdClosed or from
        // isLoadedRewardedVideoAd.
        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
    }

    /**
     * Lets a caller clear the reward flag before showing a video, because closing a video does not
     * reset it.
     */
    public static void setRewardedVideoAdFlg(boolean isFlag) {
        _isFinish = isFlag;
    }
    /**
     * Sets the key, starts rotation and resumes the layout in that order; createPanelView then
     * stops rotation straight away.
     */
    void setupAdfurikunLayout(AdfurikunLayout layout, String appID) {
        layout.setAdfurikunAppKey(appID);
        layout.startRotateAd();
        layout.onResume();
    }

    /**
     * Returns the cached load flag without asking the SDK. When it is false, the method requests a
     * load on mHandler and returns false, so a caller polls until onRewardedVideoAdLoaded sets the
     * flag; each poll made while a load is pending requests another load.
     */
    public static boolean isLoadedRewardedVideoAd() {
        if (isLoadedRewardedVideoAd) {
            return true;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
                    }
                });
            }
        });

        thread.start();

        return false;
    }

    /**
     * True from onRewarded until the next video starts or setRewardedVideoAdFlg(false) is called.
     */
    public static boolean isFinishRewardedVideoAd() {
        return _isFinish;
    }

    /**
     * Shows whatever mRewardedVideoAd holds, on mHandler's thread; it does not check
     * isLoadedRewardedVideoAd first.
     */
    public static void showRewardedVideoAd() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRewardedVideoAd.show();
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Casts me to AppActivity, which holds because onCreate sets me to this instance.
     */
    public static void showAdfurikunPopup() {
        // addSettingメソッドで設定した通りのインタースティシャルが表示されます。
        AdfurikunIntersAd.showIntersAd(me, INTERSAD_DEFAULT, (AppActivity) me);
    }

    /**
     * The extra thread only posts to mHandler, so the banner becomes visible after this method
     * returns. requestLayout runs before the view is shown so that it is measured again.
     */
    public static void showFooterBanner() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _footerBannerView.requestLayout();
                        _footerBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the banner keeps its place in the layout and keeps the
     * ad it has loaded.
     */
    public static void hideFooterBanner() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _footerBannerView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    public static void showHeaderBanner() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _headerBannerView.requestLayout();
                        _headerBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Besides making the header layout visible, this restarts the rotation that hideHeaderBanner
     * stops.
     */
    public static void showHeaderAdBanner() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _headerAdBannerView.requestLayout();
                        _headerAdBannerView.setVisibility(View.VISIBLE);
                        _headerAdBannerView.restartRotateAd();
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Hides both header views and stops the Adfurikun rotation, so one call undoes both
     * showHeaderBanner and showHeaderAdBanner.
     */
    public static void hideHeaderBanner() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _headerBannerView.setVisibility(View.INVISIBLE);
                        _headerAdBannerView.stopRotateAd();
                        _headerAdBannerView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Maps a rect given by its centre in a 640x1136 design space, with y measured up from the
     * bottom, to pixel translations for a view with BOTTOM|LEFT gravity. The scale comes from the
     * height alone, so verticalMargin is zero up to rounding. For a 1440x2272 view the rate is 2
     * and horizontalMargin is 80; (320, 390, 430, 258) becomes x = 640 - 430 + 80 = 290, y = -(780
     * - 258) = -522, size 860x516. A decor view that has not been laid out has height 0 and gives
     * an all-zero size.
     */
    static public float[] getCGRectArray(float x, float y, float width, float height) {
        View view = me.getWindow().getDecorView();
        float conversionRate = view.getHeight() / 1136f;
        float horizontalMargin =  (view.getWidth() - (640f * conversionRate)) / 2f;
        float verticalMargin =  (view.getHeight() - (1136f * conversionRate)) / 2f;
        float xx = ((float)((x * conversionRate) - (width * 0.5 * conversionRate))  + horizontalMargin);
        float yy = -((float)((y * conversionRate) - (height * 0.5 * conversionRate))  + verticalMargin);

        return new float[]{xx, yy, width * conversionRate, height * conversionRate};
    }

    /**
     * The adfurikunLayout parameter is replaced by a new layout, so callers must store the return
     * value. The panel is added, resumed with rotation started, then stopped and hidden, so it
     * starts out invisible.
     */
    public AdfurikunLayout createPanelView(AdfurikunLayout adfurikunLayout, float[] rect, String id) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)rect[2], (int)rect[3]);
        layoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;

        adfurikunLayout = new AdfurikunLayout(me.getApplicationContext());
        adfurikunLayout.setTranslationX(rect[0]);
        adfurikunLayout.setTranslationY(rect[1]);
        addContentView(adfurikunLayout, layoutParams);

        setupAdfurikunLayout(adfurikunLayout, id);

        adfurikunLayout.stopRotateAd();
        adfurikunLayout.setVisibility(View.INVISIBLE);

        return adfurikunLayout;
    }

    /**
     * Called from onCreate and after each close; each call starts a fresh load on the single
     * interstitialAd.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Schedules a one-shot RTC_WAKEUP alarm that broadcasts to LocalNotificationReceiver; the id
     * is also the PendingIntent request code. Because FLAG_UPDATE_CURRENT is used, a second push
     * with the same id updates the message and replaces the earlier alarm. A time in the past
     * fires at once, and days * 86400 is int arithmetic that stays in range up to 24855 days.
     */
    public static void push(String message, int days, int id){
        PendingIntent pendingIntent = getPendingIntent(message, id);

        Calendar calendar = Calendar.getInstance(); // 時間をセットする
        calendar.setTimeInMillis(System.currentTimeMillis());
        // days * 24 * 60 * 60 seconds, so the alarm fires that many days after now.
        calendar.add(Calendar.SECOND, days * 24 * 60 * 60);

        AlarmManager alarmManager = (AlarmManager) me.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Rebuilds the PendingIntent with a null message; PendingIntent matching ignores extras, so
     * the same id finds the alarm set by push and cancels it.
     */
    public static void deletePush(int id){
        System.err.println("cancel");
        PendingIntent pendingIntent = getPendingIntent(null, id);

        AlarmManager am = (AlarmManager) me.getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Request code id together with the fixed receiver class is what makes intents with different
     * ids separate PendingIntents while equal ids share one.
     */
    private static PendingIntent getPendingIntent(String message, int id){
        System.err.println("getPendingIntent");
        Intent intent = new Intent(me.getApplicationContext(), LocalNotificationReceiver.class);
        intent.putExtra("notification_id", id);
        intent.putExtra("message", message);


        return PendingIntent.getBroadcast(me, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Opens the URL through whatever app handles ACTION_VIEW; an ActivityNotFoundException from
     * startActivity is not caught here and reaches the caller.
     */
    static public void jumpUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        me.startActivity(intent);
    }


    /**
     * Checks isLoaded on the handler's thread, so an ad that is still loading is skipped with only
     * a log line, not queued.
     */
    public static void showIntersAd() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("debug", "Interstitial ad was not ready to be shown...... ");
                        }
                    }
                });
            }
        });

        thread.start();
    }

    public static void otherApp() {
    }

    /**
     * Shares the body as plain text through the system chooser path; when no app handles
     * ACTION_SEND, it opens the tweet web intent instead.
     */
    public static void openTweetDialog(String body) {
        Intent tweetIntent = new Intent();
        tweetIntent.setAction(Intent.ACTION_SEND);
        tweetIntent.setType("text/plain");
        tweetIntent.putExtra(Intent.EXTRA_TEXT, body);
        tweetIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            me.startActivity(tweetIntent);
        } catch (ActivityNotFoundException ex) {
            // No app can handle the share intent; fall back to the web intent.
            System.err.println("no");
            // The body plus a fixed suffix is passed through Uri.encode, so spaces and non-ASCII
            // text are percent-encoded before going into the query.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/intent/tweet?text=" + Uri.encode(body + "ストアで検索！")));
            me.startActivity(intent);
        }
    }

    public static void setupMovie() {
    }

    public static  void showMovie() {
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Called from onCreate and again from onResume; it dereferences me, so it needs onCreate to
     * have set it.
     */
    public static void setNavigationbarHide() {
        me.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static boolean isBackKeySelected() {
        return backKeySelected;
    }

    public static void setBackKeySelected(boolean b) {
        backKeySelected = b;
    }

    /**
     * The back key sets the flag on both its down and its up event, and any other key or action
     * clears it. Because onBackPressed is empty, the flag is the only effect of the back key that
     * this class keeps.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        } else {
            setBackKeySelected(false);
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The bridge is destroyed before super.onDestroy, and the interstitials are finalized after
     * it.
     */
    @Override
    protected void onDestroy() {
        mAdfurikunRewardBridge.onDestroy();
        super.onDestroy();
        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
    }

    /**
     * On the way up, super runs before the bridge; onPause and onStop below reverse this and call
     * the bridge first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mAdfurikunRewardBridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNavigationbarHide();
        mAdfurikunRewardBridge.onResume();
    }

    @Override
    protected void onPause() {
        mAdfurikunRewardBridge.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mAdfurikunRewardBridge.onStop();
        super.onStop();
    }

    @Override
    public void onAdfurikunIntersAdSkip(int i) {
    }

    @Override
    public void onAdfurikunIntersAdMaxEnd(int i) {
    }

    /**
     * Finalizes every interstitial when one closes; onDestroy does the same for any that are still
     * open.
     */
    @Override
    public void onAdfurikunIntersAdClose(int i) {
        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
    }

    @Override
    public void onAdfurikunIntersAdCustomClose(int i) {
    }

    @Override
    public void onAdfurikunIntersAdError(int i, int i1) {
    }

    /**
     * Empty, so the back key never finishes or leaves the activity through the default handling.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs on every focus change, but the null checks and the zero-row test mean each panel and
     * the native-ad request are created once at most. It waits for focus because getCGRectArray
     * needs the decor view's measured size.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (_panelView1 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView1 = createPanelView(_panelView1, getCGRectArray(320f, 390f, 430f, 258f), PANEL_ID_1);
        if (_panelView2 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView2 = createPanelView(_panelView2, getCGRectArray(321f, 791f, 180f, 108.00001f), PANEL_ID_2);
        if (_panelView3 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView3 = createPanelView(_panelView3, getCGRectArray(319f, 874f, 106f, 63.600002f), PANEL_ID_3);
        if (_panelView4 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView4 = createPanelView(_panelView4, getCGRectArray(472f, 821f, 100f, 60.000004f), PANEL_ID_4);
        if (_panelView5 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView5 = createPanelView(_panelView5, getCGRectArray(320f, 462f, 86f, 51.600002f), PANEL_ID_5);
        if (_panelView6 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView6 = createPanelView(_panelView6, getCGRectArray(401f, 521f, 84f, 50.4f), PANEL_ID_6);

        // Determine whether the current screen is a tablet or a small screen.
        boolean isTabletScreen = getResources().getConfiguration().smallestScreenWidthDp >= 600;

        // Native ads are requested only on screens whose smallest width is under 600 dp, and only
        // while the first size row is still the zero row.
        if (_nativeAdViewSizeList[0][0] == 0 && isTabletScreen == false) {
            _nativeAdViewSizeList[0] = getCGRectArray(320f, 390f, 640f, 480f);
            _nativeAdViewSizeList[1] = getCGRectArray(321f, 791f, 640f, 480f);
            // Only slots 0 and 1 get a rect and a scale, matching the two ads that refreshAd asks
            // for.
            _nativeAdViewScaleList = new float[NUMBER_OF_ADS];
            _nativeAdViewScaleList[0] = 0.546875F;
            _nativeAdViewScaleList[1] = 0.28125F;

            if (_panelView3 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView3 = createPanelView(_panelView3, getCGRectArray(319f, 874f, 106f, 63.600002f), PANEL_ID_3);
            if (_panelView4 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView4 = createPanelView(_panelView4, getCGRectArray(472f, 821f, 100f, 60.000004f), PANEL_ID_4);
            if (_panelView5 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView5 = createPanelView(_panelView5, getCGRectArray(320f, 462f, 86f, 51.600002f), PANEL_ID_5);
            if (_panelView6 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView6 = createPanelView(_panelView6, getCGRectArray(401f, 521f, 84f, 50.4f), PANEL_ID_6);

            // The request is asynchronous, so the native views appear in the slots later, as each
            // ad loads.
            refreshAd();
        } else {
            if (_panelView1 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView1 = createPanelView(_panelView1, getCGRectArray(320f, 390f, 430f, 258f), PANEL_ID_1);
            if (_panelView2 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView2 = createPanelView(_panelView2, getCGRectArray(321f, 791f, 180f, 108.00001f), PANEL_ID_2);
            if (_panelView3 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView3 = createPanelView(_panelView3, getCGRectArray(319f, 874f, 106f, 63.600002f), PANEL_ID_3);
            if (_panelView4 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView4 = createPanelView(_panelView4, getCGRectArray(472f, 821f, 100f, 60.000004f), PANEL_ID_4);
            if (_panelView5 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView5 = createPanelView(_panelView5, getCGRectArray(320f, 462f, 86f, 51.600002f), PANEL_ID_5);
            if (_panelView6 == null && Locale.getDefault().getLanguage().equals("ja")) _panelView6 = createPanelView(_panelView6, getCGRectArray(401f, 521f, 84f, 50.4f), PANEL_ID_6);
        }
    }

	/**
	 * Banner height in dp, used in onCreate to size the Adfurikun header.
	 */
	private static final int AD_HEIGHT = 50;

    /**
     * Fills the inflated view with the ad's media or first image, headline and call to action. It
     * then scales and positions the view from slot _count, adds it hidden, stores it in that slot
     * and moves _count on. Slots are filled in arrival order, not request order.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // With video content the MediaView is used and the image view is removed from the layout;
        // otherwise the reverse, and the first image from getImages is drawn.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Set other ad assets
        adView.setBackgroundColor(Color.WHITE);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline)); // 記事タイトル
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Scale and rect both come from slot _count, so they must be filled before the ad arrives;
        // onWindowFocusChanged sets them before calling refreshAd.
        adView.setScaleX(_nativeAdViewScaleList[_count]);
        adView.setScaleY(_nativeAdViewScaleList[_count]);

        adView.setNativeAd(nativeAd);

        float[] rect = _nativeAdViewSizeList[_count];

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)rect[2], (int)rect[3]);
        adView.setTranslationX(rect[0]);
        adView.setTranslationY(rect[1]);
        // Added invisible; showPanelView makes it visible later.
        adView.setVisibility(View.INVISIBLE);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        addContentView(adView, layoutParams);
        _nativeAdViewList[_count] = adView;
        _count++;
    }

    /**
     * Builds a loader for the native advanced unit with muted video start and requests two ads.
     * Only unified native ads are acted on; the other format and failure listeners are empty.
     */
    private void refreshAd() {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_NATIVE_ADVANCE_UNIT_ID);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            }
        });

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent, and then added to the activity's content view by
                // populateUnifiedNativeAdView.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build())
                .build();

        // The count of 2 matches the two size and scale slots prepared in onWindowFocusChanged.
        adLoader.loadAds(new AdRequest.Builder()
                        .addTestDevice("AB26D4EDCF17161703F4DF00377C7F08")
                        .addTestDevice("6E026160DC5CF2C5176B1AD787A74282")
                        .addTestDevice("D14B9F36B60228E07967DB8CD31AFF65")
                        .addTestDevice("AAB638AC2F086C7C37787CE666FCE30C")
                        .addTestDevice("D81CD046DF8DF74584468FB779C34967")
                        .addTestDevice("BEA83DD4507DC80E6BD6D525ADB3106F")
                        .addTestDevice("F328F072AF658592539E307DEA63DE1B")
                        .build()
                , 2);
    }

    /**
     * Shows the native view in the given slot on mHandler's thread; an empty slot does nothing. An
     * index of 6 or more throws ArrayIndexOutOfBoundsException before the null check.
     */
    public static void showPanelView(int index) {
        // The posted runnable shows the slot passed to this call, even if another call comes first.
        _showPanelIndex = index;

        if (_nativeAdViewList[_showPanelIndex] != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[index].requestLayout();
                            _nativeAdViewList[index].setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            thread.start();
        }
    }

    /**
     * Hides the slot with INVISIBLE, so the view keeps its layout place and its ad; an empty slot
     * does nothing.
     */
    public static void hidePanelView(int index) {
        // As in showPanelView, the runnable hides the slot passed to this call.
        _hidePanelIndex = index;

        if (_nativeAdViewList[_hidePanelIndex] != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[index].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });

            thread.start();
        }
    }
    
    /**
     * Asks the Play review API for a ReviewInfo and, only if that succeeds, launches the flow on
     * me; a failed request is ignored, and the flow's result is never read.
     */
    public static void showReviewAlart(){
        ReviewManager manager = ReviewManagerFactory.create(me);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(me, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }
}
