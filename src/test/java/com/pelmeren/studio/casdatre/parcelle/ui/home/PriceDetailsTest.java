/*
 * Tests the parcel details screen: its fields, the address label, the list of sales, street view,
 * the back button, and the fallbacks when no sales or no address are found. Parcels reach the
 * store either through saintEmilion(), which runs the search screen's town pick, or through
 * load(), which parses the town's GeoJSON straight into the store; open() then starts the screen
 * by parcel id. rows() waits for both fetches, checks that the loaders are hidden and flattens the
 * sale rows into text. A tall screen configuration is set for every test, and teardown destroys
 * the search screen, stops the server and clears the server-address property.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home;

import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelmeren.studio.casdatre.parcelle.model.CadastreResponse;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import app.map.PriceDetailResponse;
import app.mortgage.CityStore;
import app.search.CadastreParseTask;
import app.settings.ServiceSettings;
import mapstub.RendererMap;
import server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The parcel details screen (fields, address label, sales list, street view, back). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PriceDetailsTest {
    /**
     * The text views of one sale row, read in this order; each value is followed by '|' and each
     * row ends with a newline.
     */
    static final int[] ROW = {R.id.detailsDate, R.id.detailsPrice, R.id.detailsRoomNb, R.id.detailsTransactionType,
            R.id.info1, R.id.info2, R.id.info3, R.id.info4};
    StandInServer server;
    /**
     * Set only by saintEmilion(); tests that open the details screen directly leave it null.
     */
    ActivityController<SearchActivity> controller;

    @Before
    public void start() {
        com.android.billingclient.api.BillingClient.resetForTest();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // today, so the free-use limit applies
        server = StandInServer.start();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy(); // its map subscription would share the store's drawn set with the next test's
        }
        if (server != null) {
            server.stop();
        }
        // Cleared in case a test pointed the services at a stopped server.
        System.clearProperty(StandInServer.PROPERTY);
        com.android.billingclient.api.BillingClient.resetForTest();
    }

    /** The town's parcels into the store as the town pick does. */
    static void load(String insee) throws Exception {
        // Reading the whole response into a UTF-8 string and parsing it on the test thread keeps
        // the load synchronous, so the store holds the parcels before open() is called.
        String json = new String(new URL(ServiceSettings.url("https://cadastre.data.gouv.fr/bundler/cadastre-etalab/communes/"
                + insee + "/geojson/parcelles")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        CityStore.updateCities(((CadastreResponse) new CadastreParseTask(json).call()).getFeatures(), Collections.emptyList());
    }

    static PriceDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceDetailsActivity.class).putExtra("EXTRA_GEOMETRY_ID", id);
        // Not registered for teardown; only the search screen kept in controller is destroyed.
        return Robolectric.buildActivity(PriceDetailsActivity.class, intent).setup().get();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.priceList);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for both fetches, then checks the loader is gone and returns the rows shown. */
    static String rows(PriceDetailsActivity activity) {
        // A set adapter means the sales arrived, and a non-empty label means the address lookup
        // finished; one more second lets the loaders hide.
        waitFor(() -> list(activity).getAdapter() != null && !text(activity, R.id.parcelleId).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.priceListLoaderContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.priceListLoader).getVisibility());
        // Every item must be laid out as a child so that none is missed; this relies on the tall
        // screen from @Config.
        assertEquals(list(activity).getAdapter().getItemCount(), list(activity).getChildCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            for (int id : ROW) {
                rows.append(((TextView) list(activity).getChildAt(i).findViewById(id)).getText()).append('|');
            }
            rows.append('\n');
        }
        // A list with no sales yields "", which tests compare against.
        return rows.toString();
    }

    static String firstPoint(PriceDetailsActivity activity) {
        Double[] point = activity.getGeometry().getGeometry().getCoordinates()[0][0];
        // GeoJSON points are [longitude, latitude], so this prints "lat - lon" for the first point
        // of the first ring, the fallback label.
        return point[1] + " - " + point[0];
    }

    /** The search screen with Saint-Émilion's parcels drawn, as MapTest.withSaintEmilion, but destroyed after the test. */
    SearchActivity saintEmilion() {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        waitFor(() -> activity.searchView != null);
        AddressSearchTest.pick(activity, "Saint-Emilion", TownPickTest.SAINT_EMILION);
        // Both conditions are needed: the six parcels are drawn and the loading animation is
        // hidden.
        waitFor(() -> MapTest.renderer(activity).getPolygons().size() == 6
                && activity.findViewById(R.id.animationViewContainer).getVisibility() == View.GONE);
        return activity;
    }

    static void clearStarted(Activity activity) {
        // Each call removes one queued intent, so the loop ends once the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what the search screen started before (onboarding)
        }
    }

    @Test
    public void aPremiumUsersPriceButtonOpensTheDetailsWithFieldsAddressAndSales() {
        MapTest.becomePremium();
        SearchActivity search = saintEmilion();
        RendererMap map = MapTest.renderer(search);
        map.clickPolygon(MapTest.parcel(search, "33394000AB0044"));
        // On the search screen, street view for a premium user moves the camera to the parcel's
        // first corner at zoom 17.
        LatLng corner = MapTest.parcel(search, "33394000AB0044").getPoints().get(0);
        search.findViewById(R.id.streetview).performClick();
        assertEquals(new CameraPosition(corner, 17f, 0f, 0f), map.getCameraPosition());

        clearStarted(search);
        // Robolectric only records started activities, so the recorded intent is used to build the
        // details screen by hand.
        search.findViewById(R.id.parcellePriceButton).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(PriceDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PriceDetailsActivity details = Robolectric.buildActivity(PriceDetailsActivity.class, intent).setup().get();

        assertEquals("33394000AB0044", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Commune : 33394", text(details, R.id.parcelleCommune));
        assertEquals("Section : AB", text(details, R.id.parcelleSection));
        assertEquals("Contenance : 450.0 m²", text(details, R.id.parcelleContenance));
        assertEquals("Arpenté : Non", text(details, R.id.parcelleArpente));
        assertEquals("Numéro : 44", text(details, R.id.parcelleNum));
        // The two sales of this parcel, in the order the adapter lays them out.
        assertEquals("Date de vente : 2019-03-12|Prix : 312000 €|Nombre de pièces : 4|Type de mutation : Vente|Maison|96 m2|PL|0|\n"
                + "Date de vente : 2022-07-01|Prix : 365000 €|Nombre de pièces : 4|Type de mutation : Vente|Maison|96 m2|PL|0|\n",
                rows(details));
        // The address label is filled once the address lookup returns.
        assertEquals("2 Place du Créneau 33330 Saint-Émilion", text(details, R.id.parcelleId));
    }

    @Test
    public void anUnpaidUserGetsThePremiumDialogFromThePriceAndStreetViewButtons() {
        SearchActivity search = saintEmilion();
        RendererMap map = MapTest.renderer(search);
        map.clickPolygon(MapTest.parcel(search, "33394000AB0044"));
        CameraPosition before = map.getCameraPosition();
        clearStarted(search);

        search.findViewById(R.id.parcellePriceButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the first dialog lets isShowing below confirm that street view opened a
        // dialog of its own.
        ShadowDialog.getLatestDialog().dismiss();
        search.findViewById(R.id.streetview).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(search).getNextStartedActivity());
        // For a user who has not paid, neither button starts a screen or moves the camera.
        assertEquals(before, map.getCameraPosition());
    }

    @Test
    public void anArpentedParcelShowsOuiAndItsStreetViewButtonOpensItsFirstPointThenBackFinishes() throws Exception {
        load("33394");
        PriceDetailsActivity details = open("33394000AB0103");
        assertEquals("Arpenté : Oui", text(details, R.id.parcelleArpente));
        Double[] point = details.getGeometry().getGeometry().getCoordinates()[0][0];

        details.findViewById(R.id.streetview).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The street view link puts latitude (point[1]) before longitude (point[0]).
        assertEquals("google.streetview:cbll=" + point[1] + "," + point[0], view.getDataString());

        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(details.isFinishing());
    }

    @Test
    public void aParcelWithNoSalesShowsAnEmptyListAndNoAddressNearbyShowsTheCoordinates() throws Exception {
        load("69266");
        PriceDetailsActivity details = open("69266000BK0016");
        assertEquals("", rows(details));
        assertEquals(firstPoint(details), text(details, R.id.parcelleId));
    }

    @Test
    public void aSaleMissingKeysHashesAndEqualsItsCopy() {
        // A sale that has only date and price; Gson leaves the other fields unset, so the set
        // comparison checks that equals and hashCode agree for two such copies.
        String sale = "{\"date\":\"2019-03-12\",\"price\":\"312000\"}";
        PriceDetailResponse first = new Gson().fromJson(sale, PriceDetailResponse.class);
        assertEquals(new HashSet<>(Collections.singletonList(first)), Collections.singleton(new Gson().fromJson(sale, PriceDetailResponse.class)));
    }

    @Test
    public void withTheServicesStoppedTheListIsEmptyAndTheAddressFallsBackToTheCoordinates() throws Exception {
        load("33394");
        String base = server.baseUrl();
        server.stop();
        // Setting the field to null makes stop() skip the server that is already stopped.
        server = null;
        System.setProperty(StandInServer.PROPERTY, base); // still the loopback address, now refusing connections
        PriceDetailsActivity details = open("33394000AB0044");
        assertEquals("", rows(details));
        // With the services unreachable, the sales list stays empty and the label falls back to
        // the first point's coordinates.
        assertEquals(firstPoint(details), text(details, R.id.parcelleId));
    }
}
