/*
 * When the map client reports the map is ready, configures it for one of two screens, chosen by
 * which constructor built the callback. For the details screen it stores the controller on the
 * activity, sets UI options, centres the camera on the parcel geometry and draws it as a polygon.
 * For the search screen it stores the map, picks its type from MapSettings, moves to a fixed start
 * view, attaches location-button, click, polygon-click and camera listeners, and subscribes to two
 * CityStore streams. Delegate calls that declare RemoteException rethrow it as the unchecked
 * RuntimeRemoteException, so failures propagate out of onMapReady.
 */
package app.map

import android.os.RemoteException
import androidx.core.content.ContextCompat
import androidx.profileinstaller.PairedCallback
import app.mortgage.CityStore
import app.data.StoreActions
import app.search.RefreshSearchAction
import app.search.SearchCloseListener
import app.search.SearchEventConsumer
import app.settings.MapSettings
import app.transport.QueryMapper
import mapclient.CameraUpdateFactory
import mapclient.MapController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Objects
import mapclient.CameraChangeAdapter
import mapclient.MapClickAdapter
import mapclient.MyLocationButtonAdapter
import mapclient.PolygonClickAdapter
import io.reactivex.schedulers.Schedulers

/** Sets up the map of a [PriceDetailsActivity] (kind 0) or of a [SearchActivity] (kind 1) once it is ready. */
class MapSetupCallback : MapController.OnMapReadyCallback {
    /**
     * Only the constructors set this, so it is 0 or 1; onMapReady treats every non-zero value as
     * the search case.
     */
    val kind: Int
    /**
     * Held as Any and cast back in onMapReady by kind; the cast holds because each constructor
     * sets both fields together.
     */
    val activity: Any

    constructor(priceDetailsActivity: PriceDetailsActivity) {
        this.kind = 0
        this.activity = priceDetailsActivity
    }

    constructor(searchActivity: SearchActivity) {
        this.kind = 1
        this.activity = searchActivity
    }

    /**
     * The controller is stored on the activity first because every later step reads it back
     * through that activity field.
     */
    override fun onMapReady(googleMap: MapController) {
        when (kind) {
            0 -> {
                val priceDetailsActivity = activity as PriceDetailsActivity
                priceDetailsActivity.detailsController = googleMap
                val uiSettings = googleMap.getUiSettings()
                try {
                    uiSettings.delegate.setMyLocationButtonEnabled(true)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                priceDetailsActivity.detailsController.getUiSettings().setCompassEnabled(true)
                // The 100-pixel bottom inset keeps the map's controls and centring clear of the
                // bottom edge.
                priceDetailsActivity.detailsController.setPadding(0, 0, 0, 100)
                // The hybrid map is used here without checking the setting.
                priceDetailsActivity.detailsController.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                priceDetailsActivity.detailsController.getUiSettings().setCompassEnabled(false)
                // A result of 0 means the permission is granted; the location layer is only
                // switched on then, since enabling it without fine location permission fails.
                if (ContextCompat.checkSelfPermission(priceDetailsActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    priceDetailsActivity.detailsController.setMyLocationEnabled(true)
                }
                // Coordinates are stored as [longitude, latitude] pairs
                val latLng = LatLng(priceDetailsActivity.geometry.geometry.coordinates[0][0][1], priceDetailsActivity.geometry.geometry.coordinates[0][0][0])
                // Zoom 17 frames a single parcel, starting from the first point of the first ring.
                priceDetailsActivity.detailsController.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f))
                val arrayList = ArrayList<LatLng>()
                val coordinates = priceDetailsActivity.geometry.geometry.coordinates
                // Points from every ring are appended to one list, so a geometry with rings of 5
                // and 4 points becomes one 9-vertex outline in that order.
                for (ring in coordinates) {
                    for (point in ring) {
                        arrayList.add(LatLng(point[1], point[0]))
                    }
                }
                val latLngArr = arrayList.toTypedArray()
                val googleMap2 = priceDetailsActivity.detailsController
                val polygonOptions = PolygonOptions()
                // Clickable so taps on the outline can reach a polygon click listener.
                polygonOptions.clickable(true)
                polygonOptions.add(*latLngArr)
                polygonOptions.strokeWidth(6.0f)
                polygonOptions.fillColor(priceDetailsActivity.getColor(R.color.polygonColor))
                polygonOptions.strokeColor(priceDetailsActivity.getColor(R.color.polygonStrokeColor))
                googleMap2.addPolygon(polygonOptions)
            }
            else -> {
                val searchActivity = activity as SearchActivity
                searchActivity.map = googleMap
                val uiSettings = searchActivity.map.getUiSettings()
                try {
                    uiSettings.delegate.setMyLocationButtonEnabled(true)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                searchActivity.map.getUiSettings().setCompassEnabled(true)
                searchActivity.map.setPadding(0, 0, 0, 100)
                // Unlike the details branch, this reads the user's setting: hybrid when enabled,
                // normal otherwise.
                searchActivity.map.setMapType(if (!MapSettings.isHybridMapEnabled(searchActivity)) GoogleMap.MAP_TYPE_NORMAL else GoogleMap.MAP_TYPE_HYBRID)
                searchActivity.map.getUiSettings().setCompassEnabled(false)
                if (ContextCompat.checkSelfPermission(searchActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    searchActivity.map.setMyLocationEnabled(true)
                }
                val searchMap = searchActivity.map
                // The location-button click goes to a PairedCallback that pairs the activity with
                // a RefreshSearchAction.
                val searchActionHandler = RefreshSearchAction(searchActivity)
                val mapListener = PairedCallback(searchActivity, searchActionHandler)
                try {
                    searchMap.delegate.setOnMyLocationButtonClickListener(MyLocationButtonAdapter(mapListener))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // Fixed start view at zoom 6, much wider than the 17 used for a single parcel.
                searchActivity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(46.022401, 2.631343), 6.0f))
                try {
                    // Map taps and polygon taps both go to SearchCloseListener, told apart only by
                    // the integer 2 or 3.
                    searchActivity.map.delegate.setOnMapClickListener(MapClickAdapter(SearchCloseListener(searchActivity, 2)))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    searchActivity.map.delegate.setOnPolygonClickListener(PolygonClickAdapter(SearchCloseListener(searchActivity, 3)))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // Each camera move re-runs the parcel filter on the new zoom and visible region.
                searchActivity.map.delegate.setOnCameraChangeListener(CameraChangeAdapter { searchActivity.refresh() })
                // Each subscription is added to the activity's disposables so it can be disposed
                // with the activity; store events are delivered on the main thread.
                searchActivity.disposables.add(
                    CityStore.events.observeOn(AndroidSchedulers.mainThread()).subscribe(SearchEventConsumer(searchActivity, 1))
                )
                // Requests are subscribed on the IO scheduler, so mapping through
                // QueryMapper.KIND_1 and StoreActions.onResult run off the main thread; only the
                // consumers run on the main thread.
                val scheduler = Schedulers.io()
                Objects.requireNonNull(scheduler, "scheduler is null")
                // Results go to SearchEventConsumer kind 2 and errors to kind 3, both on the main
                // thread.
                searchActivity.disposables.add(
                    CityStore.requests.subscribeOn(scheduler).map(QueryMapper.KIND_1)
                        .doOnNext(StoreActions.onResult)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchEventConsumer(searchActivity, 2), SearchEventConsumer(searchActivity, 3))
                )
            }
        }
    }
}
