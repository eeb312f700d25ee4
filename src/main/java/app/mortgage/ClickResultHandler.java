package app.mortgage;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** Error end of the click upload: the failure is logged, the app goes on. */
public final class ClickResultHandler implements Consumer<Throwable> {
    public static final ClickResultHandler instance = new ClickResultHandler();

    @Override
    public void accept(Throwable error) {
        Log.e("CLICKS", "click upload failed", error);
    }
}
