package app.search

import android.util.Log
import android.widget.Toast
import app.mortgage.CityStore
import app.util.zoomToLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.pelmeren.studio.casdatre.parcelle.model.Event
import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_search.navigationView

/**
 * The search screen's stream consumers, by mode: 0 the premium status, 1 the store's events, 2 the parcel
 * filter's results (parcels removed, added, visible) and 3 the filter's error. All run on the main thread.
 */
class SearchEventConsumer(val activity: SearchActivity, val mode: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                // A premium user has nothing left to buy.
                if (value == true) {
                    activity.navigationView.menu.findItem(R.id.premiumItem)?.isVisible = false
                }
            }
            1 -> {
                if (value is Event.OnNewCity) {
                    // The former town's parcels leave the map and the filter starts again from none.
                    activity.polygons.values.forEach { it.remove() }
                    activity.polygons.clear()
                    CityStore.displayed = emptySet()
                    activity.selectedPolygon = null
                    val coordinates = value.coordinates
                    if (coordinates != null) {
                        zoomToLocation(activity, LatLng(coordinates.latitude.toDouble(), coordinates.longitude.toDouble()))
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as Triple<List<GeometryRes>, List<GeometryRes>, List<GeometryRes>>
                val (removed, added) = result
                removed.forEach { activity.polygons.remove(it)?.remove() }
                added.forEach { parcel ->
                    val priced = CityStore.pricedKeys.contains(activity.buildParcelId(parcel.properties))
                    val options = PolygonOptions()
                        .clickable(true)
                        .fillColor(activity.getColor(if (priced) R.color.polygonWithPriceColor else R.color.polygonColor))
                        .strokeColor(activity.getColor(R.color.polygonStrokeColor))
                    parcel.geometry.coordinates[0].forEach { point -> options.add(LatLng(point[1], point[0])) }
                    val polygon = activity.map.addPolygon(options)
                    // The polygon click finds the parcel by this tag.
                    polygon.setTag(parcel.properties.id)
                    activity.polygons[parcel] = polygon
                }
                activity.hideLoading()
            }
            else -> {
                Log.e("SEARCH", "parcel filter failed", value as Throwable)
                Toast.makeText(activity, "Erreur de recherche", Toast.LENGTH_LONG).show()
                activity.hideLoading()
            }
        }
    }
}
