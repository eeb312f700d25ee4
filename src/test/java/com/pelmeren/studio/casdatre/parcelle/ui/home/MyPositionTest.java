package com.pelmeren.studio.casdatre.parcelle.ui.home;

import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.list;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.rows;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.waitFor;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.MapTest.becomePremium;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.MapTest.launch;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.MapTest.renderer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.time.Duration;

import server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The location icon and the map's my-location button, the permission, the settings check and "ma position". */
@RunWith(RobolectricTestRunner.class)
public class MyPositionTest {
    /**
     * The toast shown when a location lookup starts; most tests use it to tell that a lookup has
     * begun.
     */
    static final String WAITING = "Récupération de votre position";
    StandInServer server;

    @Before
    public void start() {
        BillingClient.resetForTest();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // today, so the free-use limit applies
        server = StandInServer.start();
    }

    @After
    public void stop() {
        // launch() registers screens in MapTest's list, so they are torn down from there.
        MapTest.started.forEach(controller -> controller.pause().stop().destroy());
        MapTest.started.clear();
        server.stop();
        BillingClient.resetForTest();
    }

    /**
     * The network provider is always off, so gps alone decides whether a provider is available;
     * withFix places a last known GPS location for the app to read.
     */
    static ShadowLocationManager location(boolean gps, boolean withFix) {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowLocationManager manager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        manager.setLocationEnabled(true);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (withFix) {
            // "2 Place du Créneau", Saint-Émilion
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(44.8942);
            fix.setLongitude(-0.1553);
            fix.setTime(System.currentTimeMillis());
            manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        return manager;
    }

    static void grant() {
        // Granting at application level makes later permission checks by the screen succeed.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void assertSearchedMyPosition(SearchActivity activity) {
        assertEquals("ma position", activity.searchView.getQuery().toString());
        waitFor(() -> rows(activity).contains("2 Place du Créneau - 33, Gironde, Nouvelle-Aquitaine | Adresse"));
        assertEquals(View.VISIBLE, list(activity).getVisibility());
    }

    @Test
    public void theIconAsksForThePermissionAndTheGrantTurnsTheLayerOnButNoFixSearchesNothing() {
        becomePremium();
        location(true, false);
        SearchActivity activity = launch();
        activity.findViewById(R.id.imageLocation).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The test expects the permission request under code 69, and the same code is used to
        // deliver the result.
        assertEquals(69, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertFalse(renderer(activity).isMyLocationEnabled());

        grant();
        // grant() runs first so any permission check done while handling the result also passes.
        activity.onRequestPermissionsResult(69, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(renderer(activity).isMyLocationEnabled());
        assertEquals(WAITING, ShadowToast.getTextOfLatestToast());
        // With no fix available, two seconds of looper time reach the failure toast; the query
        // stays empty and the result list stays hidden.
        idleFor(2000);
        assertEquals("impossible de récupérer votre position, veuillez attendre que votre possition soit affiché", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.searchView.getQuery().toString());
        AddressSearchTest.settle();
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void withGpsOnAndAFixTheIconSearchesMaPositionByReverseLookup() {
        becomePremium();
        grant();
        location(true, true);
        SearchActivity activity = launch();
        activity.findViewById(R.id.imageLocation).performClick();
        assertEquals(WAITING, ShadowToast.getTextOfLatestToast());
        // Half a second starts the lookup; assertSearchedMyPosition then polls for its result.
        idleFor(500);
        assertSearchedMyPosition(activity);
    }

    @Test
    public void withGpsOffTheSettingsResolutionStartsAndItsOkRunsTheSearch() {
        becomePremium();
        grant();
        location(false, true);
        SearchActivity activity = launch();
        activity.findViewById(R.id.imageLocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With GPS off, the click launches a settings resolution through an intent sender under
        // code 888 instead of starting a lookup.
        assertEquals(888, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(WAITING.equals(ShadowToast.getTextOfLatestToast()));

        // The user switches GPS on in the dialog.
        location(true, true);
        // GPS is switched on before the OK result is delivered, so the lookup that follows finds a
        // provider and a fix.
        activity.onActivityResult(888, Activity.RESULT_OK, null);
        assertEquals(WAITING, ShadowToast.getTextOfLatestToast());
        idleFor(500);
        assertSearchedMyPosition(activity);
    }

    @Test
    public void anUnpaidTapShowsThePremiumDialog() {
        SearchActivity activity = launch();
        activity.findViewById(R.id.imageLocation).performClick();
        // A user who has not paid gets no permission request at all, only the premium dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Cette fonctionnalité est réservée à la version PREMIUM.", message.getText().toString());
    }

    @Test
    public void theMapsMyLocationButtonOpensTheSettingsWhenLocationIsOffOtherwiseLocates() {
        grant();
        ShadowLocationManager manager = location(true, true);
        SearchActivity activity = launch();
        // Location is switched off only after launch; the button is not gated on premium, and
        // returning true shows the click was consumed.
        manager.setLocationEnabled(false);
        assertTrue(renderer(activity).clickMyLocationButton());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        manager.setLocationEnabled(true);
        assertTrue(renderer(activity).clickMyLocationButton());
        assertEquals(WAITING, ShadowToast.getTextOfLatestToast());
    }
}
