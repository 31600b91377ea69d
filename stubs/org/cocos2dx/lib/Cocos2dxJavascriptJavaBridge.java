/*
 * Stand-in for the Cocos2d-x engine's bridge to the game script (the engine is not rebuilt here).
 * There is no script engine: each script is logged under the tag TAG, where it can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public final class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
