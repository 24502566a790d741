/*
 * Exercises AppActivity under Robolectric, with the ad and review libraries replaced by the stubs,
 * through the static methods the game calls: banner and panel visibility, interstitial and
 * rewarded video flow, push alarms, URL and share intents, the review flow, back key tracking and
 * the mapping of design coordinates onto the screen. Each test gets a freshly set-up activity from
 * start, and finish destroys it unless the test already did. AppActivity's static flags outlive
 * any one activity, so tests reset the flags they read. When the order of queued main-looper tasks
 * matters, tests wait with awaitQueued and run the queue by hand; elsewhere they poll with await.
 * Log messages, read per tag through logs, show which calls reached the ad libraries.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.cocos2dx.jamms.north.pole.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * 86,400,000 ms; the push test expects the alarm at now + days × DAY_MS, so 3 days puts it
     * 259,200,000 ms ahead.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // Cleared before setup, so the logs a test reads begin with this activity's creation.
        ShadowLog.clear();
        // setup() runs create, start, postCreate, resume and visible, so the activity is resumed
        // with its views attached when each test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Runs the callbacks the stubs posted during setup, such as the ad loads, so ads already
        // count as loaded when the test body starts.
        idle();
    }

    @After
    public void finish() {
        // Some tests destroy the activity themselves; the guard skips the teardown in that case.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private static void idle() {
        // In paused looper mode this runs every task due now on the main looper, including tasks
        // those tasks post, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AppActivity's show and hide methods post from a new thread: idle the main looper until the change shows. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round idles the looper, running
        // whatever the other thread has posted so far.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more, so a condition still false after the last round fails the test
        // instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Waits, without running them, until that many tasks are queued on the main looper. */
    private static void awaitQueued(int tasks) throws InterruptedException {
        // The cast holds only in paused looper mode, where posted messages wait in the queue until
        // the looper is idled.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        // There is no idling here, so the tasks stay queued and the test can then run them itself,
        // for example one at a time with runOneTask.
        for (int i = 0; i < 500 && queue.internalGetSize() < tasks; i++) Thread.sleep(10);
        // The count must be exact: one task too many by the time the wait ends fails the test,
        // just as one too few does.
        assertEquals(tasks, queue.internalGetSize());
    }

    /**
     * Scans only the direct children of android.R.id.content, in the order they were added, so
     * index 0 is the first view of that type the activity added. Nested views are not found.
     */
    private <T extends View> List<T> contentViews(Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<T> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) views.add(type.cast(content.getChildAt(i)));
        }
        return views;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every Log call; only the messages for this tag are kept, in call order,
        // so the list comparisons also check order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void startAddsHiddenBannersAndLoadsAds() {
        List<AdView> banners = contentViews(AdView.class);
        // Two AdMob banners, footer and header, plus one Adfurikun header below, all added hidden.
        assertEquals(2, banners.size());
        for (AdView banner : banners) assertEquals(View.INVISIBLE, banner.getVisibility());
        List<AdfurikunLayout> adfurikun = contentViews(AdfurikunLayout.class);
        assertEquals(1, adfurikun.size());
        assertEquals(View.INVISIBLE, adfurikun.get(0).getVisibility());
        assertTrue(logs("debug").contains("onAdLoaded()"));
        // The rewarded video counts as loaded only because start's idle ran the stub's posted load
        // callback.
        assertTrue(AppActivity.isLoadedRewardedVideoAd());
        assertTrue(new File(activity.getFilesDir(), "share").isDirectory());
        // A nonzero result means FLAG_KEEP_SCREEN_ON is among the window flags.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void lifecycleIsHandedToTheRewardBridge() {
        // Lifecycle calls are relayed in order; after setup only start and resume have reached the
        // bridge.
        assertEquals(List.of("onStart", "onResume"), logs("AdfurikunRewardBridge"));
        controller.pause().stop().destroy();
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"), logs("AdfurikunRewardBridge"));
    }

    @Test
    public void footerBannerShowsAndHides() throws InterruptedException {
        // The footer is added first, the header second.
        AdView footer = contentViews(AdView.class).get(0);
        AdView header = contentViews(AdView.class).get(1);
        AppActivity.showFooterBanner();
        await(() -> footer.getVisibility() == View.VISIBLE);
        // Only the footer changes; the header stays hidden.
        assertEquals(View.INVISIBLE, header.getVisibility());
        AppActivity.hideFooterBanner();
        await(() -> footer.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void headerBannersShowAndHideTogether() throws InterruptedException {
        AdView header = contentViews(AdView.class).get(1);
        AdfurikunLayout headerAd = contentViews(AdfurikunLayout.class).get(0);
        AppActivity.showHeaderBanner();
        await(() -> header.getVisibility() == View.VISIBLE);
        // showHeaderBanner shows only the AdMob header; the Adfurikun header needs its own call.
        assertEquals(View.INVISIBLE, headerAd.getVisibility());

        // Cleared so the rotation logs checked below come only from these show and hide calls.
        ShadowLog.clear();
        AppActivity.showHeaderAdBanner();
        await(() -> headerAd.getVisibility() == View.VISIBLE);
        assertEquals(List.of("rotation restarted: "), logs("AdfurikunLayout"));

        AppActivity.hideHeaderBanner();
        await(() -> header.getVisibility() == View.INVISIBLE && headerAd.getVisibility() == View.INVISIBLE);
        // One hide covers both headers and also stops the Adfurikun rotation.
        assertEquals(List.of("rotation restarted: ", "rotation stopped: "), logs("AdfurikunLayout"));
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndLoadsTheNext() throws InterruptedException {
        ShadowLog.clear();
        // The second call finds the first ad closed and the next one not yet loaded.
        AppActivity.showIntersAd();
        AppActivity.showIntersAd();
        // Waiting until both calls are queued, and then idling, runs them in call order. The first
        // stub show opens and closes the loaded ad at once. The reload it requests is posted
        // behind both queued calls, so onAdLoaded() comes last.
        awaitQueued(2);
        idle();
        assertEquals(List.of("onAdOpened()", "onAdClosed()", "Interstitial ad was not ready to be shown...... ", "onAdLoaded()"),
                logs("debug"));
    }

    @Test
    public void adfurikunPopupCloseReachesTheActivity() {
        ShadowLog.clear();
        AppActivity.showAdfurikunPopup();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is already showing on return, so no waiting is needed before reading it.
        assertTrue(popup.isShowing());
        assertEquals(AppActivity.INTERSAD_TITLEBAR_TEXT, shadowOf(popup).getTitle().toString());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted before the dialog and the Adfurikun log are checked.
        idle();
        assertFalse(popup.isShowing());
        assertEquals(List.of("finalized all"), logs("AdfurikunIntersAd"));
    }

    @Test
    public void rewardedVideoRewardsAndLoadsTheNext() throws InterruptedException {
        // The flags are static and survive earlier tests, so they are reset before this run.
        AppActivity.setRewardedVideoAdFlg(false);
        assertTrue(AppActivity.isLoadedRewardedVideoAd());
        AppActivity.showRewardedVideoAd();
        awaitQueued(1);
        // Exactly one task runs. The stub plays the loaded video through from opened to closed
        // synchronously, so the reward and the close are seen before the posted reload has run.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(AppActivity.isFinishRewardedVideoAd());
        // Closed: the flag is cleared until the next video has loaded.
        assertFalse(AppActivity.isLoadedRewardedVideoAd());
        // Each round of await idles the looper, which runs the posted reload.
        await(AppActivity::isLoadedRewardedVideoAd);
        // Resetting also clears the finish flag, which leaves the static state as later tests
        // expect.
        AppActivity.setRewardedVideoAdFlg(false);
        assertFalse(AppActivity.isFinishRewardedVideoAd());
    }

    @Test
    public void nativeAdPanelsAreLaidOutHiddenAndShownBySlot() throws InterruptedException {
        Locale locale = Locale.getDefault();
        // A Japanese default locale makes the activity also add the six Adfurikun panels checked
        // below. It is restored in finally, so other tests keep their locale even if the call
        // throws.
        Locale.setDefault(Locale.JAPANESE);
        ShadowLog.clear();
        try {
            // Gaining focus triggers the native ad layout; the idle after it delivers the ads the
            // stub loader posted.
            activity.onWindowFocusChanged(true);
        } finally {
            Locale.setDefault(locale);
        }
        idle();

        List<UnifiedNativeAdView> ads = contentViews(UnifiedNativeAdView.class);
        assertEquals(2, ads.size());
        // The expected frames come from the same mapping the activity uses, each panel 640×480 in
        // design units.
        float[][] rects = {AppActivity.getCGRectArray(320f, 390f, 640f, 480f), AppActivity.getCGRectArray(321f, 791f, 640f, 480f)};
        // Compared with zero tolerance, so any change to how the scale is derived must still give
        // exactly these floats.
        float[] scales = {0.546875f, 0.28125f};
        for (int i = 0; i < 2; i++) {
            UnifiedNativeAdView ad = ads.get(i);
            assertEquals(View.INVISIBLE, ad.getVisibility());
            assertFalse(((TextView) ad.findViewById(R.id.ad_headline)).getText().toString().isEmpty());
            assertFalse(((Button) ad.findViewById(R.id.ad_call_to_action)).getText().toString().isEmpty());
            assertNotNull(((ImageView) ad.findViewById(R.id.ad_image)).getDrawable());
            assertEquals(scales[i], ad.getScaleX(), 0f);
            assertEquals(rects[i][0], ad.getTranslationX(), 0f);
            assertEquals(rects[i][1], ad.getTranslationY(), 0f);
            // Width and height are the mapped rect cut to int, since layout params hold whole
            // pixels.
            assertEquals((int) rects[i][2], ((FrameLayout.LayoutParams) ad.getLayoutParams()).width);
            assertEquals((int) rects[i][3], ((FrameLayout.LayoutParams) ad.getLayoutParams()).height);
        }

        // Slot 2 holds no ad: skipped, and the call just before it still acts on slot 0.
        AppActivity.showPanelView(0);
        AppActivity.showPanelView(2);
        await(() -> ads.get(0).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, ads.get(1).getVisibility());
        AppActivity.hidePanelView(0);
        AppActivity.hidePanelView(2);
        await(() -> ads.get(0).getVisibility() == View.INVISIBLE);

        // With "ja" the six Adfurikun panels come too, beside the header banner: hidden, rotation stopped.
        List<AdfurikunLayout> panels = contentViews(AdfurikunLayout.class);
        // Seven: the six panels plus the header's AdfurikunLayout added at start.
        assertEquals(7, panels.size());
        for (AdfurikunLayout panel : panels) assertEquals(View.INVISIBLE, panel.getVisibility());
        List<String> rotation = new ArrayList<>();
        // Each panel starts and then stops its rotation under PANEL_ID_1, so the log alternates
        // started and stopped six times.
        for (int i = 0; i < 6; i++) {
            rotation.add("rotation started: " + AppActivity.PANEL_ID_1);
            rotation.add("rotation stopped: " + AppActivity.PANEL_ID_1);
        }
        assertEquals(rotation, logs("AdfurikunLayout"));
    }

    @Test
    public void pushSetsAnAlarmDaysAheadThatPostsTheMessage() throws PendingIntent.CanceledException {
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        // Robolectric's clock, which the alarm time is compared against.
        long now = ShadowSystem.currentTimeMillis();
        // The arguments are message, days ahead and notification id, so the trigger should be
        // about 259,200,000 ms after now.
        AppActivity.push("Come back", 3, 7);
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The delta lets the trigger differ from now + 3 days by up to one minute.
        assertEquals(now + 3 * DAY_MS, alarm.getTriggerAtMs(), 60_000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocalNotificationReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Come back", intent.getStringExtra("message"));
        assertEquals(7, intent.getIntExtra("notification_id", 0));

        // Sending the PendingIntent delivers the broadcast to LocalNotificationReceiver; the idle
        // runs its onReceive, which posts the notification under id 7.
        alarm.operation.send();
        idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(activity.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Cancelling with the same id matches the alarm's PendingIntent, so no alarm is left.
        AppActivity.deletePush(7);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void navigationBarStaysHidden() {
        // Both flags must stay set; any other UI bits are masked out.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decor = activity.getWindow().getDecorView();
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
        decor.setSystemUiVisibility(0);
        // The flags were cleared just before, so finding them set after pause and resume shows
        // that resume reapplies them.
        controller.pause().resume();
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }

    @Test
    public void jumpUrlOpensTheUrl() {
        AppActivity.jumpUrl("https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/page"), intent.getData());
    }

    @Test
    public void tweetSharesTheBodyOrFallsBackToTheWebIntent() {
        // Activity checks are off by default, so Robolectric records the started share intent even
        // though nothing resolves it.
        AppActivity.openTweetDialog("High score 12");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("High score 12", share.getStringExtra(Intent.EXTRA_TEXT));

        // No app takes the share; only a browser is there.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter takes only http, the scheme of the fallback URL.
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        AppActivity.openTweetDialog("High score 12");
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The data string keeps the text percent-encoded; its query parameter, checked next,
        // decodes back to the body plus a fixed suffix.
        assertTrue(tweet.getDataString().startsWith("http://twitter.com/intent/tweet?text=High%20score%2012%E3%82%B9"));
        assertEquals("High score 12ストアで検索！", tweet.getData().getQueryParameter("text"));
    }

    @Test
    public void reviewAlertLaunchesTheReviewFlow() {
        AppActivity.showReviewAlart();
        // The stub logs each launch; a single entry shows the flow was launched once, after the
        // review request succeeded.
        assertEquals(Collections.singletonList("review flow launched"), logs("ReviewManager"));
    }

    @Test
    public void backKeyIsTrackedAndDoesNotCloseTheGame() {
        // Each key-down event updates the flag: back sets it and any other key clears it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppActivity.isBackKeySelected());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(AppActivity.isBackKeySelected());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back key-up also leaves the flag set.
        assertTrue(AppActivity.isBackKeySelected());
        activity.onBackPressed();
        // The activity stays open after onBackPressed instead of finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w540dp-h1136dp-xhdpi")
    public void cgRectMapsTheDesignSpaceByHeightCentredAcross() {
        // The qualifier gives 540×1136 dp at xhdpi, density 2, so the decor is 1080×2272 px.
        View decor = activity.getWindow().getDecorView();
        assertEquals(1080, decor.getWidth());
        // With rate 2 and side offset −100: x = 320×2 − 100 − 860/2 = 110, y = −(390×2 − 516/2) =
        // −522, width = 430×2 = 860, height = 258×2 = 516.
        assertEquals(2272, decor.getHeight());
        // Rate 2, side offset (1080 - 1280) / 2 = -100, y measured up from the bottom.
        assertArrayEquals(new float[]{110f, -522f, 860f, 516f}, AppActivity.getCGRectArray(320f, 390f, 430f, 258f), 0.001f);
    }
}
