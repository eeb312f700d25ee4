@file:JvmName("Extensions")

package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.settings.ServiceSettings
import com.google.android.gms.maps.model.LatLng
import com.pelmeren.studio.casdatre.parcelle.model.PropertyRes
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity
import mapclient.CameraUpdateFactory

/** Opens street view at the point, or a plain map view of it when no street-view app is installed. */
fun openMap(activity: Activity, latLng: LatLng) {
    val point = "${latLng.latitude},${latLng.longitude}"
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=$point")))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point")))
    }
}

/** The price service's sales of one parcel: the town key as SearchActivity.buildPriceUrl makes it, then section and number. */
fun buildPriceUrl(property: PropertyRes): String {
    val city = property.commune.substring(0, 2)
    val sector = property.commune.substring(property.commune.length - 3).replace("0", " ").trim().replace(" ", "0")
    return ServiceSettings.url("http://203.0.113.10:3069/prices/$city$sector/${property.section}${property.numero}")
}

/** Centres the search map on the point, close enough to see its parcels. */
fun zoomToLocation(activity: SearchActivity, latLng: LatLng) {
    activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
}
