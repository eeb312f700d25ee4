/*
 * Sets the state to loading, stores the repository's rates, then reports done, or an error
 * carrying the exception message.
 */
package app.mortgage.ui

internal suspend fun MortgageViewModel.fecthMortgageRates() {
    state.value = LoanUiState.LoadingState
    state.value =
        try {
            rates = repository.getMortgageRatesMock()
            LoanUiState.DoneState
        } catch (e: Exception) {
            LoanUiState.ErrorState(e.localizedMessage)
        }
}
