/*
 * Turns each edit of the maximum-price field into CityStore.maxPrice and publishes the current
 * (min, max) pair on priceBus. Empty text lifts the upper limit to Long.MAX_VALUE. Text that
 * doesn't parse, such as "12a", keeps the previous maximum.
 */
package com.pelmeren.studio.casdatre.parcelle.ui.home

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.mortgage.CityStore

class MaxTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val maxPrice: Long = when {
            s == null || s.isEmpty() -> Long.MAX_VALUE
            else -> try {
                s.toString().toLong()
            } catch(e: Exception) {
                CityStore.maxPrice
            }
        }
        // Clearing minmax stops showSearchResults from running SearchRunnable(activity, 2) on
        // later searches.
        CityStore.application.getSharedPreferences("com.pelmeren.studio", Context.MODE_PRIVATE)
            .edit().putBoolean("com.pelmeren.studio.minmax", false).apply()
        CityStore.maxPrice = maxPrice
        CityStore.priceBus.onNext(CityStore.minPrice to CityStore.maxPrice)

    }


    override fun afterTextChanged(s: Editable?) {}

}
