/*
 * Loan screen requests: fetch the rates, or calculate for an amount and duration.
 */
package app.mortgage.ui

sealed class MortgageIntent {
    object FetchRatesIntent : MortgageIntent()
    data class CalculateIntent(val amount: Int, val duration: Int) : MortgageIntent()
}
