package adapters

import android.app.Activity
import app.location.LocationHelper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The location settings check's listeners: success tells the result listener; a failure the user can fix (location
 * off) opens the system dialog, whose answer comes back with request code 888.
 */
class ListenerBridge private constructor(private val target: Any) : OnSuccessListener<LocationSettingsResponse>, OnFailureListener {
    constructor(resultListener: LocationHelper.ResultListener) : this(resultListener as Any)
    constructor(locationHelper: LocationHelper) : this(locationHelper as Any)

    override fun onSuccess(response: LocationSettingsResponse?) {
        (target as LocationHelper.ResultListener).onResult(true)
    }

    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException) {
            e.startResolutionForResult((target as LocationHelper).context as Activity, 888)
        }
    }
}
