/*
 * Robolectric tests of picking a town in SearchActivity against a StandInServer. Each test gets a
 * fresh server and activity from start() and loses both in stop(). It picks a suggestion through
 * AddressSearchTest.pick and waits for the loading animation to hide. It then reads the drawn
 * polygons from the map's stub renderer and compares their tags with parcel ids. The cases cover
 * fill colours, the min and max area fields, a town with no parcels, a second town and the cap on
 * parcels per zoom.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home;

import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.pick;
import static com.pelmeren.studio.casdatre.parcelle.ui.home.AddressSearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.Set;
import java.util.TreeSet;

import mapclient.CameraUpdateFactory;
import mapstub.RendererMap;
import mapstub.RendererPolygon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** A town pick: its parcels fetched, filtered (area range, view, zoom cap) and drawn; the area fields. */
@RunWith(RobolectricTestRunner.class)
public class TownPickTest {
    /**
     * Suggestion label handed to pick along with the typed query; the other towns here use the
     * same name followed by " - ".
     */
    static final String SAINT_EMILION = "Saint-Émilion - ";
    /**
     * The six parcels drawn for that town. drawn() also returns a TreeSet, so a failing assertion
     * prints both sets in the same sorted order.
     */
    static final Set<String> SAINT_EMILION_IDS = new TreeSet<>(Set.of("33394000AB0012", "33394000AB0044", "33394000AB0057",
            "33394000AB0103", "333940000A0008", "33394000AC0210"));

    StandInServer server;
    ActivityController<SearchActivity> controller;
    SearchActivity activity;

    @Before
    public void start() {
        // Robolectric's clock (read by the free-use limit) starts in 1970: set it to today, as a device's is.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Started before the activity is set up, so requests made during setup have a server to
        // reach.
        server = StandInServer.start();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        // searchView is assigned after setup returns, and pick types into it, so no test may start
        // before it exists.
        waitFor(() -> activity.searchView != null);
    }

    @After
    public void stop() {
        // The activity is torn down before the server it talks to is stopped.
        controller.pause().stop().destroy();
        server.stop();
    }

    RendererMap renderer() {
        // In these tests the map's delegate is the stub renderer, which exposes the polygons it
        // was asked to draw.
        return (RendererMap) activity.getMap().delegate;
    }

    /** The ids (tags) of the parcels drawn on the map. */
    Set<String> drawn() {
        // Each polygon's tag holds its parcel id wrapped in an ObjectWrapper, and duplicates
        // collapse in the set.
        Set<String> ids = new TreeSet<>();
        for (RendererPolygon polygon : renderer().getPolygons()) {
            ids.add((String) ObjectWrapper.unwrap(polygon.getTag()));
        }
        return ids;
    }

    boolean loading() {
        // The animation container is visible while a town's parcels load and hidden once they are
        // drawn or found empty.
        return activity.findViewById(R.id.animationViewContainer).getVisibility() == View.VISIBLE;
    }

    void pickAndWait(String query, String label) {
        pick(activity, query, label);
        // Returns once loading ends, whether or not the town had parcels.
        waitFor(() -> !loading());
    }

    @Test
    public void pickingATownDrawsItsParcelsWithThePricedOnesInTheirColour() {
        pick(activity, "Saint-Emilion", SAINT_EMILION);
        // Checked straight after the pick: the animation must show before the parcels arrive.
        assertTrue(loading());
        waitFor(() -> !loading());

        assertEquals(SAINT_EMILION_IDS, drawn());
        for (RendererPolygon polygon : renderer().getPolygons()) {
            String id = (String) ObjectWrapper.unwrap(polygon.getTag());
            boolean priced = id.equals("33394000AB0044") || id.equals("33394000AB0103");
            // Fill colour depends on price: the two priced parcels get polygonWithPriceColor and
            // the rest get polygonColor. The id serves as the failure message.
            assertEquals(id, activity.getColor(priced ? R.color.polygonWithPriceColor : R.color.polygonColor), polygon.getFillColor());
        }
    }

    @Test
    public void theAreaFieldsRedrawOnlyTheParcelsInRangeAndClearingThemShowsAll() {
        pickAndWait("Saint-Emilion", SAINT_EMILION);
        EditText min = activity.findViewById(R.id.minText);
        EditText max = activity.findViewById(R.id.maxText);

        min.setText("400");
        max.setText("1000");
        // The redraw is asynchronous, hence waitFor. With 400 to 1000, only AB0044 and AB0057
        // stay.
        waitFor(() -> drawn().equals(Set.of("33394000AB0044", "33394000AB0057")));
        min.setText("8000");
        // An empty max leaves no upper bound, so min 8000 alone keeps two parcels.
        max.setText("");
        waitFor(() -> drawn().equals(Set.of("333940000A0008", "33394000AC0210")));
        min.setText("");
        // With both fields empty, all six come back.
        waitFor(() -> drawn().equals(SAINT_EMILION_IDS));
    }

    @Test
    public void aTownWithoutParcelsShowsTheNoResultToast() {
        pickAndWait("Rochefourchat", "Rochefourchat - ");
        assertEquals("Il n'y a pas de résultats pour votre recherche", ShadowToast.getTextOfLatestToast());
        assertTrue(drawn().isEmpty());
    }

    @Test
    public void aSecondTownReplacesTheFirst() {
        pickAndWait("Saint-Emilion", SAINT_EMILION);
        assertEquals(6, drawn().size());
        pickAndWait("Villeurbanne", "Villeurbanne - ");
        // Waiting on equality also proves that none of the six parcels from the first town remain.
        waitFor(() -> drawn().equals(Set.of("69266000BK0015", "69266000BK0016", "69266000BK0017")));
    }

    /** The zoom cap: 100 parcels at zoom 17 or more, 500 at zoom 12 or less (parcels already shown stay). */
    @Test
    @Config(qualifiers = "w1000dp-h1000dp")
    public void noMoreParcelsThanTheZoomCapAreAdded() {
        // The 1000 by 1000 dp screen from @Config lets the whole grid fit in view at the zoom the
        // pick settles on.
        pickAndWait("Arcachon", "Arcachon - ");
        // At zoom 15 (cap 260) the whole 11 x 11 grid is in view.
        assertEquals(15f, activity.getMap().getCameraPosition().zoom, 0f);
        assertEquals(121, drawn().size());

        // Away from the town nothing is drawn; back over the middle of the grid at zoom 17 all 121 are in view.
        activity.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(44.0, -1.0), 17f));
        // Clearing the map first means nothing already shown is kept, so at zoom 17 the cap of 100
        // applies to all 121 parcels in view.
        waitFor(() -> drawn().isEmpty());
        activity.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(44.6607, -1.1662), 17f));
        waitFor(() -> !drawn().isEmpty());
        int shown = drawn().size();
        // The count must stay at or under the cap yet exceed 50, so parcels are still drawn up to
        // near the limit.
        assertTrue(shown + " drawn", shown <= 100 && shown > 50);
    }
}
