// Stand-in for the Cocos2d-x engine's activity, which can't be had here. With no GL thread, GL
// tasks run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
