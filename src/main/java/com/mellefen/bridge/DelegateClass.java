/*
 * Static entry points that forward each ad, link and analytics request to the MyActivityUtils
 * singleton and expose its channel and platform flags, so callers need no instance.
 */
package com.mellefen.bridge;

public class DelegateClass {

    /**
     * Each call goes through getInstance; before init has run, the show and hide calls find no ad
     * objects and do nothing.
     */
    public static void showRewardAd() {
        MyActivityUtils.getInstance().showVideoAd();
    }
    public static void showInsertAd() {
        MyActivityUtils.getInstance().showInterstitialAd();
    }
    public static void showFullAd() {
        MyActivityUtils.getInstance().showFullAd();
    }
    public static void showNativeAd() {
        MyActivityUtils.getInstance().showNativeAd();
    }
    public static void hideNativeAd() {
        MyActivityUtils.getInstance().hideNativeAd();
    }
    public static void jumpSpecialArea() {
        MyActivityUtils.getInstance().jumpSpecialArea();
    }
    public static void jumpUrl() {
        MyActivityUtils.getInstance().jumpUrl();
    }

    /**
     * Reads the public static flag directly rather than through the instance, as does isTapTap.
     */
    public static boolean isOppo() {
        return MyActivityUtils.isOppo;
    }

    public static int getChannel() {
        return MyActivityUtils.getChannel();
    }

    public static boolean isTapTap() {
        return MyActivityUtils.isTapTap;
    }

    /**
     * Arguments pass through unchanged; null or empty values are dropped by the callee before the
     * SDK sees them.
     */
    public static void onEventObject(String eventName, String param1, String value1, String param2, String value2) {
        MyActivityUtils.getInstance().onEventObject(eventName, param1, value1, param2, value2);
    }
}
