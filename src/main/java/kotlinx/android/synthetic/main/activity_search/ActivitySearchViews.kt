/*
 * Extension properties on any Activity that fetch views of the search layout by id; nothing is
 * cached, so each read calls findViewById again and finds a view only while the activity's content
 * holds that id.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.pelmeren.studio.casdatreetparcellesfrance.lite.R

// The views of layout activity_search, by id, as the search screen reads them.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * AddressSearchTest expects this progress bar GONE once results or the search error are shown.
 */
val Activity.toolbarprogress: ProgressBar get() = findViewById(R.id.toolbarprogress)
val Activity.appBar: AppBarLayout get() = findViewById(R.id.appBar)
val Activity.drawer: DrawerLayout get() = findViewById(R.id.drawer)
val Activity.navigationView: NavigationView get() = findViewById(R.id.navigationView)
/**
 * Holds the address and town results, or the town history when the selected-town field is tapped.
 */
val Activity.cityResultRecyclerView: RecyclerView get() = findViewById(R.id.cityResultRecyclerView)
val Activity.animationViewContainer: LinearLayout get() = findViewById(R.id.animationViewContainer)
val Activity.animationView: LottieAnimationView get() = findViewById(R.id.animationView)
val Activity.bottom_sheet: View get() = findViewById(R.id.bottom_sheet)
val Activity.bottom_sheet_info: View get() = findViewById(R.id.bottom_sheet_info)
/**
 * Shows the picked town's label with its context, for example "Arcachon - 33, Gironde,
 * Nouvelle-Aquitaine".
 */
val Activity.citySelected: TextView get() = findViewById(R.id.citySelected)
val Activity.minText: EditText get() = findViewById(R.id.minText)
val Activity.maxText: EditText get() = findViewById(R.id.maxText)
val Activity.imageLocation: View get() = findViewById(R.id.imageLocation)
val Activity.imageMapType: View get() = findViewById(R.id.imageMapType)
