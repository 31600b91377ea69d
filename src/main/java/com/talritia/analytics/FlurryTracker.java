/*
 * Wraps Flurry analytics calls for an activity: starting the agent, starting and ending sessions,
 * and logging events with parameters. The start and end calls are skipped when the activity is
 * null or the flurryKeyId string is "null".
 */
package com.talritia.analytics;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.talritia.push.StringIds;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker {

    /**
     * Starts the Flurry agent with the flurryKeyId key. Where the application has started it
     * already, Flurry keeps that first start.
     */
    public void initialize(Activity activity) {
        if (activity != null) {
            String key = activity.getResources().getString(StringIds.flurryKeyId);
            if (!key.equals("null")) {
                new FlurryAgent.Builder().build(activity, key);
            }
        }
    }

    public void flushSession(Activity activity) {
        new SessionFlusher().flush(activity);
    }

    public void endSession(Activity activity) {
        if (activity != null) {
            if (!activity.getResources().getString(StringIds.flurryKeyId).equals("null")) {
                FlurryAgent.onEndSession(activity);
            }
        }
    }

    public void startSession(Activity activity) {
        if (activity != null) {
            if (!activity.getResources().getString(StringIds.flurryKeyId).equals("null")) {
                FlurryAgent.onStartSession(activity);
            }
        }
    }

    public void endSessionIfEnabled(Activity activity) {
        if (activity != null) {
            if (!activity.getResources().getString(StringIds.flurryKeyId).equals("null")) {
                FlurryAgent.onEndSession(activity);
            }
        }
    }

    // eventValue holds "key:value" pairs separated by '|'
    public void logEventWithParams(String eventName, String eventValue) {
        Map <String,String> params = new HashMap<>();

        // Example: "a:1|b|c:2:3" gives {a=1, c=2}. "b" has no colon and is dropped, and only the
        // first two parts of "c:2:3" are kept. A repeated key keeps its last value.
        String [] keyValues = eventValue.split("\\|");
        for (String keyValue : keyValues) {
            String [] kV = keyValue.split(":");
            if (kV.length > 1) {
                params.put(kV[0], kV[1]);
            }
        }

        FlurryAgent.logEvent(eventName, params);
    }
}
