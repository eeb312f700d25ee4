/*
 * Shows one parcel whose id arrives in the "EXTRA_GEOMETRY_ID" intent extra and is looked up in
 * CityStore.geometries. onCreate fills the text fields and shows a loader. It wires a street-view
 * button and the map fragment, then starts two IO coroutines that fetch property and address data
 * for this activity. Because geometry reads the intent, it must not be touched before onCreate.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.details

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import mapstub.MapFragment
import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.map.ActivityClickListener
import app.map.AddressFetchCoroutine
import app.map.MapOpenClickListener
import app.map.MapSetupCallback
import app.map.PropertyFetchCoroutine
import mapclient.MapController
import app.mortgage.CityStore
import kotlinx.coroutines.launch

class PriceDetailsActivity: AppCompatActivity() {

    /**
     * Lazy, so the intent is read only once the activity is running. Throws IllegalStateException
     * if the extra is missing or no geometry in CityStore.geometries has that id.
     */
    val geometryLazy = lazy {
        val geometryId = intent.getStringExtra("EXTRA_GEOMETRY_ID")?:run {
            throw IllegalStateException("Geometry Id is required")
        }
        CityStore.geometries.find {
            it.properties.id == geometryId
        }?: run {
            throw IllegalStateException("Une parcelle doit-\u00eatre s\u00e9lectionn\u00e9")
        }
    }

    /**
     * Delegates to geometryLazy, so the lookup runs on first access only and later reads reuse the
     * result.
     */
    val geometry: GeometryRes by geometryLazy

    /**
     * Not assigned in this class; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailsController: MapController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__price_details)
        // This first read of geometry triggers the lookup, so a missing extra or an unknown id
        // throws here, after the layout is set.
        val properties = geometry.properties
        val commune = findViewById<TextView>(R.id.parcelleCommune)
        commune.text = this.getString(R.string.commune, properties.commune)
        val section = findViewById<TextView>(R.id.parcelleSection)
        section.text = this.getString(R.string.parcelleSection, properties.section)
        val contenance = findViewById<TextView>(R.id.parcelleContenance)
        contenance.text = this.getString(R.string.parcelleContenance, properties.contenance.toString())
        val arpente = findViewById<TextView>(R.id.parcelleArpente)
        // The boolean arpente is shown as the French "Oui" or "Non".
        arpente.text = this.getString(R.string.parcelleArpente, if(properties.arpente) {
            "Oui"
        } else {
            "Non"
        })
        val numero = findViewById<TextView>(R.id.parcelleNum)
        numero.text = this.getString(R.string.parcelleNumero, properties.numero)
        // The loader is made visible before the fetch coroutines start.
        findViewById<ContentLoadingProgressBar>(R.id.priceListLoader).show()
        findViewById<LinearLayout>(R.id.priceListLoaderContainer).visibility = View.VISIBLE
        findViewById<Toolbar>(R.id.toolbar).title = properties.id
        // The code takes index 1 of the first point of the first ring as latitude and index 0 as
        // longitude. A point [2.35, 48.85] gives lat 48.85 and long 2.35. Empty coordinate arrays
        // throw IndexOutOfBoundsException.
        val lat = geometry.geometry.coordinates[0][0][1]
        val long = geometry.geometry.coordinates[0][0][0]
        findViewById<AppCompatImageButton>(R.id.streetview).setOnClickListener(MapOpenClickListener(this, lat, long))
        // A non-null cast, so a missing or differently typed fragment throws here.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.detailsMap) as MapFragment
        val callback = MapSetupCallback(this)
        // The map arrives asynchronously in MapSetupCallback.
        mapFragment.getMapAsync(callback)
        // Each launch uses its own CoroutineScope with a fresh Job, so these fetches are not
        // cancelled when the activity is destroyed.
        val backgroundDispatcher = Dispatchers.IO
        // The Java coroutine classes are Function2 suspend lambdas, started with the default context and start mode
        CoroutineScope(backgroundDispatcher).launch(block =
            PropertyFetchCoroutine(properties, this, null) as suspend CoroutineScope.() -> Unit)
        CoroutineScope(backgroundDispatcher).launch(block =
            AddressFetchCoroutine(geometry, this, null) as suspend CoroutineScope.() -> Unit)
        this.setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The toolbar's up arrow is handled by ActivityClickListener.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ActivityClickListener(this))
    }
}
