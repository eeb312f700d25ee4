package app.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.search.ItemClickListener
import com.pelmeren.studio.casdatre.parcelle.ui.premium.PremiumPromoActivity

/** Premium-gated click: runs [action] for a premium user, shows the premium dialog otherwise. */
fun View.click(action: () -> Unit) = setOnClickListener(ItemClickListener(this, action))

fun Context.openPremium() = startActivity(Intent(this, PremiumPromoActivity::class.java))

/** Opens the system location settings, so the user can switch location on. */
fun Context.requestLocationAccess() = startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
