@file:JvmName("SearchLocationExtensions")

package app.location

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity

// The search screen calls the location steps of SearchLocationKt as extensions.
fun SearchActivity.requestLocationPermission() = SearchLocationKt.requestLocationPermission(this)

fun SearchActivity.requestLocation() = SearchLocationKt.requestLocation(this)

/** After the location settings are resolved: waits for a fix, then searches "ma position". */
fun SearchActivity.waitForLocation() = SearchLocationKt.launchSearchWithMyLocation(this)
