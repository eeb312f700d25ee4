package app.location

import android.content.Context
import android.location.LocationManager
import android.app.Activity
import app.locationapi.LocationClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener

/**
 * Builds one high-accuracy location request and a settings config around it when the helper is
 * created.
 */
class LocationHelper(@JvmField val context: Context) : OnFailureListener {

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

    /** A settings check that the user can fix (location off) opens the system dialog; its answer comes back with request code 888. */
    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException) {
            e.startResolutionForResult(context as Activity, 888)
        }
    }

    interface ResultListener {
        fun onResult(result: Boolean)
    }
}
