// Stand-in for the Cocos2d-x engine's JavaScript bridge, which can't be had here. With no
// JavaScript engine, it logs the script it was given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, "evalString " + script);
    }
}
