// Stand-in for the ad SDK's splash activity, which can't be had here: once created, it is the
// activity in which ECSplashMgr shows the splash ad.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class ECSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().splashActivity = this;
    }
}
