package com.pelmeren.studio.casdatre.parcelle.ui.home;

import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.pick;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatre.parcelle.ui.startup.StartUpActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.settings.MapSettings;
import mapstub.RendererMap;
import mapstub.RendererPolygon;
import premium.PremiumChecker;
import server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Both maps ready through the renderer's binder calls, the map-type dialog, parcel and map clicks. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /** Screens started by a test, destroyed after it (their subscriptions to the store go with them). */
    static final List<ActivityController<?>> started = new ArrayList<>();
    StandInServer server;

    @Before
    public void start() {
        // Resetting both before and after each test keeps an owned subscription from carrying into
        // the next test.
        BillingClient.resetForTest();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // today, so the free-use limit applies
        server = StandInServer.start();
    }

    @After
    public void stop() {
        started.forEach(controller -> controller.pause().stop().destroy());
        // The list is static and shared across test classes, so it has to be emptied here or the
        // next test would destroy screens that are already gone.
        started.clear();
        server.stop();
        BillingClient.resetForTest();
    }

    /** The test's own purchase, taken in by the start screen's billing query. */
    static void becomePremium() {
        // The subscription is registered with the billing stub before the start screen runs its
        // query.
        BillingClient.ownSubscriptionForTest("abo_geoparcelle_premium");
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // 2100 ms of looper time let the start screen's delayed work run; waitFor then polls until
        // the premium flag is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> PremiumChecker.isPremium(startUp));
    }

    static SearchActivity launch() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        started.add(controller);
        SearchActivity activity = controller.get();
        // The search view is set up after setup() returns, so tests wait for it before touching
        // the screen.
        waitFor(() -> activity.searchView != null);
        // The first start also opens the onboarding screen.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        return activity;
    }

    static RendererMap renderer(SearchActivity activity) {
        // The cast succeeds only when the map is backed by the renderer stub.
        return (RendererMap) activity.getMap().delegate;
    }

    static RendererPolygon parcel(SearchActivity activity, String id) {
        for (RendererPolygon polygon : renderer(activity).getPolygons()) {
            // Polygon tags are held wrapped in an ObjectWrapper, so they are unwrapped before
            // being compared with the parcel id; if no polygon matches, an AssertionError names
            // the missing id.
            if (id.equals(ObjectWrapper.unwrap(polygon.getTag()))) {
                return polygon;
            }
        }
        throw new AssertionError(id + " not drawn");
    }

    static String text(SearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SearchActivity withSaintEmilion() {
        SearchActivity activity = launch();
        pick(activity, "Saint-Emilion", TownPickTest.SAINT_EMILION);
        // The loading animation hides once the town's parcels are processed; settle() then lets
        // remaining work finish before the parcels are counted.
        waitFor(() -> activity.findViewById(R.id.animationViewContainer).getVisibility() == View.GONE);
        AddressSearchTest.settle();
        assertEquals(6, renderer(activity).getPolygons().size());
        return activity;
    }

    @Test
    public void theSearchMapIsReadyOnFranceAtZoom6NormalOrHybridAsTheSettingSays() {
        SearchActivity activity = launch();
        CameraPosition camera = activity.getMap().getCameraPosition();
        // The default camera is centred on France at zoom 6.
        assertEquals(new LatLng(46.022401, 2.631343), camera.target);
        assertEquals(6f, camera.zoom, 0f);
        // Type 1 is the normal map type in the Maps API; with the hybrid setting on, a fresh
        // launch uses type 4, hybrid.
        assertEquals(1, renderer(activity).getMapType());

        // apply() updates the in-memory preferences at once, so the next launch already reads the
        // new value.
        activity.getSharedPreferences("USER_PREFS", 0).edit().putBoolean(MapSettings.HYBRID_MAP_KEY, true).apply();
        assertEquals(4, renderer(launch()).getMapType());
    }

    @Test
    public void aPremiumUserPicksTheMapTypeInTheDialogWhichChecksTheCurrentOne() {
        becomePremium();
        SearchActivity activity = launch();
        activity.findViewById(R.id.imageMapType).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 0 is checked while the map is normal; choosing position 1 sets type 2 and
        // closes the dialog, and reopening it checks position 1, so the checked row follows the
        // current map type.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());

        shadowOf(dialog).clickOnItem(1);
        assertEquals(2, renderer(activity).getMapType());
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.imageMapType).performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void anUnpaidUserGetsThePremiumDialogInsteadOfTheMapTypes() {
        SearchActivity activity = launch();
        activity.findViewById(R.id.imageMapType).performClick();
        // The premium dialog is not an android.app.AlertDialog, so it is found only through
        // ShadowDialog, and the map type stays normal.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Cette fonctionnalité est réservée à la version PREMIUM.", message.getText().toString());
        assertEquals(1, renderer(activity).getMapType());
    }

    @Test
    public void aParcelClickSelectsItAndAMapClickClearsTheSelection() {
        SearchActivity activity = withSaintEmilion();
        RendererMap map = renderer(activity);
        RendererPolygon priced = parcel(activity, "33394000AB0044");
        RendererPolygon plain = parcel(activity, "33394000AB0012");
        View priceButton = activity.findViewById(R.id.parcellePriceButton);

        map.clickPolygon(priced);
        // One second lets the sheet changes settle before their states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getColor(R.color.polygonWithPriceColorClicked), priced.getFillColor());
        assertEquals("33394000AB0044", text(activity, R.id.parcelleId));
        assertEquals("Commune : 33394", text(activity, R.id.parcelleCommune));
        assertEquals("Section : AB", text(activity, R.id.parcelleSection));
        assertEquals("Contenance : 450.0 m²", text(activity, R.id.parcelleContenance));
        assertEquals("Arpenté : Non", text(activity, R.id.parcelleArpente));
        assertEquals("Numéro : 44", text(activity, R.id.parcelleNum));
        assertEquals(View.VISIBLE, priceButton.getVisibility());
        // In BottomSheetBehavior, 4 is collapsed and 3 is expanded: selecting a parcel collapses
        // the search sheet and expands the info sheet, and clearing the selection reverses both.
        assertEquals(4, activity.sheetBehavior.getState());
        assertEquals(3, activity.sheetBehaviorInfo.getState());
        List<String> events = new ArrayList<>();
        // The analytics stub keeps each event as a name and its parameters; name and item_id are
        // joined so the click event can be matched with its parcel id.
        FirebaseAnalytics.getInstance(activity).events.forEach(e -> events.add(e.first + " " + e.second.getString("item_id")));
        assertTrue(events.contains("on_click_parcelle 33394000AB0044"));

        // A tap inside the unpriced parcel goes to it; the priced one gets its own colour back.
        List<LatLng> ring = plain.getPoints();
        // The midpoint of the first and third vertices lands inside this parcel; for example,
        // corners (44.90, -0.16) and (44.91, -0.15) give (44.905, -0.155). Sending a map click
        // instead of a polygon click checks the screen's own hit test.
        map.clickMap(new LatLng((ring.get(0).latitude + ring.get(2).latitude) / 2, (ring.get(0).longitude + ring.get(2).longitude) / 2));
        assertEquals(activity.getColor(R.color.polygonWithPriceColor), priced.getFillColor());
        assertEquals(activity.getColor(R.color.polygonColorClicked), plain.getFillColor());
        assertEquals("33394000AB0012", text(activity, R.id.parcelleId));
        assertEquals(View.INVISIBLE, priceButton.getVisibility());

        // A tap beside the parcels clears the selection and brings the search sheet back.
        map.clickMap(new LatLng(44.8, -0.3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getColor(R.color.polygonColor), plain.getFillColor());
        // A map click outside every parcel leaves no selected polygon.
        assertNull(activity.selectedPolygon);
        assertEquals(3, activity.sheetBehavior.getState());
        assertEquals(4, activity.sheetBehaviorInfo.getState());
    }

    @Test
    public void theDetailsMapDrawsTheParcelOnAHybridMap() {
        SearchActivity search = withSaintEmilion();
        // The details screen finds the parcel by this id among those that withSaintEmilion has
        // already loaded.
        Intent intent = new Intent(search, PriceDetailsActivity.class).putExtra("EXTRA_GEOMETRY_ID", "33394000AB0103");
        ActivityController<PriceDetailsActivity> controller = Robolectric.buildActivity(PriceDetailsActivity.class, intent).setup();
        started.add(controller);
        PriceDetailsActivity details = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        RendererMap map = (RendererMap) details.detailsController.delegate;
        assertEquals(4, map.getMapType());
        assertEquals(1, map.getPolygons().size());
        RendererPolygon polygon = map.getPolygons().get(0);
        List<LatLng> outline = new ArrayList<>();
        // GeoJSON points are [longitude, latitude], so point[1] becomes the latitude; all rings
        // are joined in order into the outline the stub must have received.
        for (Double[][] ring : details.getGeometry().getGeometry().getCoordinates()) {
            for (Double[] point : ring) {
                outline.add(new LatLng(point[1], point[0]));
            }
        }
        assertEquals(outline, polygon.getPoints());
        assertEquals(details.getColor(R.color.polygonColor), polygon.getFillColor());
        // The camera centres on the first outline point at zoom 17, with no tilt and no bearing.
        assertEquals(new CameraPosition(outline.get(0), 17f, 0f, 0f), map.getCameraPosition());
    }
}
