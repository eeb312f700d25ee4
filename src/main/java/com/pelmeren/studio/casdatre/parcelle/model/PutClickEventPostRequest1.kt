package com.pelmeren.studio.casdatre.parcelle.model

import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

// Request method code 2 sends the body as a PUT
class PutClickEventPostRequest1(
    url: String,
    val jsonBodyObj: JSONObject?,
    listener: PutClickEventPostRequest2,
    errorListener: PutClickEventPostRequest3
) : JsonObjectRequest(2, url, jsonBodyObj, listener, errorListener) {

}
