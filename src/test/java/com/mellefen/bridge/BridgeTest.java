package com.mellefen.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Drives the app as Android and the game's JavaScript do, and checks what reaches the SDK and the engine. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static final String JS = "Cocos2dxJavascriptJavaBridge";

    private ActivityController<AppActivity> controller;
    private AppActivity app;

    @Before
    public void startGame() throws Exception {
        // The reload times are static, so they would carry over from the test before.
        for (String name : new String[] {"mRewardVideoTime", "mFullVideoTime"}) {
            // The fields are static, so setLong takes null as its target; 0 lets a test's first
            // video miss start a reload, as the throttle test expects.
            Field field = MyActivityUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
        // setup drives create, start and resume, so onCreate has already initialized
        // MyActivityUtils and started the sign-in and the ad loads.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = controller.get();
    }

    /** Lets the stand-in SDK finish the loads and shows that are under way. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ECAd.DELAY_MS));
    }

    private static List<String> log(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The prefix "" keeps every message under the tag.
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static String last(String tag, String prefix) {
        List<String> messages = log(tag, prefix);
        // Throws if no message matches, because get is then called with -1.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void launcherShowsSplashThenOpensAppActivity() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
        // All three splash calls happen during setup, before any idle.
        assertEquals(List.of("createSplash", "setSplashEntryClsNm " + AppActivity.class.getName(),
                "showSplash " + AdConstant.SPLASH_ID), log("ECSplashMgr", ""));
        idle();
        assertEquals("splash onAdDismissed", last("MySplashActivity", ""));
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartSignsInPreloadsVideosAndShowsBanner() {
        idle();
        // Five creations, as many as ECAdType has values.
        assertEquals(5, log("ECAd", "").stream().filter(m -> m.endsWith(" created for AppActivity")).count());
        // Sign-in comes before onMainActivityCreate, and both come before any other call to the
        // SDK.
        assertEquals(List.of("login AppActivity", "onMainActivityCreate AppActivity"), log("ECUnionSDK", "").subList(0, 2));
        // The login result reaches MyActivityUtils exactly once.
        assertEquals(1, log("MyActivityUtils", "UserInfo{userId=").size());
        List<String> done = log("MyActivityUtils", "");
        assertTrue(done.containsAll(List.of("rewardVideo onAdReady", "fullVideo onAdReady", "banner onAdShow")));
    }

    @Test
    public void bannerHiddenBeforeReadyStaysHiddenThenShows() {
        MyActivityUtils.getInstance().setBannerShow(false);
        idle();
        // The prefix also matches "showAd" and "shown", so a false here means the hide was applied
        // after the banner's posted show finished.
        assertEquals("BANNER setVisibility false", last("ECAd", "BANNER s"));
        // No idle is needed, because showing again takes effect at once.
        MyActivityUtils.getInstance().setBannerShow(true);
        assertEquals("BANNER setVisibility true", last("ECAd", "BANNER s"));
    }

    @Test
    public void insertAdShowsInterstitial() {
        DelegateClass.showInsertAd();
        idle();
        assertTrue(log("ECAd", "").contains("INTERSTITIAL shown " + AdConstant.INTERSTITIAL_ID));
        assertEquals("interstitial onAdDismissed", last("MyActivityUtils", "interstitial"));
    }

    @Test
    public void readyRewardVideoCallsBackInJsAndReloads() {
        // The first idle makes the video ready, and the second plays it, rewards and dismisses it.
        idle();
        DelegateClass.showRewardAd();
        idle();
        // The reward reaches the game as its only JavaScript call.
        assertEquals(List.of("evalString AppDelegate.videoCb()"), log(JS, ""));
        // Two loads: the preload at start and the reload after dismissal.
        assertEquals(2, log("ECAd", "REWARDVIDEO loadAd " + AdConstant.REWARDVIDEO_ID).size());
    }

    @Test
    public void readyFullVideoShowsAndReloads() {
        idle();
        DelegateClass.showFullAd();
        idle();
        assertTrue(log("ECAd", "").contains("FULLVIDEO played " + AdConstant.FULLVIDEO_ID));
        assertEquals(2, log("ECAd", "FULLVIDEO loadAd " + AdConstant.FULLVIDEO_ID).size());
        // A full video that plays through sends nothing to JavaScript.
        assertTrue(log(JS, "").isEmpty());
    }

    @Test
    public void videoMissesFailAtOnceAndReloadAtMostEvery3000ms() throws InterruptedException {
        // The throttle reads the real clock; the videos are still loading throughout.
        for (long wait : new long[] {0, 0, 3001}) {
            // No idle is run, so the start-up loads never finish and every show misses.
            Thread.sleep(wait);
            DelegateClass.showRewardAd();
            DelegateClass.showFullAd();
        }
        // Six shows miss, but exactly three of these reports reach JavaScript.
        assertEquals(3, log(JS, "evalString AppDelegate.videoFail(\"empty\")").size());
        // init's load, the first miss, and the miss 3001 ms after it
        assertEquals(3, log("ECAd", "REWARDVIDEO loadAd").size());
        assertEquals(3, log("ECAd", "FULLVIDEO loadAd").size());
    }

    @Test
    public void everyFourthNativeShowRequestsFeedAndHideWaitsForReady() {
        for (int call = 1; call <= 4; call++) {
            DelegateClass.showNativeAd();
        }
        // Calls 1 to 4 give one feed request and three plain shows, so call 5 requests again:
        // requests fall on calls 1, 5 and 9.
        assertEquals(1, log("ECAd", "FEED showAd " + AdConstant.FEED_ID).size());
        assertEquals(3, log("ECAd", "FEED setVisibility true").size());
        DelegateClass.showNativeAd();
        assertEquals(2, log("ECAd", "FEED showAd").size());
        DelegateClass.hideNativeAd();
        idle();
        // The prefix also matches "showAd" and "shown", so the hide made before idle is applied
        // after the requested feed shows.
        assertEquals("FEED setVisibility false", last("ECAd", "FEED s"));
        for (int call = 6; call <= 8; call++) {
            DelegateClass.showNativeAd();
        }
        DelegateClass.hideNativeAd();
        // This is call 9, a new request, made after a hide; after idle the latest wish, to show,
        // wins.
        DelegateClass.showNativeAd();
        idle();
        assertEquals("FEED setVisibility true", last("ECAd", "FEED s"));
    }

    @Test
    public void jumpSpecialAreaAsksSdkWithActivity() {
        DelegateClass.jumpSpecialArea();
        assertEquals("jumpSpecialArea AppActivity", last("ECUnionSDK", ""));
    }

    @Test
    public void jumpUrlOpensPrivacyPage() {
        DelegateClass.jumpUrl();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.publisher.example/private.html", intent.getDataString());
    }

    @Test
    public void channelFlags() {
        assertFalse(DelegateClass.isOppo());
        assertFalse(DelegateClass.isTapTap());
        // This build reports channel 2.
        assertEquals(2, DelegateClass.getChannel());
    }

    @Test
    public void eventSendsNonEmptyValuesOrNull() {
        DelegateClass.onEventObject("level", "stage", "3", "mode", "hard");
        DelegateClass.onEventObject("level", "stage", "", "mode", "hard");
        DelegateClass.onEventObject("level", "stage", "3", "mode", null);
        DelegateClass.onEventObject("level", "stage", null, "mode", "");
        // Empty and null values are dropped, and a map left with no entries is sent as null.
        assertEquals(List.of("onEventObject level {mode=hard, stage=3}", "onEventObject level {mode=hard}",
                "onEventObject level {stage=3}", "onEventObject level null"), log("ECUnionSDK", "onEventObject"));
    }

    @Test
    public void lifecycleReachesSdkAndEveryAd() {
        // The chain reaches each lifecycle callback; the result, permission and configuration
        // callbacks below are invoked directly.
        controller.pause().stop().restart().start().resume().newIntent(new Intent()).saveInstanceState(new Bundle());
        shadowOf(app).callOnActivityResult(1, 0, null);
        app.onRequestPermissionsResult(1, new String[0], new int[0]);
        app.onConfigurationChanged(new Configuration());
        controller.pause().stop().destroy();
        List<String> sdk = log("ECUnionSDK", "");
        // The SDK is checked for activity results and permissions, while the ads are checked for
        // saved state and configuration changes instead.
        for (String method : List.of("onResume", "onPause", "onStart", "onStop", "onRestart", "onDestroy",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult")) {
            assertTrue(method, sdk.contains(method + " AppActivity"));
        }
        List<String> ads = log("ECAd", "");
        for (String method : List.of("onResume", "onPause", "onStart", "onStop", "onRestart", "onDestroy",
                "onNewIntent", "onSaveInstanceState", "onConfigurationChanged")) {
            for (ECAdType type : ECAdType.values()) {
                // Every ad type must log every forwarded call.
                assertTrue(type + " " + method, ads.contains(type + " " + method));
            }
        }
    }

    @Test
    public void backDownAsksToQuitAndOtherKeysKeepDefault() {
        // True means MyActivityUtils consumed the press and opened the SDK's quit dialog.
        assertTrue(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's dismissal is posted, so the looper must run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(app.isFinishing());
        MyActivityUtils utils = MyActivityUtils.getInstance();
        // A released back key or any other key returns false, so AppActivity passes it on to the
        // default handling.
        assertFalse(utils.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(utils.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
