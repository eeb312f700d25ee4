/*
 * Runs an address search a short pause after the user stops typing, on an IO coroutine, and hands
 * the filtered result to a callback on the main thread. Each accepted text change cancels the
 * pending job, so only the last query in a burst of typing is fetched. The text "ma position" does
 * a reverse lookup from the last stored location, and any failure is reported as a null result.
 */
package addressSearch

import android.text.TextUtils
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import com.google.gson.Gson
import com.pelmeren.studio.casdatre.parcelle.model.AddressResponse
import com.pelmeren.studio.casdatre.parcelle.model.FeaturesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.search.LocationHolder
import app.settings.ServiceSettings
import java.net.URL
import java.net.URLEncoder

internal class DebouncingAddressListener(private val progressBar: ProgressBar, private val onResultsCallback: (AddressResponse?) -> Unit) : SearchView.OnQueryTextListener {
    /**
     * Latest scheduled search, kept so the next accepted change can cancel it before it delivers
     * stale results.
     */
    var pendingSearch: Job? = null
    /**
     * A cancel that lands during this delay stops the job before any network call.
     */
    var debounceDelayMs: Long = 500

    override fun onQueryTextSubmit(newText: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A query made only of digits is searched once it has the length of a postal code
        if (newText != null && (!TextUtils.isDigitsOnly(newText) || newText.length == 5 ) && newText.length >= 3) {
            // Reached for "rue" or "12345" but not for "12" or "123".
            pendingSearch?.cancel()
            pendingSearch = CoroutineScope(Dispatchers.IO).launch {
                delay(debounceDelayMs)

                try {
                    withContext(Dispatchers.Main) {
                        progressBar.visibility = android.view.View.VISIBLE
                    }
                    // Without a stored location the text is null, Gson returns null and reading
                    // features throws, so the catch reports null.
                    val text = if (newText == "ma position") {
                        val coordinates = LocationHolder.lastLocation
                        if (coordinates == null) {
                            null
                        } else {
                            val url = URL(ServiceSettings.url("https://api-adresse.data.gouv.fr/reverse/?lat=${coordinates.latitude}&lon=${coordinates.longitude}"))
                            String(url.readBytes())
                        }
                    } else {
                        val url = URL(ServiceSettings.url("https://api-adresse.data.gouv.fr/search/?q=${URLEncoder.encode(newText, "UTF-8")}"))
                        String(url.readBytes())
                    }
                    val filteredResponse = Gson().fromJson(text, AddressResponse::class.java)
                    val listOfFeatures = arrayListOf<FeaturesResponse>()
                    // Only municipality-type results in an excluded city are dropped; streets in
                    // those cities are kept.
                    filteredResponse.features.forEach { feature ->
                        val typeMatches = feature.properties.type == "municipality"
                        val needToRemove = typeMatches && isExcludedCity(feature.properties.city)

                        if (!needToRemove) {
                            listOfFeatures.add(feature)
                        }
                    }

                    val filteredAddressResponse = AddressResponse(listOfFeatures)

                    withContext(Dispatchers.Main) {
                        onResultsCallback.invoke(filteredAddressResponse)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        onResultsCallback.invoke(null)
                    }
                }
            }
        }
        return false
    }

    private fun isExcludedCity(city: String?): Boolean =
        city == "Marseille" || city == "Lyon" || city == "Paris"
}
