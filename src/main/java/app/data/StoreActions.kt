package app.data

import android.util.Log
import io.reactivex.functions.Consumer

/** Side actions of the parcel-filter stream. */
object StoreActions {
    /** Logs the size of each filter result (parcels removed, added, visible). */
    @JvmField
    val onResult: Consumer<Any> = Consumer { result ->
        val (removed, added, visible) = result as Triple<*, *, *>
        Log.d("SEARCH", "filter: ${(removed as List<*>).size} removed, ${(added as List<*>).size} added, ${(visible as List<*>).size} visible")
    }
}
