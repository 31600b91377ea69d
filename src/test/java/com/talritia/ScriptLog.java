/*
 * Idles the main looper so that posted script calls run, then returns every message logged under
 * the bridge's tag since the last ShadowLog.reset, oldest first.
 */
package com.talritia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the game script was told, as the engine stand-in logged it, once the main looper is idle. */
final class ScriptLog {

    static List<String> calls() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
