/*
 * Flushes an activity's Flurry session by ending it and then starting a fresh one, using the
 * FlurryTracker that this object owns.
 */
package com.talritia.analytics;

import android.app.Activity;

/**
 * Ends the activity's Flurry session, so that what it logged goes out, and starts the next one,
 * under FlurryTracker's guard.
 */
public class SessionFlusher {

    private final FlurryTracker tracker = new FlurryTracker();

    public void flush(Activity activity) {
        tracker.endSession(activity);
        tracker.startSession(activity);
    }
}
