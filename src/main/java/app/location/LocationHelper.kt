package app.location

import android.content.Context
import android.location.LocationManager
import app.locationapi.LocationClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * Builds one high-accuracy location request and a settings config around it when the helper is
 * created.
 */
class LocationHelper(@JvmField val context: Context) {

    @JvmField val settingsRequest: LocationSettingsRequest
    @JvmField val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    @JvmField val fusedClient: LocationClient

    init {
        // Reading the API handle makes sure it is initialised before the client
        LocationServices.API
        fusedClient = LocationClient(context)
        val request = LocationRequest().apply {
            this.setWaitForAccurateLocation(true)
            this.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            this.setInterval(10 * 1000L)
            this.setFastestInterval(2000L)
        }
        this.settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(request).build()
    }

    interface ResultListener {
        fun onResult(result: Boolean)
    }
}
