/*
 * Builds Android Handlers for a given Looper, optionally asynchronous. On API 28 and above it
 * calls the static Handler.createAsync by reflection. Older versions try the hidden constructor
 * (Looper, Callback, boolean), and fall back to a plain Handler if that constructor is absent. The
 * init block tries to build a main-thread dispatch context once, when the object is first used.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Build the main-thread context eagerly; a failure is ignored
        val mainContext = runCatching {
            HandlerDispatchContext(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    @JvmStatic
    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // API 28+ offers Handler.createAsync; older versions use the hidden async constructor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                // The receiver is null because createAsync is static, and the result is cast back
                // to Handler.
                return method.invoke(null, looper) as Handler
            }
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Without the three-argument constructor the handler comes back synchronous, so
                // the async request is not kept.
                return Handler(looper)
            }
            // The trailing true is the async flag, and the callback is null.
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }

    const val DEFAULT_MODE = 0
}
