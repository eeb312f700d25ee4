package com.pelmeren.studio.casdatre.parcelle.model

import app.completable.CreateCompletable
import app.reactive.CompletionSink
import app.response.RequestError
import app.response.ResponseHandlers

class PutClickEventPostRequest3(val callback: CompletionSink): ResponseHandlers.FailureListener {

        /**
         * Every failure, even a null error, fails with a bare IllegalStateException and drops the
         * error details.
         */
        override fun onFailure(error: RequestError?) {
            (callback as CreateCompletable.Emitter).fail(IllegalStateException())
        }
}
