package com.pelmeren.studio.casdatre.parcelle.model

import app.request.JsonBodyRequest
import org.json.JSONObject

// Request method code 2 sends the body as a PUT
class PutClickEventPostRequest1(
    val url: String,
    val jsonBodyObj: JSONObject?,
    listener: PutClickEventPostRequest2,
    errorListener: PutClickEventPostRequest3
) : JsonBodyRequest(2, url, jsonBodyObj, listener, errorListener) {

}
