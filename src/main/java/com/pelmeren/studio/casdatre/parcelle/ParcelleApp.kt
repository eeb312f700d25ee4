package com.pelmeren.studio.casdatre.parcelle

import android.app.Application
import app.billing.BillingManager
import app.mortgage.CityStore
import app.mortgage.MortgageRepository
import app.mortgage.ui.MortgageViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The app's Application: gives the store its context and starts Koin with the billing manager and the mortgage view model.
 */
class ParcelleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CityStore.application = this
        // A second start in the same process (tests make one Application each) replaces the first.
        stopKoin()
        startKoin {
            androidContext(this@ParcelleApp)
            modules(module {
                single { BillingManager(androidContext()) }
                viewModel { MortgageViewModel(MortgageRepository()) }
            })
        }
    }
}
