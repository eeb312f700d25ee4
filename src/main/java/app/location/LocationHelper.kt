package app.location

import android.content.Context
import android.location.LocationManager
import app.locationapi.LocationApiHolder
import app.locationapi.LocationClient
import app.locationapi.LocationSettingsConfig
import com.google.android.gms.location.LocationRequest

/**
 * Builds one high-accuracy location request and a settings config around it when the helper is
 * created.
 */
class LocationHelper(val context: Context) {

    val settingsRequest: LocationSettingsConfig
    val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val fusedClient: LocationClient

    init {
        // Reading the API handle makes sure it is initialised before the client
        LocationApiHolder.api
        fusedClient = LocationClient(context)
        val request = LocationRequest().apply {
            this.u = true
            this.m = LocationRequest.PRIORITY_HIGH_ACCURACY
            LocationRequest.d(10 * 1000L)
            this.n = 10 * 1000L
            // When p is unset, o becomes 10 * 1000 / 6.0, which truncates to 1666. The steps below
            // still set p and overwrite o with 2000.
            if (!this.p) {
                this.o = (10 * 1000L / 6.0).toLong()
            }
            LocationRequest.d(2000L)
            this.p = true
            this.o = 2000L
        }
        this.settingsRequest = LocationSettingsConfig(arrayListOf(request), false, false, null)
    }

    interface ResultListener {
        fun onResult(result: Boolean)
    }
}
