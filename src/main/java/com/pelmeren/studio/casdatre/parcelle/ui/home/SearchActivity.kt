/*
 * Runs the main map screen: a toolbar search for towns, two bottom sheets, a navigation drawer,
 * price fields and a map that arrives through getMapAsync. Picking a town (onCitySelected) saves
 * it to history, logs it, resets CityStore, emits Event.OnNewCity and starts SearchClickCoroutine
 * on the IO dispatcher. Results return through showSearchResults, which hands them to CityStore.
 * CityStore is the state shared with the price watchers, refresh and getPrice, and its requests
 * subject re-runs the parcel filter. Several members are lateinit, so they are valid only after
 * onCreate or once the map exists.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingManager
import app.location.SearchRunnable
import app.location.requestLocation
import app.location.requestLocationPermission
import app.location.waitForLocation
import app.map.MapSetupCallback
import app.mortgage.CityStore
import app.prefs.PreferenceStore
import app.search.ActivityRefreshAction
import app.search.Coordinates
import app.search.DialogClickListener
import app.search.GeometryCoordinatesMapper
import app.search.InstallStateListener
import app.search.CityListener
import app.search.MenuItemClickListener
import app.search.SearchEventConsumer
import app.search.SearchClickCoroutine
import app.search.ViewClickListener
import app.settings.ServiceSettings
import app.search.SearchCloseListener
import app.search.SearchItem
import app.search.SearchResultCallback
import app.tip.TipRunnable
import app.ui.click
import app.ui.openPremium
import addressSearch.DebouncingAddressListener
import mapclient.MapController
import mapstub.MapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.pelmeren.studio.casdatre.parcelle.model.CadastreResponse
import com.pelmeren.studio.casdatre.parcelle.model.Event
import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes
import com.pelmeren.studio.casdatre.parcelle.model.NoOpClickListener
import com.pelmeren.studio.casdatre.parcelle.model.PropertyRes
import com.pelmeren.studio.casdatre.parcelle.ui.onboarding.OnBoardingActivity
import com.pelmeren.studio.casdatre.parcelle.ui.onboarding.PremiumOnBoardingActivity
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import mapmodel.ShapeHandle
import java.net.URL
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType

class SearchActivity : AppCompatActivity(), CityListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Behaviours of bottom_sheet and bottom_sheet_info, set in onCreate; hideSheets,
     * toggleBottomSheet and onBackPressed rely on them being set.
     */
    lateinit var sheetBehavior: BottomSheetBehavior<View>
    lateinit var sheetBehaviorInfo: BottomSheetBehavior<View>
    /**
     * Not set in onCreate; each use in this class first checks this::map.isInitialized.
     */
    lateinit var map: MapController
    /**
     * Null until onCreateOptionsMenu inflates the menu, which is why onCitySelected and
     * onBackPressed use safe calls on it.
     */
    @JvmField var searchView: SearchView? = null

    var selectedMarker: Marker? = null
    var isFirstLoad = false
    @JvmField var appUpdateManager: AppUpdateManager? = null
    lateinit var preferences: PreferenceStore
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Code of the last picked town, set in onCitySelected and passed to SearchClickCoroutine as
     * cityCode.
     */
    var cityCode: String? = null


    var cityChanged = true
    /**
     * Resolved on first access, under a lock, by ServiceLazyInitializer through Koin; the
     * premiumStatus subscription in onCreate is that first access.
     */
    val billingManager: BillingManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceLazyInitializer(this, null, null)
    )
    val cityMarkers = mutableMapOf<String, Marker>()

    /**
     * Compared in onActivityResult to recognise the result of the app-update flow.
     */
    @JvmField val updateRequestCode = 1234

    @JvmField val installStateListener = InstallStateListener(this)

    /**
     * Disposed in onDestroy. A CompositeDisposable that has been disposed also disposes anything
     * added to it afterwards.
     */
    var disposables = CompositeDisposable()

    /** The parcel polygons drawn on the map, by parcel. */
    val polygons = mutableMapOf<GeometryRes, ShapeHandle>()

    /** The parcel polygon picked on the map, and whether that parcel has a price (its base colour). */
    @JvmField var selectedPolygon: ShapeHandle? = null
    @JvmField var selectedHasPrice = false


    /**
     * The order matters: setContentView must run before any synthetic view such as toolbar or
     * bottom_sheet is touched, and preferences must be set before the open counter and the postal
     * check read it.
     */
    @SuppressLint("RestrictedApi", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // A manager set before onCreate (a test's fake) is kept.
        appUpdateManager = appUpdateManager ?: AppUpdateManagerFactory.create(this)
        setContentView(R.layout.activity_search)

        setSupportActionBar(toolbar)

        // init shared preferences
        preferences = PreferenceStore(this)
        // The stored count plus one, with 0 when nothing is stored, so a first launch writes 1 and
        // a stored 4 becomes 5.
        val openNumber = preferences.preferences.getInt("com.pelmeren.studio.open.number", 0) + 1
        preferences.preferences.edit().putInt("com.pelmeren.studio.open.number", openNumber).apply()
        // The review runnable asks for an in-app review once the count reaches 5.
        Handler().post(SearchRunnable(this, 3))

        supportActionBar?.setShowHideAnimationEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        imageLocation.click {
            requestLocationPermission()
        }

        billingManager.premiumStatus.subscribe(SearchEventConsumer(this, 0))

        //bottom Sheet
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        // The search sheet starts open and the info sheet closed; toggleBottomSheet later switches
        // between these states.
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehaviorInfo = BottomSheetBehavior.from(bottom_sheet_info)
        sheetBehaviorInfo.state = BottomSheetBehavior.STATE_COLLAPSED

        cityResultRecyclerView.layoutManager =
            LinearLayoutManager(this)
        cityResultRecyclerView.setHasFixedSize(false)
        val itemDivider = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        cityResultRecyclerView.addItemDecoration(itemDivider)
        // RECYCLER VIEW ENDS

        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)

        // The update info is delivered on the main thread to SearchCloseListener(this, 1).
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SearchCloseListener(this, 1))
        val mapFragment: MapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as MapFragment

        mapFragment.getMapAsync(MapSetupCallback(this))

        // As the user types, each watcher writes its bound into CityStore and publishes the pair
        // on priceBus.
        minText.addTextChangedListener(MinTextWatcher())

        maxText.addTextChangedListener(MaxTextWatcher())



        imageMapType.click {
            showMapTypeSelectorDialog()
        }

        // postal defaults to true and the first town pick in onCitySelected clears it, so the 2500
        // ms search tip is scheduled only until a town has been chosen.
        val isPostal = preferences.preferences.getBoolean("com.pelmeren.studio.postal", true)

        if(isPostal) {
            showTip(
                context = this,
                stringRes = "Cliquez ici pour faire votre recherche",
                view = this.citySelected,
                displayTime = 2500
            )
        }

        val sharedPref: SharedPreferences = getSharedPreferences(
            "USER_PREFS", Context.MODE_PRIVATE)
        // Both flags default to true and are written false at once, so OnBoardingActivity opens
        // only on the first launch. That same launch also writes the premium flag false, so on a
        // fresh install PremiumOnBoardingActivity never opens. It opens once only when the history
        // flag is already false and the premium flag is still unset.
        var hasHistory = sharedPref.getBoolean("ONBOARDING_HISTORY", true)

        sharedPref.edit().putBoolean("ONBOARDING_HISTORY", false).apply()

        if(hasHistory) {
           startActivity(Intent(this, OnBoardingActivity::class.java))
            getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).edit().putBoolean("ON_BOARDING_PREMIUM_HISTORY", false).apply()
        } else {
            val pref: SharedPreferences = getSharedPreferences(
                "USER_PREFS", Context.MODE_PRIVATE)

            var hasShownPremium = pref.getBoolean("ON_BOARDING_PREMIUM_HISTORY", true)
            pref.edit().putBoolean("ON_BOARDING_PREMIUM_HISTORY", false).apply()

            if(hasShownPremium) {
               startActivity(Intent(this, PremiumOnBoardingActivity::class.java))
            }
        }
    }

    private fun showMapTypeSelectorDialog() {
        // Before getMapAsync has delivered the map there is no map type to show or change.
        if (!this::map.isInitialized) return
        val mapTypeStrings = arrayOf<CharSequence>(
            getString(R.string.typeMapNormal),
            getString(R.string.typeMapSatellite),
            getString(R.string.typeMapTerrain),
            getString(R.string.typeMapHybrid),
        )

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.cardTypeSelector))

        // The list order assumes mapType runs from 1 to 4 in the order Normal, Satellite, Terrain,
        // Hybrid. For example, type 2 checks index 1 (Satellite). DialogClickListener(this, 1)
        // handles the pick.
        val checkedItem = map.mapType - 1

        builder.setSingleChoiceItems(
            mapTypeStrings,
            checkedItem,
            DialogClickListener(this, 1)
        )

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()
    }

    /**
     * Runs after onCreate, so searchView and the click listeners on the search item and on the
     * citySelected label exist only from this point.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchMenuItem: MenuItem = menu.findItem(R.id.action_search)
        searchMenuItem.setOnMenuItemClickListener(MenuItemClickListener(this))

        searchView = searchMenuItem.actionView as SearchView
        citySelected.setOnClickListener(ViewClickListener(this, 0))

        searchView?.apply {
            queryHint = "Entrez une adresse, ville ou code postal"
            // Typed queries go to DebouncingAddressListener, which is given toolbarprogress and a
            // SearchResultCallback bound to this activity.
            setOnQueryTextListener(
                DebouncingAddressListener(
                    progressBar = toolbarprogress,
                    onResultsCallback = SearchResultCallback(this@SearchActivity)
                )
            )
            clearFocus()
            setOnCloseListener(SearchCloseListener(this@SearchActivity, 0))
            setOnSearchClickListener(ViewClickListener(this@SearchActivity, 1))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handles a town picked from the results. It clears the postal flag, adds the town to history,
     * logs it, resets CityStore, emits OnNewCity, shows the looping animation, starts the search
     * and finally collapses the search box.
     */
    override fun onCitySelected(cityItem: SearchItem) {

        preferences.preferences.edit().putBoolean(
            "com.pelmeren.studio.postal", false
        ).apply()
        this.cityCode = cityItem.cityCode
        cityResultRecyclerView.visibility = View.GONE
        hideSheets()
        this.citySelected.text = cityItem.cityName


        val appPreferences = this.getSharedPreferences(
            "USER_PREFS", Context.MODE_PRIVATE
        )
        if (appPreferences != null) {
            // History is a string set of JSON-serialised SearchItems, so a pick whose JSON is
            // identical to an earlier one adds no duplicate. A copy is edited because the set
            // returned by getStringSet must not be modified in place.
            val cityHistory =
                appPreferences.getStringSet(
                    "CITY_HISTORY__KEY", setOf<String>()
                )
                    ?.toMutableSet()
            if (cityHistory != null) {
                val gson = Gson()
                cityHistory.add(gson.toJson(cityItem))
            }

            appPreferences.edit()
                .putStringSet(
                    "CITY_HISTORY__KEY", cityHistory
                )
                .apply()
        }
        // Holds the town code, not the display name; analytics "city" and the coroutine's cityCode
        // both receive the code.
        val cityName = this.cityCode
        val coordinates = cityItem.coordinates

        val params = Bundle()
        if (cityName != null) {
            params.putString(
                "city",
                cityName
            )
        }
        if (coordinates != null) {
            params.putString(
                "coordinates",
                coordinates.toString()
            )
        }
        this.firebaseAnalytics.logEvent("on_click_city", params)

        this.cityChanged = true

        // With geometries emptied, refresh publishes nothing for this town until new geometries
        // arrive, unless it is forced.
        CityStore.selectedCity = null
        CityStore.geometries = emptyList()
        CityStore.events.onNext(
            Event.OnNewCity(coordinates)
        )

        animationViewContainer.visibility = View.VISIBLE

        hideSheets()

        // -1 makes the animation repeat without end until hideLoading cancels it.
        animationView.repeatCount = -1
        animationView.playAnimation()

        // The search runs on the IO dispatcher and is cancelled when this screen is destroyed.
        // Anything it does to views has to return to the main thread.
        lifecycleScope.launch(Dispatchers.IO,
            block = SearchClickCoroutine(
                context = this,
                coordinates = coordinates,
                cityCode = cityName
            )
        )
        // Clears the query without submitting it, then iconifies the field so the search box
        // collapses once the search has started.
        searchView?.setQuery("", false)
        searchView?.isIconified = true
        toolbarprogress.visibility = View.GONE
    }

    /**
     * Handles drawer actions. Every branch returns true, and unknown items also fall through to
     * true, so every selection counts as handled.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.rateMenuItem -> {
                val uri: Uri =
                    Uri.parse("market://details?id=com.pelmeren.studio.casdatreetparcellesfrance.lite")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                startActivity(goToMarket)
                return true
            }
            R.id.sharingItem -> {
                val params = Bundle()
                this.firebaseAnalytics.logEvent("on_share_app", params)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.pelmeren.studio.casdatreetparcellesfrance.lite"
                )
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, null))
                return true
            }
            R.id.premiumItem -> {
                openPremium()
                return true
            }
            R.id.cguMenuItem -> {
                val uri: Uri = Uri.parse("https://studio.example/geoparcelle/policies.html")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                startActivity(goToMarket)
                return true
            }
            R.id.moreMenuItem -> {
                val textToShow = "Version 5.1.0"
                Toast.makeText(this, textToShow, Toast.LENGTH_LONG).show()
                return true
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on request code 69 with the first permission granted. Empty results, which
        // arrive when the request is interrupted, are ignored, as is a grant that comes before the
        // map exists.
        if (requestCode == 69 &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (this::map.isInitialized) {
                map.isMyLocationEnabled = true
                requestLocation()
            }
        }
    }

    // Parcel key: first two characters of the code, last three without leading/trailing zeros, then the other parts
    fun buildParcelId(res: PropertyRes): String {
        val department = res.commune.substring(0, 2)
        // Example: commune "01010" gives "01", then "010" → " 1 " → "1". With section "AB" and
        // numero "0012" the key is "011AB0012". Inner zeros survive: "105" stays "105". The
        // commune needs at least three characters, or substring throws.
        val commune = res.commune.substring(res.commune.length - 3).replace("0", " ").trim().replace(" ", "0")
        return department + commune + res.section + res.numero
    }

    /**
     * Collapses the app bar and both sheets; onCitySelected calls it both before and after
     * resetting CityStore.
     */
    fun hideSheets() {
        appBar.setExpanded(false)
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehaviorInfo.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Loads the town's priced parcel keys into the store; a failed call leaves none. */
    suspend fun getPrice(cityCode: String?) {
        // supervisorScope keeps a failed read from cancelling the caller, and fetchPrice turns the
        // failure into null. A null cityCode throws inside the async block and ends the same way,
        // with no priced keys. readText blocks, so this must run off the main thread.
        val prices = supervisorScope {
            fetchPrice(this@SearchActivity, async { URL(buildPriceUrl(this@SearchActivity, cityCode!!)).readText() })
        }
        // The body is a JSON array of strings, so ["a","b"] becomes listOf("a", "b").
        CityStore.pricedKeys = if (prices == null) emptyList() else Gson().fromJson(prices, Array<String>::class.java).toList()
    }

    /** Takes the map's current zoom and visible region and re-runs the parcel filter. */
    fun refresh(force: Boolean = false) {
        if (this::map.isInitialized) {
            CityStore.zoom = map.cameraPosition.zoom
            CityStore.bounds = map.projection.visibleRegion.latLngBounds
        }
        // Without force, an empty geometry list emits nothing. This is the case right after a town
        // pick has cleared CityStore.geometries.
        if (force || CityStore.geometries.isNotEmpty()) {
            CityStore.requests.onNext(CityStore.geometries)
        }
    }

    /**
     * Stops the looping animation started in onCitySelected and hides both loading indicators.
     */
    fun hideLoading() {
        animationView.cancelAnimation()
        animationViewContainer.visibility = View.GONE
        toolbarprogress.visibility = View.GONE
    }

    /** Gives the picked polygon its base colour back, forgets it and shows the search sheet again. */
    fun clearSelection(forceHide: Boolean) {
        // The colour depends on selectedHasPrice, so that flag has to describe selectedPolygon
        // whenever a polygon is set.
        selectedPolygon?.setFillColor(getColor(if (selectedHasPrice) R.color.polygonWithPriceColor else R.color.polygonColor))
        selectedPolygon = null
        toggleBottomSheet(forceHide)
    }

    /**
     * Expands the search sheet and app bar when the sheet is not expanded or forceHide is true,
     * but never while the result list or the loading animation is visible; otherwise it collapses
     * them. Both branches collapse the info sheet. Example: with the sheet expanded, no list and
     * no loading, false collapses it and true keeps it expanded.
     */
    fun toggleBottomSheet(forceHide: Boolean) {
        val isSheetExpanded = sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        val isCitiesShown = cityResultRecyclerView.visibility == View.VISIBLE
        val isLoadingCities = animationViewContainer.visibility == View.VISIBLE
        if ((!isSheetExpanded || forceHide) && !isCitiesShown && !isLoadingCities) {
            appBar.setExpanded(true, true)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehaviorInfo.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            appBar.setExpanded(false)
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            sheetBehaviorInfo.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == updateRequestCode) {
            // Known result codes are logged, with 1 mapped to "Update Failure"; any other code
            // returns without logging.
            val message = when (resultCode) {
                RESULT_OK -> "Result Ok"
                RESULT_CANCELED -> "Result Cancelled"
                1 -> "Update Failure"
                else -> return
            }
            Log.d("SearchActivity", message)
        } else {
            // Outside the update flow, only request 888 with RESULT_OK is acted on, by starting
            // waitForLocation.
            if (resultCode == RESULT_OK && requestCode == 888) {
                waitForLocation()
            }
        }
    }

    override fun onBackPressed() {
        // With the info sheet expanded, back goes straight to toggleBottomSheet(true). Otherwise
        // an open result list is hidden and the search view collapsed before the toggle, which
        // lets the toggle expand the search sheet. With no list shown, the exit dialog replaces
        // the toggle.
        if (sheetBehaviorInfo.state != BottomSheetBehavior.STATE_EXPANDED){
            if (cityResultRecyclerView.visibility != View.VISIBLE) {
                MaterialAlertDialogBuilder(this)
                    .setMessage("Voulez-vous quittez l'application ?")
                    .setPositiveButton("Oui", DialogClickListener(this, 0))
                    .setNegativeButton("Non", NoOpClickListener.SEARCH)
                    .show()
                return
            } else {
                cityResultRecyclerView.visibility = View.GONE
                searchView?.isIconified = true
            }
        }
        toggleBottomSheet(true)
    }

    override fun onDestroy() {
        // Disposes every subscription held in disposables before the activity is torn down.
        this.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    companion object {
        fun hideKeyboard(activity: SearchActivity) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            val currentFocus = activity.currentFocus
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = currentFocus
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Trims the town code the same way buildParcelId trims the commune: "75056" gives "75"
         * plus "056" → "56", so the path ends in "7556". A code shorter than three characters
         * throws, which inside getPrice's async block means no priced keys.
         */
        fun buildPriceUrl(activity: SearchActivity, cityId: String): String {
            val city = cityId.substring(0, 2)
            val sector = cityId.substring(cityId.length - 3).replace("0", " ").trim().replace(" ", "0")
            return ServiceSettings.url("http://203.0.113.10:3069/prices/$city$sector")
        }

        /**
         * Awaits the deferred read and returns null on any exception, including those thrown
         * inside the async block itself.
         */
        suspend fun fetchPrice(activity: SearchActivity, call: Deferred<String>): String? {
            return try {
                call.await()
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Posts TipRunnable to the calling thread's looper, which is the main one when called from
         * onCreate, after displayTime milliseconds. stringRes carries the tip text itself, not a
         * resource id.
         */
        fun showTip(
            context: SearchActivity,
            stringRes: String,
            view: View,
            displayTime: Long = 2500,
            dismissType: DismissType = DismissType.targetView
        ) {
            val refreshAction = ActivityRefreshAction(context)
            val handler = Handler()
            handler.postDelayed(
                TipRunnable(
                    refreshAction,
                    context,
                    stringRes,
                    view,
                    dismissType
                ),
                displayTime
            )
        }

        /**
         * Logs every feature's coordinates. It then either shows a no-results toast or passes the
         * features and latLngs to CityStore.updateCities.
         */
        fun showSearchResults(
            activity: SearchActivity,
            searchResult: CadastreResponse,
            latLngs: List<Coordinates?>,
            newLatLng: Coordinates?
        ) {
            Log.d(
                "SEARCH",
                searchResult.features.joinToString(
                    transform = GeometryCoordinatesMapper.INSTANCE
                )
            )
            val results = searchResult.features.toList()

            if(results.isEmpty()) {
                Toast
                    .makeText(activity, "Il n'y a pas de résultats pour votre recherche", Toast.LENGTH_LONG)
                    .show()
            } else {
                CityStore.updateCities(results, latLngs)
                // Runs only while minmax is unset, since it defaults to true; typing in either
                // price field clears it. runOnUiThread places the runnable on the main thread
                // whatever thread calls this method.
                if (activity.preferences.preferences.getBoolean("com.pelmeren.studio.minmax", true)) {
                    activity.runOnUiThread(
                        SearchRunnable(activity, 2)
                    )
                }
            }
        }
    }
}
