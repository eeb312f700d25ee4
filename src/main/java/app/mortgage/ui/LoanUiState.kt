/*
 * Loan screen states: loading, done, an error with its message, or a result.
 */
package app.mortgage.ui

sealed class LoanUiState {
    object LoadingState : LoanUiState()
    object DoneState : LoanUiState()
    data class ErrorState(val message: String?) : LoanUiState()
    data class LoadedState(val result: LoanResult) : LoanUiState()
}
