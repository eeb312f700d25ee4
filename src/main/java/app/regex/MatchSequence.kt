package app.regex

/**
 * Splits [input] into the ranges lying between the matches found by [nextMatch].
 * When [rangeLimit] is positive, the last range returned holds the rest of the input.
 */
class MatchSequence(
    val input: CharSequence,
    val rangeStart: Int,
    val rangeLimit: Int,
    val nextMatch: CharSequence.(startIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = iterator {
        val rangeStart = rangeStart.coerceIn(0, input.length)
        var matchesCounted = 0
        var nextSearchIndex = rangeStart
        var scannedStartIndex = rangeStart
        while (true) {
            // The counter moves only when rangeLimit is positive; with rangeLimit 3, two split
            // ranges come before the remainder.
            if ((rangeLimit > 0 && ++matchesCounted >= rangeLimit) || nextSearchIndex > input.length) {
                yield(IntRange(scannedStartIndex, input.lastIndex))
                return@iterator
            }

            val nextMatch = this@MatchSequence.nextMatch.invoke(input, nextSearchIndex)
            if (nextMatch == null) {
                val lastRange = IntRange(scannedStartIndex, input.lastIndex)
                yield(lastRange)
                return@iterator
            }

            val (index, length) = nextMatch

            yield(scannedStartIndex until index)
            scannedStartIndex = index + length
            // Stepping past an empty match stops it being found again at the same index forever;
            // the range start stays put.
            nextSearchIndex = scannedStartIndex + if (length == 0) 1 else 0
        }
    }
}
