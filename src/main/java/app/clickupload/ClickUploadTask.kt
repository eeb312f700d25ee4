/*
 * Uploads the device's click data as a Completable source. Each subscription builds the JSON body
 * at that moment and wraps it in a request whose response and error listeners both receive the
 * emitter, so finishing the emitter is up to them. The request then goes onto a newly created
 * Volley request queue.
 */
package app.clickupload

import android.content.Context
import app.settings.ServiceSettings
import com.android.volley.toolbox.Volley
import com.pelmeren.studio.casdatre.parcelle.model.PutClickEventPostRequest
import com.pelmeren.studio.casdatre.parcelle.model.PutClickEventResponseListener
import com.pelmeren.studio.casdatre.parcelle.model.PutClickEventErrorListener
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import org.json.JSONObject

/** Stores the device's clicks in the click store: a PUT of [body] (built when subscribed) that completes the emitter. */
class ClickUploadTask(val context: Context, val deviceId: String, val body: () -> JSONObject) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val url = ServiceSettings.url("https://click-counter.example/clicks/$deviceId.json")
        // body() runs on every subscribe, so subscribing again sends freshly built JSON rather
        // than a value fixed when the task was made.
        val request = PutClickEventPostRequest(url, body(), PutClickEventResponseListener(emitter), PutClickEventErrorListener(emitter))
        Volley.newRequestQueue(context).add(request)
    }
}
