/*
 * Turns each edit of the minimum-price field into CityStore.minPrice and publishes the (min, max)
 * pair on priceBus. Empty text resets the floor to 0. Unparsable text, such as a number beyond
 * Long's range, keeps the previous minimum.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.mortgage.CityStore

class MinTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val minPrice: Long = when {
            s == null || s.isEmpty() -> 0L
            else -> try {
                s.toString().toLong()
            } catch(e: Exception) {
                CityStore.minPrice
            }
        }
        CityStore.application.getSharedPreferences("com.pelmeren.studio", Context.MODE_PRIVATE)
            .edit().putBoolean("com.pelmeren.studio.minmax", false).apply()
        // The store is written before publishing, so typing "150000" sends (150000, current max).
        CityStore.minPrice = minPrice
        CityStore.priceBus.onNext(
            CityStore.minPrice to CityStore.maxPrice
        )
    }


    override fun afterTextChanged(s: Editable?) {}
}
