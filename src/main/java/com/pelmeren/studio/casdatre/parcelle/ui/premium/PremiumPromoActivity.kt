/*
 * Inflates the promo layout and wires its subscribe button to an ActivityClickListener given this
 * activity, which is also the NavigationListener told of a purchase.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.premium

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingManager
import app.map.ActivityClickListener
import app.navigation.NavigationListener
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R
import org.koin.android.ext.android.inject

/** The Premium pitch; its subscribe button runs the billing flow, and a confirmed purchase closes it. */
class PremiumPromoActivity : AppCompatActivity(), NavigationListener {
    /**
     * Koin resolves ParcelleApp's BillingManager single on the first read of this Lazy's value.
     */
    @JvmField
    val managerLazy: Lazy<BillingManager> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_promo)
        findViewById<View>(R.id.subscribeButton).setOnClickListener(ActivityClickListener(this))
    }

    override fun onBillingPurchasedSuccess() {
        finish()
    }
}
