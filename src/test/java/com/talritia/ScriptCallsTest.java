/*
 * Each test starts a fresh FullActivity, clears the log, and calls the static methods the game
 * script uses. It then checks the script calls made in return, the dialog shown and the activities
 * started. getNextStartedActivity takes each started intent off the queue, so a null result proves
 * that nothing else started.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talritia.maomaofight.google.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {

    private ActivityController<FullActivity> controller;
    private FullActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(FullActivity.class).setup();
        activity = controller.get();
        // Drops the launch's customOnResume so each test sees only its own script calls.
        ShadowLog.reset();
    }

    @Test
    public void keysPauseAndResumeReachTheScript() {
        // Back reaches the script as key code 4 and is not consumed, so onKeyDown and onKeyUp both
        // return false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        controller.pause().resume();
        assertEquals(List.of("cc.WrapperX.customKeyDown( 4 );", "cc.WrapperX.customKeyUp( 4 );",
                "cc.WrapperX.customOnPause();", "cc.WrapperX.customOnResume();"), ScriptLog.calls());
    }

    @Test
    public void ratePromptLaterClosesAndRateOpensTheLink() {
        Dialog dialog = showRatePrompt();
        assertEquals("Rate us", shadowOf(dialog).getTitle());
        assertEquals("Do you like it?", ((TextView) dialog.findViewById(R.id.rank_dialog_text1)).getText().toString());
        assertEquals("Later", ((TextView) dialog.findViewById(R.id.rank_dialog_button1)).getText().toString());
        // Back leaves the prompt open; only its buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rank_dialog_button1).performClick();
        assertFalse(dialog.isShowing());
        // Later closes the prompt and opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = showRatePrompt();
        assertEquals("Rate", ((TextView) dialog.findViewById(R.id.rank_dialog_button3)).getText().toString());
        dialog.findViewById(R.id.rank_dialog_button3).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=a.b", opened.getDataString());
        // The log was not cleared after setup, so this also proves that showing the prompts and
        // pressing Later told the script nothing. Only Rate stored saved_rated.
        assertEquals(List.of("cc.sys.localStorage.setItem( 'saved_rated', 1 );"), ScriptLog.calls());
    }

    private Dialog showRatePrompt() {
        FullActivity.checkRate("Rate us", "Do you like it?", "Rate", "Later", "market://details?id=a.b");
        // Idles the main looper so that a dialog shown from a posted task is up before
        // getLatestDialog. The returned list is discarded.
        ScriptLog.calls();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteSharesTheLink() {
        FullActivity.gotoInvite("https://example.com/invite");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com/invite", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newGameOpensItsMarketLink() {
        FullActivity.gotoNewGame();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market", opened.getData().getScheme());
    }

    @Test
    public void openUrlOpensMarketAndWebLinksOnly() {
        for (String url : new String[] {"market://details?id=a.b", "https://example.com"}) {
            FullActivity.openUrl(url);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(url, opened.getDataString());
        }
        // Null, empty and ftp links are all refused. The loop already took each started intent, so
        // one null check covers all three.
        FullActivity.openUrl(null);
        FullActivity.openUrl("");
        FullActivity.openUrl("ftp://example.com");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
