/*
 * Suspension state for SearchActivity.getPrice: it stores the value it is resumed with and calls
 * getPrice again with itself as the continuation.
 */
package app.search;

import com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.pelmeren.studio.casdatre.parcelle.ui.home.SearchActivity", f = "SearchActivity.kt", l = 426, m = "getPrice")
public final class GetPriceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchActivity activity;

    public GetPriceContinuation(SearchActivity activity, Continuation<? super GetPriceContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // result and label are public so getPrice can read the resumed value and its progress; the
        // top bit of label is set on every resume.
        label |= 0x80000000;
        return activity.getPrice(null, this);
    }
}
