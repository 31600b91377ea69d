/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). There is no GL
 * thread, so tasks for it run on the UI thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
