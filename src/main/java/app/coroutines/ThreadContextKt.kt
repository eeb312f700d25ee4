/*
 * Installs a coroutine context's ThreadContextElements on the current thread and later puts back
 * what they replaced. updateThreadContext first folds the context to count them. It returns a
 * marker when there are none, the lone element's old value when there is one, or a
 * ThreadContextState holding each element with its old value when there are several.
 * restoreThreadContext must receive exactly what update returned for the same context.
 */
package app.coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
val NO_THREAD_ELEMENTS = NoThreadElementsMarker("NO_THREAD_ELEMENTS")

@JvmField
val countFold = { countOrElement: Any?, element: CoroutineContext.Element ->
    if (element !is ThreadContextElement<*>) { // no change case
        countOrElement
    } else {
        val count = if (countOrElement is Int) countOrElement else 1
        // With nothing counted yet the element itself is kept, so one element yields that element.
        // A second turns it into 1 + 1 = 2, a third into 3.
        if (count == 0) element else count + 1
    }
}

@JvmField
val threadElementFold = { result: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    result ?: if (element is ThreadContextElement<*>) element else null
}

@JvmField
val updateStateFold = { state: ThreadContextState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        // Each element and its old value share one slot, and the state was sized by the count from
        // countFold.
        state.values[state.index] = oldValue
        state.elements[state.index] = element as ThreadContextElement<Any?>
        state.index++
    }
    state
}

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadContextState) {
        // slow-path -- need to restore original thread context elements
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // A single element's old value is passed in directly, so the element is found again as the
        // first ThreadContextElement in the context.
        val element = context.fold(null, threadElementFold) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is taken as the already known count or element, skipping the fold.
    val countOrElement = oldState ?: context.fold(0, countFold)
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // very fast path when there are no ThreadContextElements
        countOrElement is Int -> context.fold(ThreadContextState(context, countOrElement), updateStateFold)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
