/*
 * Drains the view model's intent channel as a flow and handles each intent in arrival order. Rate
 * fetches are launched in viewModelScope, so collection goes on while they load. Calculations run
 * inline, read the rates map by duration and publish a LoadedState. Collection ends only when the
 * channel closes or the caller is cancelled.
 */
package app.mortgage.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlin.math.pow

internal suspend fun MortgageViewModel.handleIntent() {
    intents.consumeAsFlow()
        .collect {
                when (it) {
                    MortgageIntent.FetchRatesIntent ->
                        viewModelScope
                            .launch{
                                fecthMortgageRates()
                            }
                    is MortgageIntent.CalculateIntent ->
                        it.apply {
                            // A missing rate falls back to 1 percent, and percentages become
                            // fractions, so 3.5 gives 0.035. With 100000 over 20 years at 3.5,
                            // that is about 580 a month.
                            val rate = (rates[duration] ?: 1f) / 100
                            // Amortized monthly payment over duration years
                            val monthlyPayment =
                                amount.toFloat() * rate / 12f /
                                        (1 -
                                                (1 +
                                                        rate / 12f)
                                                    .toDouble()
                                                    .pow((-duration * 12).toDouble())
                                                    .toFloat()
                                                )
                            // A zero duration or zero rate makes the formula divide by zero, so
                            // those cases publish an empty LoanResult. Otherwise the second field
                            // is the total paid minus the amount, about 39200 in the example
                            // above, and the rate goes back as a percentage.
                            state.value =
                                if (duration > 0 && rate > 0f) LoanUiState.LoadedState(
                                    LoanResult(
                                        monthlyPayment.toInt(),
                                        (duration * monthlyPayment * 12 - amount).toInt(),
                                        0,
                                        0f,
                                        rate * 100
                                    )
                                )
                                else
                                    LoanUiState.LoadedState( LoanResult() )
                        }
                }

        }
}
