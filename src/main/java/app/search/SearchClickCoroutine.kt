package app.search

import android.util.Log
import android.widget.Toast
import androidx.profileinstaller.ContextTask
import app.settings.ServiceSettings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.pelmeren.studio.casdatre.parcelle.model.CadastreResponse
import com.pelmeren.studio.casdatre.parcelle.model.getTodayClicks
import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapclient.CameraUpdateFactory
import premium.PremiumChecker
import java.net.URL

/**
 * The search started by a town or address pick (run on the IO dispatcher): within the free-use limit,
 * fetches the town's parcels and its priced parcel keys, then hands them to the screen on the main thread.
 */
class SearchClickCoroutine(
    val context: SearchActivity,
    val coordinates: Coordinates?,
    val cityCode: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A free user may search twice a day: the third search shows the limit dialog instead.
            if (!PremiumChecker.isPremium(context) && context.getTodayClicks().size >= 2) {
                withContext(Dispatchers.Main) {
                    ContextTask(context, 3).run()
                    context.hideLoading()
                }
                return
            }
            withContext(Dispatchers.Main) {
                // Counts this search.
                ContextTask(context, 2).run()
            }
            val json = URL(ServiceSettings.url("https://cadastre.data.gouv.fr/bundler/cadastre-etalab/communes/$cityCode/geojson/parcelles")).readText()
            val response = CadastreParseTask(json).call() as CadastreResponse
            context.getPrice(cityCode)
            withContext(Dispatchers.Main) {
                // A town (no coordinates) is shown centred on its parcels; an address was zoomed to on pick.
                val points = response.features.flatMap { parcel -> parcel.geometry.coordinates[0].map { LatLng(it[1], it[0]) } }
                val center = if (points.isEmpty()) null else points.fold(LatLngBounds.builder()) { bounds, point -> bounds.include(point) }.build().center
                if (coordinates == null && center != null) {
                    context.map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15f))
                }
                context.refresh()
                SearchActivity.showSearchResults(
                    context,
                    response,
                    listOf(coordinates),
                    coordinates ?: center?.let { Coordinates(it.latitude.toString(), it.longitude.toString()) }
                )
                if (response.features.isEmpty()) {
                    context.hideLoading()
                }
            }
        } catch (e: Exception) {
            Log.e("SEARCH", "search failed", e)
            withContext(Dispatchers.Main) {
                context.hideLoading()
                Toast.makeText(context, "Erreur de recherche", Toast.LENGTH_LONG).show()
            }
        }
    }
}
