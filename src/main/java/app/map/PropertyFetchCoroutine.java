/*
 * Downloads the list of property sales for a parcel and hands it to the price details screen. It
 * builds the request URL from the property, logs it and reads the whole response on the calling
 * thread. Gson then parses the body into PriceDetailResponse objects, using PropertyListToken to
 * keep the element type. Either the parsed list or an empty list is posted to the UI thread in a
 * PriceListUpdater.
 */
package app.map;

import android.util.Log;

import com.google.gson.Gson;
import com.pelmeren.studio.casdatre.parcelle.model.PropertyRes;
import com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity;

import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

import app.util.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

@DebugMetadata(c = "com.pelmeren.studio.casdatre.parcelle.ui.details.PriceDetailsActivity$makeHttpRequest$1$1", f = "PriceDetailsActivity.kt", l = {}, m = "invokeSuspend")
public final class PropertyFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PropertyRes property;
    public final PriceDetailsActivity activity;


    public PropertyFetchCoroutine(PropertyRes property, PriceDetailsActivity activity, Continuation<? super PropertyFetchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.property = property;
        this.activity = activity;
    }

    // Makes a new instance with the same property and activity, bound to the given continuation.
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PropertyFetchCoroutine(this.property, this.activity, (Continuation) continuation);
    }

    // The scope is ignored, and the fetch runs to completion synchronously before Unit is
    // returned.
    public Object invoke(Object scope, Object continuation) {
        PropertyFetchCoroutine coroutine = new PropertyFetchCoroutine(property, activity, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    public final Object invokeSuspend(Object result) {

        // A failed result rethrows here, before any request is made.
        kotlin.ResultKt.throwOnFailure(result);


        try {

            String requestUrl = Extensions.buildPriceUrl(this.property);
            // The full request URL is logged under the tag "URL".
            Log.d("URL", requestUrl);
            URL url = new URL(requestUrl);

            // This read blocks, so it must run off the main thread.
            byte[] data = kotlin.io.TextStreamsKt.readBytes(url);
            String priceDetails = new String(data, Charsets.UTF_8);


            // A TypeToken subclass keeps the generic element type at runtime. Without it, Gson
            // would build maps instead of PriceDetailResponse objects.
            Type priceListType = new PropertyListToken().getType();
            List priceDetailList = (List) new Gson().fromJson(priceDetails, priceListType);

            // An empty body makes Gson return null, this check throws, and the catch then posts
            // the empty list.
            Intrinsics.checkNotNullExpressionValue(priceDetailList, "response");
            activity.runOnUiThread(new PriceListUpdater(priceDetailList, activity));

        } catch (Exception error) {

            // On failure the same runnable type is posted with an empty list instead of a parsed list, so
            // the screen is updated on both paths.
            activity.runOnUiThread(new PriceListUpdater(CollectionsKt.emptyList(), activity));
        }

        return Unit.INSTANCE;
    }
}
