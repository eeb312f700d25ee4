package com.pelmeren.studio.casdatre.parcelle.model

import com.android.volley.Response
import io.reactivex.CompletableEmitter
import org.json.JSONObject

class PutClickEventPostRequest2(val callback: CompletableEmitter): Response.Listener<JSONObject> {
    /**
     * A null response fails with IllegalStateException, and any JSON object completes.
     */
    override fun onResponse(o: JSONObject?) {
        (o as JSONObject?)?.let {
            callback.onComplete()
        } ?: callback.onError(IllegalStateException())
    }
}
