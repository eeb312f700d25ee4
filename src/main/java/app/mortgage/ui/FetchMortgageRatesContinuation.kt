/*
 * Queues a FetchRatesIntent on the activity's view model intent channel, where send may suspend.
 */
package app.mortgage.ui

import com.pelmeren.studio.casdatre.parcelle.ui.mortgage.MortgageActivity

internal suspend fun fetchMortgageRates(activity: MortgageActivity) =
    MortgageActivity.viewModelOf(activity)
        .intents
        .send(MortgageIntent.FetchRatesIntent)
