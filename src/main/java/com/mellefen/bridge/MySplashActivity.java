/*
 * Launch screen built on the SDK's splash activity. onCreate registers a listener that only logs
 * splash events, names AppActivity as the class to open when the splash ends, and then asks the
 * splash manager to show the splash placement. The entry class is set before showSplash runs, so
 * it is in place before the splash can finish.
 */
package com.mellefen.bridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.cocos2dx.javascript.AppActivity;

/**
 * @Description 启动页activity
 */
public class MySplashActivity extends ECSplashActivity {
    private static final String TAG = MySplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class setup runs before the splash manager is used.
        super.onCreate(savedInstanceState);

        //创建splash广告
        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                // Only logs; the listener does not open the next screen itself, because moving on
                // comes from the entry class set on the manager.
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        //启动页结束后跳转到AppActivity
        ECSplashMgr.getInstance().setSplashEntryClsNm(AppActivity.class.getName());

        // Called last, after the listener and the entry class are both registered.
        showSplash();
    }

    /**
     * Shows the splash placement from AdConstant.SPLASH_ID.
     */
    private void showSplash(){
        ECSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }
}
