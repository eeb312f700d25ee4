/*
 * Drives the search screen under Robolectric through its drawer actions, the back button, the
 * timed first-start hint, the start counter that asks for a review, and the in-app update flow.
 * Each test builds the screen through started(), which keeps the controller for the @After
 * teardown, runs the full setup, idles the main looper 100 ms and drains the intents queued during
 * startup. Nothing posted to the main looper runs until a test calls idleFor, so every timing
 * check is measured in looper time from that point. The findText, where and decor helpers locate
 * views by their exact text and compare window positions.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.pelmeren.studio.casdatre.parcelle.ui.premium.PremiumPromoActivity;
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drawer items, back button, update check, review after 5 starts and the first-start hint. */
@RunWith(RobolectricTestRunner.class)
public class DrawerBackUpdateTipTest {

    /**
     * The package name from which the expected store and share links are built.
     */
    private static final String APP_ID = "com.pelmeren.studio.casdatreetparcellesfrance.lite";
    private static final String HINT = "Cliquez ici pour faire votre recherche";

    /**
     * The main looper is paused under Robolectric, so posted tasks and delayed messages run only
     * when it is idled; this runs everything due within the next ms milliseconds.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Set by started(), so destroy() can take down whichever screen the current test built.
     */
    private ActivityController<SearchActivity> controller;

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    /**
     * The controller is stored before setup, so teardown still reaches it if setup throws; the 100
     * ms idle lets tasks posted during startup run before the test looks at the screen.
     */
    private SearchActivity started(ActivityController<SearchActivity> controller) {
        this.controller = controller;
        SearchActivity activity = controller.setup().get();
        idleFor(100);
        // The first start also opens the onboarding screen.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        return activity;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string,
     * compared through contentEquals so styled text also matches; null means no such view, which
     * tests use to assert that something is absent.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Window coordinates let two views in different parents, such as the hint overlay and the town
     * field, be compared directly.
     */
    private static int[] where(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    private static View decor(SearchActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void eachDrawerItemDoesItsPart() {
        SearchActivity activity = started(Robolectric.buildActivity(SearchActivity.class));
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();

        // Menu actions run synchronously, so the intent or toast can be read right after each
        // call.
        menu.performIdentifierAction(R.id.rateMenuItem, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + APP_ID, rate.getDataString());

        menu.performIdentifierAction(R.id.sharingItem, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share item starts a chooser, and the chooser carries the actual SEND intent in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + APP_ID, share.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.premiumItem, 0);
        assertEquals(PremiumPromoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.cguMenuItem, 0);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://studio.example/geoparcelle/policies.html", terms.getDataString());

        menu.performIdentifierAction(R.id.moreMenuItem, 0);
        // This item only shows a toast, so no intent is queued.
        assertEquals("Version 5.1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithNothingOpenAsksToQuit() {
        SearchActivity activity = started(Robolectric.buildActivity(SearchActivity.class));
        // Both preconditions put back on the quit branch: the info sheet is collapsed and the city
        // list is not visible.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.sheetBehaviorInfo.getState());
        assertFalse(activity.findViewById(R.id.cityResultRecyclerView).getVisibility() == View.VISIBLE);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Voulez-vous quittez l'application ?"));
        assertEquals("Non", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The idle lets the dismissal run before isShowing is checked.
        idleFor(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press must build a new dialog, and getLatestDialog now returns that one.
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oui", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithCityListHidesItAndRestoresTheSheet() {
        SearchActivity activity = started(Robolectric.buildActivity(SearchActivity.class));
        // Opening the search field shows the history list and lowers the sheet.
        activity.searchView.setIconified(false);
        // One second of looper time lets the list appear and the sheet animation finish.
        idleFor(1000);
        View list = activity.findViewById(R.id.cityResultRecyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.sheetBehavior.getState());

        // With the list open, back closes the list, expands the sheet again and iconifies the
        // search field instead of asking to quit.
        activity.onBackPressed();
        idleFor(1000);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheetBehavior.getState());
        assertTrue(activity.searchView.isIconified());
        // Null here means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartHintShowsByTheTownFieldAndTappingItRefreshes() {
        SearchActivity activity = started(Robolectric.buildActivity(SearchActivity.class));
        View town = activity.findViewById(R.id.citySelected);
        // With the 100 ms idle in started(), 2400 ms of looper time have passed and the hint is
        // still absent; after 200 ms more (2600 ms) it must be there, so it is posted at a time in
        // that window.
        idleFor(2300);
        assertNull(findText(decor(activity), HINT));
        idleFor(200);
        TextView hint = findText(decor(activity), HINT);
        assertNotNull(hint);
        int[] at = where(town);
        int[] hintAt = where(hint);
        assertEquals(at[0], hintAt[0]);
        // The hint is left-aligned with the town field and sits either directly below it (top
        // equals field top plus field height) or directly above it (bottom equals field top).
        assertTrue(hintAt[1] == at[1] + town.getHeight() || hintAt[1] + hint.getHeight() == at[1]);

        // Collapsing the sheet moves the town field, so its position is read again after the idle.
        activity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        idleFor(1000);
        View overlay = (View) hint.getParent();
        int[] overlayAt = where(overlay);
        at = where(town);
        // The touch goes to the overlay, so the field centre is converted into overlay
        // coordinates; for example, a 200×50 field at (40, 900) with the overlay at (0, 0) gives
        // (140, 925).
        float x = at[0] - overlayAt[0] + town.getWidth() / 2f;
        float y = at[1] - overlayAt[1] + town.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point make a tap; it is dispatched to the overlay, so the
        // overlay itself has to react to touches over the field's area.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(1000);
        assertNull(findText(decor(activity), HINT));
        // The refresh action raises the sheet again.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheetBehavior.getState());
    }

    @Test
    public void updateCheckAndFifthStartReviewRunWithoutAStore() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class);
        // commit writes synchronously, so the preset count of 4 is stored before setup reads it
        // and this start is counted as the fifth.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.pelmeren.studio", 0).edit()
                .putInt("com.pelmeren.studio.open.number", 4).commit();
        SearchActivity activity = started(controller);
        // The 5th start asked for the review and reset the counter.
        assertEquals(0, activity.preferences.preferences.getInt("com.pelmeren.studio.open.number", -1));
        Task<AppUpdateInfo> info = activity.appUpdateManager.getAppUpdateInfo();
        idleFor(100);
        // With no store present, the update-info task fails; the checks that follow show the
        // failure leaves the screen running, with no update message and no intent started.
        assertFalse(info.isSuccessful());
        assertNull(findText(decor(activity), "Application mise \u00e0 jour"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void flexibleUpdateIsStartedAndDownloadedUpdateRestarts() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class);
        FakeAppUpdateManager fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // The fake is set on the instance before setup, so the assertion below relies on the
        // startup code using this field instead of replacing it.
        controller.get().appUpdateManager = fake;
        SearchActivity activity = started(controller);
        assertTrue(fake.isConfirmationDialogVisible());

        // These calls stand in for the user accepting the update and for the download running to
        // the end; the idle then lets the completion listener show the restart message.
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        idleFor(100);
        assertNotNull(findText(decor(activity), "Application mise \u00e0 jour"));
        TextView restart = findText(decor(activity), "Red\u00e9marrer");
        // The restart action has to reach the update manager's install step, which the fake
        // reports as its install splash screen.
        restart.performClick();
        idleFor(100);
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
