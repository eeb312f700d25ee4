package com.pelmeren.studio.casdatre.parcelle.model

import com.android.volley.Response
import io.reactivex.CompletableEmitter
import org.json.JSONObject

class PutClickEventResponseListener(val callback: CompletableEmitter): Response.Listener<JSONObject> {
    /**
     * A null response fails with IllegalStateException, and any JSON object completes.
     */
    override fun onResponse(response: JSONObject?) {
        response?.let {
            callback.onComplete()
        } ?: callback.onError(IllegalStateException())
    }
}
