/*
 * Drives the ad SDK's five ECAd objects (banner, interstitial, reward video, full-screen video,
 * feed) and forwards the host Activity's lifecycle and key events to ECUnionSDK and to each ad.
 * init stores the Cocos2dxActivity in a static field, builds the ads, logs in, preloads both video
 * types and shows the banner. Methods that call the SDK depend on that field, so init must run
 * first. Reward results and empty-video failures go back to the game by evaluating script on the
 * GL thread. State is shared through one lazily created instance plus static fields for the
 * activity, channel and reload timestamps.
 */
package com.mellefen.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * @Description  管理广告的加载展示，并将Activity生命周期转发给SDK。
 */
public class MyActivityUtils {
    private static final String TAG = MyActivityUtils.class.getSimpleName();

    /**
     * Set only by init and static, so login, the lifecycle hooks and the ad callbacks all share
     * it; it is null until init runs.
     */
    private static Cocos2dxActivity mActivity;

    /**
     * Created on the first getInstance call and overwritten by init with the object init runs on,
     * so later calls reach the initialized ads.
     */
    private static MyActivityUtils instance;

    /**
     * Returned by getChannel and checked in showFeedAd; the starting value 2 leaves feed
     * visibility to the onAdReady callback.
     */
    private static int channel = 2;

    /**
     * Public flags read by DelegateClass.isOppo and isTapTap; both start false.
     */
    public static boolean isOppo = false;

    public static boolean isTapTap = false;

    /**
     * Time in ms of the last reload that showFullAd started; 0 means none yet, which lets the
     * first miss reload at once.
     */
    private static long mFullVideoTime;

    /**
     * The same throttle timestamp, used by showVideoAd.
     */
    private static long mRewardVideoTime;

    private static long mTime;

    private static String msg= "";

    /**
     * True after showNativeAd and false after hideNativeAd, recording the game's last request.
     */
    private static boolean nativeTag = true;

    private Boolean isInit = false;

    //显示的banner广告
    private ECAd bannerAd;

    //显示的插屏广告
    private ECAd interstitialAd;

    //显示的激励视频广告
    private ECAd rewardVideoAd;

    //显示的全屏视频广告
    private ECAd fullVideoAd;

    //显示的feed广告
    private ECAd feedAd;

    /**
     * 记录banner是否展现在屏幕上
     */
    private boolean mBannerIsShow;
    /**
     * Feed visibility wanted by the game; the feed onAdReady callback applies it, so a request
     * made while the ad loads is not lost.
     */
    private boolean mFeedIsShow;

    /**
     * Counts showNativeAd calls modulo 4; a new feed is requested only when it is 0.
     */
    private int nativeCount = 0;


    public static int getChannel() {
        return channel;
    }

    /**
     * Lazy creation; an object returned before init has no ads until initAd runs on it.
     */
    public static MyActivityUtils getInstance() {
        if (instance == null) {
            instance = new MyActivityUtils();
        }
        return instance;
    }

    /**
     * Order matters: initAd must come first because the load and show helpers skip silently while
     * their ECAd field is null.
     */
    public void init(final Cocos2dxActivity activity){
        // Makes getInstance return this object, so DelegateClass calls reach the ads built here
        // even if getInstance created another object earlier.
        instance = this;
        mActivity = activity;

        initAd();
        //登陆
        login();
        //加载全屏视频广告
        loadFullAd();
        //加载视频广告
        loadVideoAd();
        //展示banner广告
        showBanner();
    }

