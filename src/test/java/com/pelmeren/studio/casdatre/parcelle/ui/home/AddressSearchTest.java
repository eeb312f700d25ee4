/*
 * Drives SearchActivity under Robolectric against a StandInServer started fresh for each test,
 * typing into its searchView and reading the result list, the progress bar and the coordinator's
 * snackbar. Background work posts results to the main looper, which Robolectric runs only when
 * asked, so waitFor and settle poll by idling it against the wall clock. rows lays the
 * RecyclerView out by hand to read the shown rows, and pick taps one of them by its label prefix.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The toolbar search (debounced address service query), its result list and the town history. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {
    /**
     * The context the service returns for Gironde towns, which each row shows after the name, as
     * in "Arcachon - 33, Gironde, Nouvelle-Aquitaine".
     */
    static final String GIRONDE = " - 33, Gironde, Nouvelle-Aquitaine";

    StandInServer server;
    ActivityController<SearchActivity> controller;
    SearchActivity activity;

    @Before
    public void start() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // today, so the free-use limit applies
        // Started before the activity is built, so it is already listening when any query is sent.
        server = StandInServer.start();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        // Drains the work queued during setup so each test starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Runs the main looper until the condition holds (background threads post to it), or fails after 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline is checked only after a failed poll, so a condition that already holds
        // passes even when late.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeping 20 ms between polls gives background threads time to finish and post.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the debounce (500 ms) and any request it would start run out. */
    static void settle() {
        // 1500 ms is three debounce periods; the condition ignores the screen, so waitFor just
        // keeps idling the looper until then.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static RecyclerView list(SearchActivity activity) {
        return activity.findViewById(R.id.cityResultRecyclerView);
    }

    /** Each shown row as "label | badge". */
    static List<String> rows(SearchActivity activity) {
        RecyclerView list = list(activity);
        // Without an exact measure and layout Robolectric lays out no rows and getChildCount stays
        // 0; only rows that fit the 480 by 800 box are laid out and read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.cityName)).getText() + " | " + ((TextView) row.findViewById(R.id.cityType)).getText());
        }
        return rows;
    }

    static void type(SearchActivity activity, String query) {
        // submit is false, so only the text-change path, with its debounce, runs.
        activity.searchView.setQuery(query, false);
    }

    /** Types the query, waits for the list and taps its row that starts with the label. */
    static void pick(SearchActivity activity, String query, String label) {
        type(activity, query);
        // The null check keeps getItemCount from running on a list with no adapter yet.
        waitFor(() -> list(activity).getVisibility() == View.VISIBLE && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 0);
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(label)) {
                // Row i matches child i because rows was built from the children in order.
                list(activity).getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(label + " not in " + rows);
    }

    static boolean showsText(View view, String text) {
        // contentEquals compares the shown CharSequence by its characters, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typingATownShowsTownsAndAddressesAfterTheDebounce() {
        assertNotNull(activity.searchView);
        type(activity, "Saint-Emilion");
        // Idling runs only what is already due; the debounce has not yet passed, so the list stays
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing yet: the query waits for typing to pause.
        assertEquals(View.GONE, list(activity).getVisibility());

        waitFor(() -> list(activity).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarprogress).getVisibility());
        List<String> rows = rows(activity);
        // One town and two addresses; each row carries its label, the GIRONDE context and a type
        // badge.
        assertEquals(3, rows.size());
        assertTrue(rows.contains("Saint-Émilion" + GIRONDE + " | Municipalité"));
        assertTrue(rows.contains("2 Place du Créneau" + GIRONDE + " | Adresse"));
        assertTrue(rows.contains("Rue Guadet" + GIRONDE + " | Adresse"));
    }

    @Test
    public void parisLyonAndMarseilleTownEntriesAreLeftOut() {
        type(activity, "Paris");
        waitFor(() -> list(activity).getVisibility() == View.VISIBLE);
        List<String> rows = rows(activity);
        // The street in Paris and the town whose name contains "Paris" stay; the Paris town entry goes.
        assertEquals(2, rows.size());
        assertTrue(rows.contains("Rue de Rivoli - 75, Paris, Île-de-France | Adresse"));
        assertTrue(rows.contains("Cormeilles-en-Parisis - 95, Val-d'Oise, Île-de-France | Municipalité"));

        type(activity, "Lyon");
        // Lyon's town entry is dropped, leaving an empty list whose adapter exists from the Paris
        // results.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 0);
        type(activity, "Marseille");
        // The count is already 0 from Lyon, so waiting on it would pass at once; a fixed settle
        // lets the Marseille query finish first.
        settle();
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void shortAndFourDigitQueriesSendNothingAndAPostalCodeSearches() {
        // A sent query would show the list (or, rejected by the service, the error snackbar).
        type(activity, "Ar");
        // Each query gets its own settle so the next one is not typed inside the debounce window
        // of the last.
        settle();
        type(activity, "3333");
        settle();
        assertEquals(View.GONE, list(activity).getVisibility());
        assertFalse(showsText(activity.findViewById(R.id.coordinator), "Erreur de recherche"));

        // Five digits form a postal code; 33330 yields three rows, Saint-Émilion's town entry
        // among them.
        type(activity, "33330");
        waitFor(() -> list(activity).getVisibility() == View.VISIBLE);
        List<String> rows = rows(activity);
        assertEquals(3, rows.size());
        assertTrue(rows.contains("Saint-Émilion" + GIRONDE + " | Municipalité"));
    }

    @Test
    public void aStoppedServiceShowsTheErrorSnackbar() {
        String base = server.baseUrl();
        server.stop();
        // The app keeps asking the same (now closed) address.
        System.setProperty(StandInServer.PROPERTY, base);
        type(activity, "Arcachon");
        // The error shows as a snackbar inside the coordinator, found by its text.
        waitFor(() -> showsText(activity.findViewById(R.id.coordinator), "Erreur de recherche"));
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarprogress).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void aPickedTownShowsInTheHistory() {
        // The " - " suffix matches only the entry whose label is exactly Arcachon followed by its
        // context.
        pick(activity, "Arcachon", "Arcachon - ");
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals("Arcachon - 33, Gironde, Nouvelle-Aquitaine", ((TextView) activity.findViewById(R.id.citySelected)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.animationViewContainer).getVisibility() == View.GONE);

        // Tapping the town field opens the search, which shows the past picks.
        activity.findViewById(R.id.citySelected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        // The history holds the single pick, labelled and badged as in the search results.
        assertEquals(List.of("Arcachon" + GIRONDE + " | Municipalité"), rows(activity));
        assertTrue(((app.search.CityAdapter) list(activity).getAdapter()).showHistory);
        // No toast appeared during the pick or when opening the history.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
