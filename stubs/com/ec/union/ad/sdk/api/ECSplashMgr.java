// Stand-in for the ad SDK's splash manager, which can't be had here. showSplash shows the splash
// ad in the open ECSplashActivity for ECAd.DELAY_MS, then opens the entry activity by its class
// name and finishes the splash. Every call is logged under "ECSplashMgr".
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECSplashMgr {
    private static final String TAG = "ECSplashMgr";
    private static ECSplashMgr instance;

    Activity splashActivity;
    private IECAdListener listener;
    private String entryClsNm;

    public static synchronized ECSplashMgr getInstance() {
        if (instance == null) {
            instance = new ECSplashMgr();
        }
        return instance;
    }

    public void createSplash(IECAdListener listener) {
        Log.i(TAG, "createSplash");
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        Log.i(TAG, "setSplashEntryClsNm " + entryClsNm);
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String id) {
        Log.i(TAG, "showSplash " + id);
        final Activity activity = splashActivity;
        listener.onAdReady();
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onAdDismissed();
            activity.startActivity(new Intent().setClassName(activity, entryClsNm));
            activity.finish();
        }, ECAd.DELAY_MS);
    }
}