    /**
     * Each ad is built only when its field is null, so a second call keeps the existing objects
     * and listeners; only the two visibility flags are reset to true.
     */
    private void initAd(){
        mBannerIsShow = true;
        if (bannerAd == null) {
            // The banner listener only logs, except in onAdReady.
            bannerAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the last wanted visibility, so a setBannerShow(false) made before
                    // the banner loaded still hides it once it is ready.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");

                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            // Interstitial callbacks only log; nothing preloads or reloads this ad, so each
            // showInterstitialAd relies on showAd alone.
            interstitialAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");

                }
            }, ECAdType.INTERSTITIAL);
        }


        if (rewardVideoAd == null) {
            // Reward video: dismissal starts a reload and onAdReward reports back to the game.
            rewardVideoAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloading on dismiss keeps a fresh ad ready for the next showVideoAd, which
                    // otherwise reports a failure to the game.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Script evaluation is posted to the GL thread, where the Cocos2d-x script
                    // engine runs.
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Calls AppDelegate.videoCb in the game script to report that the
                            // reward was earned.
                            Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoCb()");
                            Log.i(TAG, "激励视频播放成功");
                        }
                    });


                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            // Full video reloads on dismiss like the reward video but sends nothing to the game.
            fullVideoAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");

                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Reload so the next showFullAd finds an ad ready.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                }
            }, ECAdType.FULLVIDEO);
        }

        // Default feed visibility, applied when the first feed becomes ready.
        mFeedIsShow = true;
        if (feedAd == null) {
            feedAd = new ECAd(mActivity, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");

                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Applies the latest wanted feed visibility, so a hideNativeAd made while the
                    // feed was loading takes effect now.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");

                }
            }, ECAdType.FEED);
        }

    }

    /**
     * Requests and shows the banner; whether it stays visible is then set by onAdReady from
     * mBannerIsShow.
     */
    private void showBanner() {
        if (null != bannerAd) {
            Log.i(TAG, "展示banner---->");
            bannerAd.showAd(AdConstant.BANNER_ID);
        }
    }

    /**
     * The flag is stored even when bannerAd is null, so onAdReady can apply it later.
     */
    public void setBannerShow(boolean isShow) {
        mBannerIsShow = isShow;
        if (null != bannerAd){
            Log.i(TAG,"设置banner广告Visibility：" + isShow);
            bannerAd.setVisibility(isShow);
        }
    }

    /**
     * Shows at once, with no isReady check and no earlier load.
     */
    public void showInterstitialAd(){
        if (null != interstitialAd) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);


        }
    }

    private void loadVideoAd(){
        if (null != rewardVideoAd) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * Shows the ad when ready; otherwise tells the game with videoFail("empty") on every miss and
     * reloads at most once per 3 seconds.
     */
    public void showVideoAd() {
        if (null != rewardVideoAd){
            if (rewardVideoAd.isReady()){
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                //获取广告失败提示
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoFail(\"empty\")");
                    }
                });
                long cur = System.currentTimeMillis();
                // Example: misses at 10000, 12000 and 13500 ms reload at 10000 (timestamp was 0),
                // skip at 12000 (gap 2000) and reload at 13500 (gap 3500 > 3000).
                boolean reload = 0 == mRewardVideoTime || (cur - mRewardVideoTime > 3000);
                if(reload){
                    mRewardVideoTime = cur;
                    rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }

    private void loadFullAd(){
        if (null != fullVideoAd) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * Same ready check and 3-second reload throttle as showVideoAd, using mFullVideoTime, but a
     * miss is only logged and the game gets no callback.
     */
    public void showFullAd() {
        if (null != fullVideoAd){
            if (fullVideoAd.isReady()){
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");
                long cur = System.currentTimeMillis();
                boolean reload = 0 == mFullVideoTime || (cur - mFullVideoTime > 3000);
                if(reload){
                    mFullVideoTime = cur;
                    fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    /**
     * A fresh feed request is made on the 1st, 5th, 9th and later calls of that cycle; the calls
     * in between only make the current feed visible again.
     */
    public void showNativeAd() {
        nativeTag = true;
        if (nativeCount == 0) {
            showFeedAd();
        } else {
            setFeedShow(true);
        }
        nativeCount ++;
        // Keeps the count in 0..3: after four calls it wraps to 0, so the next call requests a new
        // feed.
        nativeCount = nativeCount % 4;
    }

    /**
     * Hides the current feed without resetting nativeCount, so the cycle of new requests continues
     * from where it was.
     */
    public void hideNativeAd() {
        nativeTag = false;
        setFeedShow(false);
    }

    /**
     * With channel 1 the feed is made visible right after the request. On other channels,
     * visibility follows mFeedIsShow when onAdReady fires; the request itself sets it to shown, so
     * only a hideNativeAd made after it hides the new ad.
     */
    private void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        mFeedIsShow = true;
        if (feedAd != null) {
            feedAd.showAd(AdConstant.FEED_ID);
            if (channel == 1) {
                setFeedShow(true);
            }
        }

    }

    /**
     * Stores the wanted state even when feedAd is null; the feed onAdReady applies it later.
     */
    public void setFeedShow(boolean isShow) {
        //设置feed广告显隐
        mFeedIsShow = isShow;
        if (null != feedAd){
            Log.i(TAG,"设置feed广告Visibility：" + isShow);
            feedAd.setVisibility(isShow);
        }
    }

    /**
     * Hands the stored activity to the SDK's special-area entry.
     */
    public void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mActivity);
        Log.i(TAG,"jumpSpecialArea");
    }

    /**
     * Opens a fixed page with ACTION_VIEW; Android throws ActivityNotFoundException if no app can
     * handle the link, and this method does not catch it.
     */
    public void jumpUrl() {
        Uri uri = Uri.parse("http://www.publisher.example/private.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
    }

    /**
     * Sends an analytics event with up to two key/value pairs. Example: ("win", "level", "3",
     * "stars", "") sends {level=3}; when both values are empty the SDK gets a null map, not an
     * empty one. If param1 equals param2 and both values are kept, value2 replaces value1.
     */
    public void onEventObject(final String eventName, String param1, final String value1, String param2, final String value2) {
        Map map = new HashMap<>();
        boolean flag = false;
        // Null is checked before length(), so a null value is skipped without an exception;
        // "".equals also handles null on its own.
        if ((!"".equals(value1)) && (null != value1) && (!(value1.length() == 0))) {
            map.put(param1, value1);
            flag = true;
        }
        if ((!"".equals(value2)) && (null != value2) &&  (!(value2.length() == 0))) {
            map.put(param2, value2);
            flag = true;
        }
        Log.i("smil", "eventObject===>" + eventName + ":" + map);
        // flag is true only when at least one pair was added.
        if (flag) {
            ECUnionSDK.onEventObject(mActivity, eventName, map);
        } else {
            ECUnionSDK.onEventObject(mActivity, eventName, null);
        }
    }

    //==========================以下为onxxx生命周期方法，和sdk相关，请勿删除或修改========================

    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is not passed on; the SDK gets the activity stored by init, so init
        // must run before this hook.
        ECUnionSDK.onMainActivityCreate(mActivity);
    }

    /**
     * The SDK is torn down first, then each ad that exists; the ad fields keep their references
     * afterwards.
     */
    public void onDestroy() {
        ECUnionSDK.onDestroy(mActivity);
        if (null != bannerAd) {
            bannerAd.onDestroy();
        }
        if (null != interstitialAd) {
            interstitialAd.onDestroy();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onDestroy();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onDestroy();
        }
        if (null != feedAd) {
            feedAd.onDestroy();
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        ECUnionSDK.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        ECUnionSDK.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    /**
     * Like onPause, onStop, onStart, onRestart and onNewIntent, this forwards to ECUnionSDK first
     * and then to each non-null ad in a fixed order: banner, interstitial, reward, full, feed.
     */
    public void onResume(){
        ECUnionSDK.onResume(mActivity);
        if (null != bannerAd) {
            bannerAd.onResume();
        }
        if (null != interstitialAd) {
            interstitialAd.onResume();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onResume();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onResume();
        }
        if (null != feedAd) {
            feedAd.onResume();
        }
    }

    public void onPause(){
        ECUnionSDK.onPause(mActivity);
        if (null != bannerAd) {
            bannerAd.onPause();
        }
        if (null != interstitialAd) {
            interstitialAd.onPause();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onPause();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onPause();
        }
        if (null != feedAd) {
            feedAd.onPause();
        }
    }

    public void onStop(){
        ECUnionSDK.onStop(mActivity);
        if (null != bannerAd) {
            bannerAd.onStop();
        }
        if (null != interstitialAd) {
            interstitialAd.onStop();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onStop();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onStop();
        }
        if (null != feedAd) {
            feedAd.onStop();
        }
    }

    public void onStart(){
        ECUnionSDK.onStart(mActivity);
        if (null != bannerAd) {
            bannerAd.onStart();
        }
        if (null != interstitialAd) {
            interstitialAd.onStart();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onStart();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onStart();
        }
        if (null != feedAd) {
            feedAd.onStart();
        }
    }

    public void onRestart() {
        ECUnionSDK.onRestart(mActivity);
        if (null != bannerAd) {
            bannerAd.onRestart();
        }
        if (null != interstitialAd) {
            interstitialAd.onRestart();
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onRestart();
        }
        if (null != fullVideoAd) {
            fullVideoAd.onRestart();
        }
        if (null != feedAd) {
            feedAd.onRestart();
        }
    }

    public void onNewIntent(Intent intent){
        ECUnionSDK.onNewIntent(mActivity, intent);
        if (null != bannerAd) {
            bannerAd.onNewIntent(intent);
        }
        if (null != interstitialAd) {
            interstitialAd.onNewIntent(intent);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onNewIntent(intent);
        }
        if (null != feedAd) {
            feedAd.onNewIntent(intent);
        }
    }

    /**
     * Unlike the hooks above, this and onConfigurationChanged go only to the ad objects, not to
     * ECUnionSDK.
     */
    public void onSaveInstanceState(Bundle bundle){
        if (null != bannerAd) {
            bannerAd.onSaveInstanceState(bundle);
        }
        if (null != interstitialAd) {
            interstitialAd.onSaveInstanceState(bundle);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onSaveInstanceState(bundle);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onSaveInstanceState(bundle);
        }
        if (null != feedAd) {
            feedAd.onSaveInstanceState(bundle);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (null != bannerAd) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (null != interstitialAd) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (null != rewardVideoAd) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != fullVideoAd) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (null != feedAd) {
            feedAd.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Consumes only the back-key press (ACTION_DOWN) and hands it to the SDK's quit flow; the
     * matching key-up and all other keys return false, so the activity handles them.
     */
    public boolean dispatchKeyEvent(KeyEvent event){
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(mActivity, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // A confirmed quit finishes the activity and then ends the process, so static
                    // state such as instance and mActivity does not carry into a later launch.
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                // Cancelling leaves the game running; there is nothing to undo.
                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Static and uses mActivity, so it works only after init has set the activity.
     */
    public static void login() {
        ECUnionSDK.login(mActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // On success the user info is logged when present.
                Log.i(TAG, "login onSuccess ");
                if (null != userInfo) {
                    Log.i(TAG, userInfo.toString());
                    String sid="";
                    String userName="";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        sid= userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userName= userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure is only logged; init goes on to the ad loads without checking the login
                // result.
                Log.i(TAG, "login onFailure errMsg=" + msg);
            }
        });
    }

}
