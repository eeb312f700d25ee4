package app.coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** The values saved while [n] thread context elements of [context] are installed, in order. */
class ThreadContextState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var index = 0
}

/** A named marker compared by reference. */
class NoThreadElementsMarker(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
