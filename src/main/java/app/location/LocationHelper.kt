/*
 * Builds, at construction, a system LocationManager, a LocationClient and a SettingsRequest that
 * wraps one high-accuracy LocationRequest. No setup call is needed after the constructor.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import app.locationapi.LocationClient
import geo.SettingsRequest
import com.google.android.gms.location.LocationRequest

class LocationHelper(@JvmField val context: Context) {

    @JvmField
    val settingsRequest: SettingsRequest
    @JvmField
    val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    @JvmField
    val fusedClient: LocationClient

    init {
        // Reading the API handle makes sure it is initialised before the client
        LocationServices.API
        fusedClient = LocationClient(context)
        val request = LocationRequest().apply {
            this.setWaitForAccurateLocation(true)
            this.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // The interval is 10 * 1000 = 10,000 ms, so updates come about every 10 s. Updates may
            // arrive as often as every 2,000 ms.
            this.setInterval(10 * 1000L)
            this.setFastestInterval(2000L)
        }
        // The request is wrapped in a one-element list.
        this.settingsRequest = SettingsRequest(arrayListOf(request), false, false, null)
    }

    interface ResultListener {
        fun onResult(result: Boolean)
    }
}
