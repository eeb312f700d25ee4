package app.mortgage

import android.app.Application
import app.search.SearchItem
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.pelmeren.studio.casdatre.parcelle.model.Event
import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The search screen's state: the picked town's parcels, its priced parcel keys, the area range of the
 * min/max fields, the map's zoom and visible region, and the parcels drawn. Events and filter requests
 * are published on its subjects.
 */
object CityStore {
    lateinit var application: Application

    @JvmField var selectedCity: SearchItem? = null

    @JvmField var geometries: List<GeometryRes> = emptyList()

    @JvmField var pricedKeys: List<String> = emptyList()

    /** Area range in m² (both ends included). */
    @JvmField var minPrice: Long = 0

    @JvmField var maxPrice: Long = Long.MAX_VALUE

    @JvmField var zoom: Float = 0f

    @JvmField var displayed: Set<GeometryRes> = emptySet()

    @JvmField var bounds: LatLngBounds? = null

    @JvmField val events: Subject<Event> = PublishSubject.create<Event>().toSerialized()

    @JvmField val requests: Subject<List<GeometryRes>> = PublishSubject.create<List<GeometryRes>>().toSerialized()

    @JvmField val priceBus: Subject<Pair<Long, Long>> = PublishSubject.create<Pair<Long, Long>>().toSerialized()

    init {
        // A new area range re-runs the filter over the town's parcels.
        priceBus.subscribe { requests.onNext(geometries) }
    }

    /** True when a point of the outline lies in the visible region (or no region is known yet). */
    @JvmStatic
    fun isInView(coordinates: Array<Array<Array<Double>>>): Boolean {
        val region = bounds ?: return true
        return coordinates.any { ring -> ring.any { point -> region.contains(LatLng(point[1], point[0])) } }
    }

    @JvmStatic
    fun updateCities(results: List<GeometryRes>, latLngs: List<Any?>) {
        geometries = results
        requests.onNext(results)
    }
}
