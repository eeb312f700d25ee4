/*
 * Sends a CalculateIntent with amount and duration to the activity's view model intent channel;
 * send may suspend.
 */
package app.mortgage.ui

import com.pelmeren.studio.casdatre.parcelle.ui.mortgage.MortgageActivity

internal suspend fun calculateMortgage(
    activity: MortgageActivity,
    amount: Int,
    duration: Int
) =
    MortgageActivity.viewModelOf(activity)
        .intents
        .send(MortgageIntent.CalculateIntent(amount, duration))
