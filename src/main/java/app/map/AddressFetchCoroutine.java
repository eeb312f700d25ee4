/*
 * Looks up a street address for a parcel from the first point of its GeoJSON geometry, using the
 * public reverse-geocoding service of api-adresse.data.gouv.fr. The download and parse run on the
 * calling thread, and only the view update is posted to the UI thread. A successful lookup posts
 * an AddressLabelUpdater with the parsed response and the coordinates. Any exception during the
 * lookup posts a CoordinatesLabelUpdater instead.
 */
package app.map;

import com.google.gson.Gson;
import com.pelmeren.studio.casdatre.parcelle.model.AddressResponse;
import com.pelmeren.studio.casdatre.parcelle.model.GeometryRes;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;

import java.net.URL;

import app.settings.ServiceSettings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

@DebugMetadata(c = "com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity$makeAdressHttpRequest$1", f = "PriceDetailsActivity.kt", l = {}, m = "invokeSuspend")
public final class AddressFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GeometryRes geometry;
    public final PriceDetailsActivity activity;

    // Arity 2 matches the Function2 shape: a scope plus a continuation.
    public AddressFetchCoroutine(GeometryRes geometry, PriceDetailsActivity activity, Continuation<? super AddressFetchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.geometry = geometry;
        this.activity = activity;
    }

    // Copies the captured geometry and activity into a new instance bound to the given
    // continuation.
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AddressFetchCoroutine(this.geometry, this.activity, (Continuation) continuation);
    }

    // The scope is ignored, and the body runs to completion synchronously before Unit is returned.
    public Object invoke(Object scope, Object continuation) {
        AddressFetchCoroutine coroutine = new AddressFetchCoroutine(geometry, activity, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    public final Object invokeSuspend(Object result) {

        // A failed result rethrows its exception here, before any network work starts.
        kotlin.ResultKt.throwOnFailure(result);

        try {

            // GeoJSON coordinates are [longitude, latitude]
            double latitude = geometry.getGeometry().getCoordinates()[0][0][1];
            // Index [0][0] is the first point of the first ring, so an empty array throws and the
            // catch below shows coordinates instead.
            double longitude = geometry.getGeometry().getCoordinates()[0][0][0];
            // For example, latitude 48.85 and longitude 2.35 give
            // "...reverse/?lat=48.85&lon=2.35".
            String requestUrl = "https://api-adresse.data.gouv.fr/reverse/?lat=" + latitude + "&lon=" + longitude;
            URL url = new URL(ServiceSettings.url(requestUrl));

            // This is a blocking read, so the coroutine must not run on the main thread; Android
            // rejects network access there.
            byte[] data = kotlin.io.TextStreamsKt.readBytes(url);

            String addressData = new String(data, Charsets.UTF_8);
            Gson gson = new Gson();
            AddressResponse addressResponse;
            addressResponse = gson.fromJson(addressData, AddressResponse.class);
            // Views may only be changed on the UI thread, so both outcomes are posted rather than
            // applied here.
            activity.runOnUiThread(
                    new AddressLabelUpdater(activity, addressResponse, latitude, longitude)
            );
        } catch (Exception e) {
            activity.runOnUiThread(
                    new CoordinatesLabelUpdater(activity)
            );
        }

        return Unit.INSTANCE;
    }
}
