package app.sequence

/**
 * Sequence that starts with the value returned by [seed] and produces each following
 * value by applying [next] to the previous one, ending at the first null.
 */
class GeneratedSequence<T : Any>(
    val seed: () -> T?,
    val next: (T) -> T?
) : Sequence<T> {
    /**
     * Each iterator restarts from seed(), so repeated iteration works; a null seed gives an empty
     * sequence.
     */
    override fun iterator(): Iterator<T> = iterator {
        var value = seed()
        while (value != null) {
            yield(value)
            value = next(value)
        }
    }
}
