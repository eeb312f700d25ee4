/*
 * Supplies a fixed table of rates keyed 1 to 30, which it returns only after a two-second
 * suspension.
 */
package app.mortgage

import kotlinx.coroutines.delay

class MortgageRepository {
    suspend fun getMortgageRatesMock(): Map<Int, Float> {
        // Suspends the calling coroutine for two seconds without blocking its thread.
        delay(2_000)
        // Rates rise in blocks of five keys, so keys 6 to 10 map to 0.85f; a lookup with a key
        // outside 1 to 30 gives null.
        return mapOf(
            1 to 0.35f,
            2 to 0.35f,
            3 to 0.35f,
            4 to 0.35f,
            5 to 0.35f,
            6 to 0.85f,
            7 to 0.85f,
            8 to 0.85f,
            9 to 0.85f,
            10 to 0.85f,
            11 to 1.00f,
            12 to 1.00f,
            13 to 1.00f,
            14 to 1.00f,
            15 to 1.00f,
            16 to 1.15f,
            17 to 1.15f,
            18 to 1.15f,
            19 to 1.15f,
            20 to 1.15f,
            21 to 1.35f,
            22 to 1.35f,
            23 to 1.35f,
            24 to 1.35f,
            25 to 1.35f,
            26 to 2.15f,
            27 to 2.15f,
            28 to 2.15f,
            29 to 2.15f,
            30 to 2.15f
        )
    }
}
