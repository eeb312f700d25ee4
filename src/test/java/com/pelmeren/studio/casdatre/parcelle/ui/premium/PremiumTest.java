/*
 * Robolectric tests of the premium purchase, using BillingClient's test hooks to launch, list and
 * complete payment flows. started() builds SearchActivity and drains its started intents.
 * subscribe() builds PremiumPromoActivity from the intent that was opened and taps subscribe.
 * payAndConfirm() completes the flow and taps the welcome dialog, after which the user counts as
 * premium. Billing state is reset before and after each test, and the cases cover an unpaid flow,
 * a gated button and the two-searches-per-day limit counted through a StandInServer.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.pelmeren.studio.casdatre.parcelle.model.ClicksKt;
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.mortgage.CityStore;
import app.search.SearchItem;
import premium.PremiumChecker;
import server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The premium screen and its billing flow, the gated buttons and the free-use limit. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Set only by started(); tearDown destroys it when a test built one.
     */
    private ActivityController<SearchActivity> search;

    @Before
    public void resetStore() {
        BillingClient.resetForTest();
    }

    @After
    public void tearDown() {
        BillingClient.resetForTest();
        // Its subscriptions to the store end with it.
        if (search != null) {
            search.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of a 10 ms real sleep followed by a main-looper drain, about ten
        // seconds, for work done on other threads. The closing assertTrue fails the test if the
        // condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog latestDialog() {
        // Casts to the AndroidX AlertDialog; the map-type dialog is a platform one and is checked
        // without this helper.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the view that holds the dialog's body text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private SearchActivity started() {
        search = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = search.get();
        idle();
        // The first start also opens the onboarding screen.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        return activity;
    }

    /** The premium screen (as started by [opened]) with its subscribe button tapped. */
    private static PremiumPromoActivity subscribe(Intent opened) {
        // Fails early if the tap opened some other screen.
        assertEquals(PremiumPromoActivity.class.getName(), opened.getComponent().getClassName());
        PremiumPromoActivity promo = Robolectric.buildActivity(PremiumPromoActivity.class, opened).setup().get();
        promo.findViewById(R.id.subscribeButton).performClick();
        idle();
        return promo;
    }

    /** The test's own payment of the launched flow, then the welcome dialog's button. */
    private static void payAndConfirm(PremiumPromoActivity promo) {
        // Pays for the most recently launched flow.
        BillingClient.completeLastFlowForTest();
        idle();
        AlertDialog welcome = latestDialog();
        assertTrue(welcome.isShowing());
        assertTrue(PremiumChecker.isPremium(promo));
        Button ok = welcome.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Super, allons-y !", ok.getText().toString());
        ok.performClick();
        idle();
        assertFalse(welcome.isShowing());
        assertTrue(promo.isFinishing());
    }

    /** Picks a town and waits until its parcels are in the store. */
    private static void pick(SearchActivity search, String name, String code) throws InterruptedException {
        // Selects the town directly, bypassing the search field. CityStore.geometries is shared
        // static state and becomes non-empty once the parcels are stored.
        search.onCitySelected(new SearchItem(0, name, code, null));
        waitFor(() -> !CityStore.geometries.isEmpty());
    }

    private static void waitForClicks(SearchActivity search, int count) throws InterruptedException {
        // The search is counted one second after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> ClicksKt.getTodayClicks(search).size() == count);
    }

    @Test
    public void subscribeStartsTheFlowAndOnlyAPaymentMakesThePremium() {
        PremiumPromoActivity promo = subscribe(new Intent(ApplicationProvider.getApplicationContext(), PremiumPromoActivity.class));

        // Tapping subscribe launches exactly one flow, for the premium subscription product.
        assertEquals(Collections.singletonList("abo_geoparcelle_premium"), BillingClient.launchedFlowsForTest());
        // Ten seconds pass with no payment: no welcome dialog appears, the screen stays open and
        // the user is not premium.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(promo.isFinishing());
        assertFalse(PremiumChecker.isPremium(promo));

        payAndConfirm(promo);
    }

    @Test
    public void gatedButtonShowsThePremiumDialogUntilPaid() {
        SearchActivity search = started();
        // Without premium, the map-type button shows a dialog mentioning PREMIUM.
        search.findViewById(R.id.imageMapType).performClick();
        idle();
        AlertDialog gate = latestDialog();
        assertTrue(message(gate).contains("PREMIUM"));

        // Its positive button starts the premium screen, and subscribe() takes that intent from
        // the search activity.
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        payAndConfirm(subscribe(shadowOf(search).getNextStartedActivity()));

        search.findViewById(R.id.imageMapType).performClick();
        idle();
        // The map-type dialog is a platform AlertDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);

        // A tap before getMapAsync has delivered the map shows nothing.
        ShadowDialog.reset();
        ActivityController<SearchActivity> early = Robolectric.buildActivity(SearchActivity.class).create();
        early.get().findViewById(R.id.imageMapType).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Destroyed straight from the created state.
        early.destroy();
    }

    @Test
    public void thirdSearchOfTheDayShowsTheLimitDialogUntilPremium() throws Exception {
        // Robolectric's clock (read by DateUtils.isToday) starts in 1970: set it to today, as a device's is.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        StandInServer server = StandInServer.start();
        try {
            SearchActivity search = started();
            // The store answers an empty list for a device with no clicks stored.
            String device = Settings.Secure.getString(search.getContentResolver(), Settings.Secure.ANDROID_ID);
            HttpURLConnection put = (HttpURLConnection) new URL(server.baseUrl() + "/clicks/" + (device != null ? device : Build.SERIAL) + ".json").openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write("[]".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, put.getResponseCode());
            assertTrue(ClicksKt.getTodayClicks(search).isEmpty());
            pick(search, "Saint-\u00c9milion", "33394");
            // Each picked town counts as one search.
            waitForClicks(search, 1);
            pick(search, "Villeurbanne", "69266");
            waitForClicks(search, 2);

            // Not done via pick(): this third search is refused, so geometries would stay empty
            // and pick would fail.
            search.onCitySelected(new SearchItem(0, "Arcachon", "33009", null));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog limit = latestDialog();
            assertTrue(message(limit).contains("limit\u00e9e \u00e0 2 recherches par jour"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two seconds later, the store holds no parcels and the count is still 2, so the
            // refused search was neither loaded nor counted.
            assertTrue(CityStore.geometries.isEmpty());
            assertEquals(2, ClicksKt.getTodayClicks(search).size());

            Button premium = limit.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("Ok, PREMIUM c'est quoi ?", premium.getText().toString());
            premium.performClick();
            idle();
            payAndConfirm(subscribe(shadowOf(search).getNextStartedActivity()));

            // Once the user is premium, the third search of the day goes through and loads its
            // parcels.
            pick(search, "Arcachon", "33009");
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }
    }
}
