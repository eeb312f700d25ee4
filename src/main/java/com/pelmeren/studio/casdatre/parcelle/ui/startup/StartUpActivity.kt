/*
 * Shows a startup layout, waits two seconds on the main thread, then sets up billing with this
 * activity as the billing callback. Once a purchase is reported as successful, the activity closes
 * itself and opens the search screen.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.startup

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingManager
import app.billing.BillingSetupListener
import com.android.billingclient.api.BillingClient
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject

class StartUpActivity : AppCompatActivity(),
                        NavigationListener {
    private val billingManager: BillingManager by inject<BillingManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)
        GlobalScope.launch(Dispatchers.Main) {
            delay(2000)

            with(billingManager) {
                callback = this@StartUpActivity
                // The lambda reads billingClient only when it is called, so it must run after the
                // client is built below.
                val startConnection: () -> Unit = {
                    billingClient?.startConnection(
                        BillingSetupListener(this@with)
                    )
                }
                // Throws IllegalArgumentException before the builder can use a null context.
                require(context != null) { "Please provide a valid Context." }
                billingClient = BillingClient
                    .newBuilder(context!!)
                    .enablePendingPurchases()
                    .setListener(this@with)
                    .build()
                startConnection()
            }
        }
    }

    override fun onBillingPurchasedSuccess() {
        // Finishing first removes the startup screen from the back stack, so Back does not return
        // to it.
        finish()
        val intent = Intent(this, SearchActivity::class.java)
        for ((key, value) in emptyMap<String, String>()) {
            intent.putExtra(key, value)
        }
        startActivity(intent)
    }
}
