package com.pelmeren.studio.casdatre.parcelle.model

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

// The body is sent as a PUT
class PutClickEventPostRequest(
    url: String,
    val jsonBodyObj: JSONObject?,
    listener: PutClickEventResponseListener,
    errorListener: PutClickEventErrorListener
) : JsonObjectRequest(Request.Method.PUT, url, jsonBodyObj, listener, errorListener) {

}
