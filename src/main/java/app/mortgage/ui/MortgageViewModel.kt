/*
 * Intents wait on an unlimited channel, so sending one never suspends. A coroutine launched in
 * viewModelScope at construction runs handleIntent and is cancelled when the model is cleared.
 */
package app.mortgage.ui

import app.mortgage.MortgageRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MortgageViewModel(val repository: MortgageRepository) : ViewModel() {
    val intents = Channel<MortgageIntent>(Channel.UNLIMITED)
    /**
     * The state starts as LoadingState, so observers see the loader before any intent is handled.
     */
    val state = MutableStateFlow<LoanUiState>(LoanUiState.LoadingState)
    val uiState: StateFlow<LoanUiState> get() = state
    var rates: Map<Int, Float> = emptyMap()

    init {
        viewModelScope.launch { handleIntent() }
    }
}
