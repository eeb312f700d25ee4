/*
 * Shows the mortgage screen in Compose and starts loading mortgage rates once the content is set,
 * with the view model exposed to static callers through the companion.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.mortgage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.launch
import app.mortgage.ui.fetchMortgageRates
import app.mortgage.ui.MortgageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.MortgageScreen

class MortgageActivity : ComponentActivity() {
    private val viewModel: MortgageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MortgageScreen {
                MortgageContent(this)(currentComposer, 0)
            }
        }
        // The lifecycle scope cancels this fetch when the activity is destroyed.
        lifecycleScope.launch { fetchMortgageRates(this@MortgageActivity) }
    }

    companion object {
        /**
         * Lets Java code call this as a static method on the class.
         */
        @JvmStatic
        fun viewModelOf(activity: MortgageActivity) = activity.viewModel
    }
}
