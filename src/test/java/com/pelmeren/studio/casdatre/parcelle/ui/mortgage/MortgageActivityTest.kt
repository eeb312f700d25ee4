/*
 * Compose tests of MortgageActivity on a fixed 411 by 891 dp screen. loadRates checks the loading
 * text, advances the main looper two seconds of fake time and waits for Compose to settle. The
 * amount goes into the one node that accepts text, and slideTo sets the duration through the
 * slider's SetProgress action. The tests then read the monthly payment, total and rate shown for
 * 20 years, and the zeroed result once the duration returns to 0.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.mortgage

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MortgageActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MortgageActivity>()

    /**
     * Matches nodes that offer SetProgress, which is the duration slider; onNode fails if more
     * than one node matches.
     */
    private val slider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)

    private fun loadRates() {
        rule.onNodeWithText("Récupération des derniers taux").assertIsDisplayed()
        // Runs anything posted within the next two seconds of Robolectric time, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rule.waitForIdle()
    }

    private fun slideTo(years: Float) {
        // The action's lambda is called with the new value, so years goes in as the slider's
        // progress.
        rule.onNode(slider).performSemanticsAction(SemanticsActions.SetProgress) { it(years) }
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
    }

    @Test
    fun loadsRatesThenShowsLoanComputedWithTheTwentyYearRate() {
        loadRates()
        rule.onNodeWithText("Montant emprunté").assertIsDisplayed()
        rule.onNodeWithText("Durée du prêt : 0 ans").assertIsDisplayed()

        rule.onNode(hasSetTextAction()).performTextReplacement("200000")
        slideTo(20f)

        rule.onNodeWithText("Durée du prêt : 20 ans").assertIsDisplayed()
        // 200000 at 1.15 % over 240 months
        rule.onNodeWithText("933").assertIsDisplayed()
        rule.onNodeWithText("23978€").assertIsDisplayed()
        rule.onNodeWithText("1.15%").assertIsDisplayed()
    }

    @Test
    fun zeroYearsShowsTheEmptyResult() {
        loadRates()
        rule.onNode(hasSetTextAction()).performTextReplacement("200000")
        slideTo(20f)
        // The duration goes back to 0 after a computed 20-year result, so the reset is checked
        // against figures already shown rather than the initial screen.
        slideTo(0f)

        rule.onNodeWithText("Durée du prêt : 0 ans").assertIsDisplayed()
        rule.onNodeWithText("933").assertDoesNotExist()
        rule.onNodeWithText("0").assertIsDisplayed()
        // Once the duration is 0, two separate nodes read 0.0%.
        rule.onAllNodesWithText("0.0%").assertCountEquals(2)
    }
}
