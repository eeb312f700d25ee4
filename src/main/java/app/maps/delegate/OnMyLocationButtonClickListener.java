package app.maps.delegate;

import android.os.IInterface;

/** Binder listener; its stub handles the call in dispatchTransaction. */
public interface OnMyLocationButtonClickListener extends IInterface {
}
