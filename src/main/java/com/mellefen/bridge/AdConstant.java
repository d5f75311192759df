/*
 * Placement IDs for each ad type, passed with the SDK's loadAd and showAd calls by MyActivityUtils
 * and the splash activity.
 */
package com.mellefen.bridge;

public class AdConstant {

    public static final String BANNER_ID = "100000218";

    public static final String INTERSTITIAL_ID = "100000222";

    public static final String FEED_ID = "100000219";

    public static final String FULLVIDEO_ID = "100000221";

    public static final String REWARDVIDEO_ID = "100000220";

    public static final String SPLASH_ID = "100000217";

    public static final String INFEED_ID = "";
}
