// Stand-in for the ad SDK's ad, which can't be had here. It has no network and no view: a load, a
// show or a video takes DELAY_MS on the main looper, and every call on it is logged under "ECAd".
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    public static final long DELAY_MS = 1000;
    private static final String TAG = "ECAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
        log("created for " + activity.getClass().getSimpleName());
    }

    public void loadAd(final String id) {
        log("loadAd " + id);
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onAdFailed(new ECAdError(1, "no placement id"));
            } else {
                ready = true;
                listener.onAdReady();
            }
        }, DELAY_MS);
    }

    public boolean isReady() {
        log("isReady " + ready);
        return ready;
    }

    /** Videos show the ad that is ready; the other types load and show in one call. */
    public void showAd(final String id) {
        log("showAd " + id);
        if (type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO) {
            if (!ready) {
                listener.onAdFailed(new ECAdError(2, "no ad ready"));
                return;
            }
            ready = false;
            listener.onAdShow();
            handler.postDelayed(() -> {
                log("played " + id);
                if (type == ECAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
            }, DELAY_MS);
            return;
        }
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onAdFailed(new ECAdError(1, "no placement id"));
                return;
            }
            log("shown " + id);
            listener.onAdReady();
            listener.onAdShow();
            if (type == ECAdType.INTERSTITIAL) {
                listener.onAdDismissed();
            }
        }, DELAY_MS);
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        log("onDestroy");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onSaveInstanceState(Bundle bundle) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    private void log(String what) {
        Log.i(TAG, type + " " + what);
    }
}
