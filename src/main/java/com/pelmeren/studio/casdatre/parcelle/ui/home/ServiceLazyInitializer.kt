/*
 * Supplies the value for SearchActivity's lazy billingManager. On invoke it asks Koin, reached
 * through the given ComponentCallbacks, for the BillingManager definition, passing null as
 * qualifier and parameters whatever the constructor received.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home

import android.content.ComponentCallbacks
import app.billing.BillingManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceLazyInitializer(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : () -> BillingManager {
    override fun invoke(): BillingManager {
        return callbacks.getKoin().get(
            BillingManager::class,
            null,
            null
        )
    }

}
