/*
 * Volley error listener that fails the wrapped Completable with a bare IllegalStateException,
 * dropping the VolleyError details.
 */
package com.pelmeren.studio.casdatre.parcelle.model

import com.android.volley.Response
import com.android.volley.VolleyError
import io.reactivex.CompletableEmitter

class PutClickEventErrorListener(val callback: CompletableEmitter): Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError?) {
            callback.onError(IllegalStateException())
        }
}
