/*
 * Checks HomeTwoActivity's double-back-to-exit rule on Robolectric's shadow clock. A first back
 * press only shows a toast, a press three seconds later is treated as a new first press, and a
 * press one second after that finishes the activity.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTwoActivityTest {

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        HomeTwoActivity home = Robolectric.setupActivity(HomeTwoActivity.class);
        back(home);
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // Three seconds is past the two-second window, so the next press counts as a first press
        // again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        back(home); // 隔得太久：再次提示
        assertFalse(home.isFinishing());

        // One second lies within the window opened by the previous press, so this press exits.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        back(home);
        assertTrue(home.isFinishing());
    }

    /**
     * Sends both the down and the up event of the back key, so the activity sees one full press.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
