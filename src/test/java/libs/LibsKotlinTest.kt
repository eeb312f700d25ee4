/*
 * Checks two sequence classes against the results of the Kotlin standard library, and checks the
 * thread-context helpers against ThreadLocal context elements from kotlinx.coroutines.
 */
package libs

import app.coroutines.NO_THREAD_ELEMENTS
import app.coroutines.restoreThreadContext
import app.coroutines.updateThreadContext
import app.regex.MatchSequence
import app.sequence.GeneratedSequence
import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class LibsKotlinTest {

    @Test
    fun generatedAndMatchSequencesGiveTheStdlibResults() {
        // Seed 1, then tripled while below 50: 1, 3, 9, 27, 81, after which the next step gives
        // null.
        val gen = GeneratedSequence({ 1 }) { if (it < 50) it * 3 else null }
        assertEquals(generateSequence(1) { if (it < 50) it * 3 else null }.toList(), gen.toList())
        // Iterating twice gives the same list, so the sequence can be read more than once.
        assertEquals(gen.toList(), gen.toList())
        assertEquals(emptyList<Int>(), GeneratedSequence<Int>({ null }) { it }.toList())

        val input = "a,b,,c,"
        val commas = { limit: Int ->
            MatchSequence(input, 0, limit) { start -> indexOf(',', start).takeIf { it >= 0 }?.let { it to 1 } }
                .map { input.substring(it) }.toList()
        }
        // The finder gives each comma's index with length 1; a limit of 0 must match split with no
        // limit, and 3 must match split(limit = 3).
        assertEquals(input.split(","), commas(0))
        assertEquals(input.split(",", limit = 3), commas(3))
        // Empty matches at every position up to the length must give the same pieces as split(""),
        // including the empty ones at both ends.
        val empty = MatchSequence("abc", 0, 0) { start -> if (start <= length) start to 0 else null }
        assertEquals("abc".split(""), empty.map { "abc".substring(it) }.toList())
    }

    @Test
    fun threadContextUpdatesAndRestoresElements() {
        val a = ThreadLocal<String>().apply { set("a0") }
        val b = ThreadLocal<String>().apply { set("b0") }
        val one = a.asContextElement("a1")
        // Sets the element's value in its ThreadLocal and returns the state that
        // restoreThreadContext uses to put the old value back.
        val oneState = updateThreadContext(one, null)
        assertEquals("a1", a.get())
        restoreThreadContext(one, oneState)
        assertEquals("a0", a.get())

        // A context that holds two elements sets both ThreadLocals and restores both from one
        // state.
        val two = one + b.asContextElement("b1")
        val state = updateThreadContext(two, null)
        assertEquals("a1" to "b1", a.get() to b.get())
        restoreThreadContext(two, state)
        assertEquals("a0" to "b0", a.get() to b.get())
        assertSame(NO_THREAD_ELEMENTS, updateThreadContext(EmptyCoroutineContext, null))
    }
}
