package com.pelmeren.studio.casdatre.parcelle.model

import app.completable.CreateCompletable
import app.reactive.CompletionSink
import app.response.ResponseHandlers
import org.json.JSONObject

class PutClickEventPostRequest2(val callback: CompletionSink): ResponseHandlers.SuccessListener {
    /**
     * A null response fails with IllegalStateException, and any JSON object completes. The
     * callback must be a CreateCompletable.Emitter.
     */
    override fun onResponse(o: Any?) {
        (o as JSONObject?)?.let {
            (callback as CreateCompletable.Emitter).complete()
        } ?: (callback as CreateCompletable.Emitter).fail(IllegalStateException())
    }
}
