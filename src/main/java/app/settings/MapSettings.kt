package app.settings

import android.content.Context

/** The search map's display setting, kept with the app's other user preferences. */
object MapSettings {
    /** Stored boolean: open the search map as a hybrid map instead of the normal one (off by default). */
    const val HYBRID_MAP_KEY = "HYBRID_MAP"

    @JvmStatic
    fun isHybridMapEnabled(context: Context): Boolean =
        context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).getBoolean(HYBRID_MAP_KEY, false)
}
