/*
 * Deserializes a JSON string into a CadastreResponse with Gson when call() runs. As a Callable, it
 * can be submitted to an executor so that parsing happens off the caller's thread.
 */
package app.search;

import com.google.gson.Gson;
import com.pelmeren.studio.casdatre.parcelle.model.CadastreResponse;

import java.util.concurrent.Callable;

public final class CadastreParseTask implements Callable {
    public final String json;

    @Override
    public final Object call() {
        String json = this.json;
        return new Gson().fromJson(json, CadastreResponse.class);
    }

    public CadastreParseTask(final String json) {
        this.json = json;
    }
}
