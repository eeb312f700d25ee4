/*
 * Robolectric tests of the first-run screens. startSearch builds SearchActivity while a fresh
 * StandInServer answers its requests, then drains the application's queue of started intents to
 * learn which onboarding screen opened. Every search built is destroyed after the test. The slide
 * tests find text through shown(), which walks only visible views, and move on through next(),
 * which clicks the view described as "Suivant". Which screen opens depends on flags in the
 * USER_PREFS preferences, which the first test rewrites to act as an upgrading user.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    /**
     * Holds every SearchActivity built by startSearch, so stopServer can destroy each one before
     * the server stops.
     */
    private final List<ActivityController<SearchActivity>> searches = new ArrayList<>();

    @After
    public void stopServer() {
        searches.forEach(search -> search.pause().stop().destroy());
        server.stop();
    }

    /** Classes of the activities one start of SearchActivity opened. */
    private List<String> startSearch() {
        searches.add(Robolectric.buildActivity(SearchActivity.class).setup());
        List<String> started = new ArrayList<>();
        Intent next;
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue and
        // the next startSearch sees only its own starts. Intents with no component are skipped.
        while ((next = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) started.add(next.getComponent().getClassName());
        }
        return started;
    }

    private static void collect(View view, List<TextView> shown) {
        // An invisible view prunes its whole subtree, so children of a hidden parent are never
        // collected even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) shown.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static TextView shown(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (TextView view : views) {
            // contentEquals compares the text exactly, styled or not. The first match in
            // depth-first order wins, and null means no such text is shown.
            if (text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    private static void next(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by content description; get(0) throws if no such view exists and takes the first
        // if there are several.
        activity.getWindow().getDecorView().findViewsWithText(found, "Suivant", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void firstStartOpensOnBoardingOnceAndUpgradeOpensPremiumOnce() {
        // On the first start, the normal onboarding opens and the premium one does not.
        List<String> first = startSearch();
        assertTrue(first.contains(OnBoardingActivity.class.getName()));
        assertTrue(!first.contains(PremiumOnBoardingActivity.class.getName()));
        // A second start opens neither, so the first start recorded the onboarding as seen.
        List<String> later = startSearch();
        assertTrue(!later.contains(OnBoardingActivity.class.getName()));
        assertTrue(!later.contains(PremiumOnBoardingActivity.class.getName()));

        // An upgrading user: old onboarding seen, premium one never recorded.
        Context context = ApplicationProvider.getApplicationContext();
        // clear() wipes every stored flag before the one key is set, and commit() writes
        // synchronously so the next start reads it.
        context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).edit().clear()
                .putBoolean("ONBOARDING_HISTORY", false).commit();
        List<String> upgrade = startSearch();
        assertTrue(upgrade.contains(PremiumOnBoardingActivity.class.getName()));
        assertTrue(!upgrade.contains(OnBoardingActivity.class.getName()));
        // The premium screen opens once: a fourth start does not reopen it.
        assertTrue(!startSearch().contains(PremiumOnBoardingActivity.class.getName()));
    }

    @Test
    public void onBoardingShowsFourSlidesAndItsButtonFinishesIt() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertNotNull(shown(activity, "Entrez la taille"));
        assertNotNull(shown(activity, "Trouver un bien \u00e0 partir de la taille d'une parcelle."));
        // Takes the first ImageView in depth-first order. The same view is checked again after
        // three slides, so its drawable is swapped in place.
        ImageView icon = findIcon(activity.rootLayout);
        assertEquals(R.drawable.ic_all_inclusive_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The finishing button stays hidden on the first slide.
        assertEquals(View.GONE, activity.doneButton.getVisibility());

        next(activity);
        assertNotNull(shown(activity, "Entrez une ville"));
        next(activity);
        assertNotNull(shown(activity, "Trouvez votre bien"));
        next(activity);
        assertNotNull(shown(activity, "Visualisez le bien"));
        assertEquals(R.drawable.ic_streetview_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        TextView done = shown(activity, "Trouver mon futur bien !");
        assertNotNull(done);
        assertEquals(activity.getColor(R.color.white), done.getCurrentTextColor());
        done.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumOnBoardingAnimatesAndItsButtonFinishesIt() {
        PremiumOnBoardingActivity activity = Robolectric.buildActivity(PremiumOnBoardingActivity.class).setup().get();
        assertNotNull(shown(activity, "Nouveau !"));
        assertTrue(((AnimationDrawable) activity.rootLayout.getBackground()).isRunning());
        // Four taps on "Suivant" reach the last slide.
        for (int i = 0; i < 4; i++) next(activity);
        assertNotNull(shown(activity, "Recherches en illimit\u00e9s, prix des parcelles (mise \u00e0 jour 2020)..."));
        assertEquals(activity.getColor(R.color.white), shown(activity, "Allons-y !").getCurrentTextColor());
        shown(activity, "Allons-y !").performClick();
        assertTrue(activity.isFinishing());
    }

    private static ImageView findIcon(View view) {
        // Unlike collect, this does no visibility check; it returns null when the tree holds no
        // ImageView.
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
