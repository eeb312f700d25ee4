/*
 * Robolectric tests of StartUpActivity. startAndWait() builds it and advances fake time 1.9 s to
 * check that nothing has started yet. It then advances 0.2 s more to pass the two-second mark and
 * polls until the activity finishes, because the owned subscriptions are queried off the main
 * thread. The tests then check that SearchActivity was started and that the premium flag was
 * written: false with no subscription, true once BillingClient's test hook reports one as owned.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import java.time.Duration;

import app.prefs.PreferenceStore;
import app.utils.ThemeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start-up: splash, billing set-up after 2 s, owned subscriptions queried, premium flag stored, search screen opened. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    /**
     * Runs both before and after each test, so an owned subscription set by one test does not
     * reach the next.
     */
    @Before
    @After
    public void resetStore() {
        BillingClient.resetForTest();
    }

    private static StartUpActivity startAndWait() throws InterruptedException {
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.isFinishing());
        // Peeking leaves the queue intact, so the caller can read the intent later.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The owned subscriptions are queried on the IO dispatcher.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void splashOpensSearchAfterBillingAndStoresUnpaid() throws InterruptedException {
        StartUpActivity activity = startAndWait();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences preferences = new PreferenceStore(activity).preferences;
        assertTrue(preferences.contains(ThemeUtils.PREMIUM_KEY));
        // The default is true, so false here can come only from a stored false; contains proves
        // the key was written.
        assertFalse(preferences.getBoolean(ThemeUtils.PREMIUM_KEY, true));
    }

    @Test
    public void ownedSubscriptionIsStoredAsPremium() throws InterruptedException {
        // Set before the activity starts, so the query at two seconds finds it.
        BillingClient.ownSubscriptionForTest("abo_geoparcelle_premium");
        StartUpActivity activity = startAndWait();

        assertTrue(activity.isFinishing());
        // The default is false, so true must have been stored.
        assertTrue(new PreferenceStore(activity).preferences.getBoolean(ThemeUtils.PREMIUM_KEY, false));
    }
}
