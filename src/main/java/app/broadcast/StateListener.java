/*
 * Callback interface through which a listener receives each non-null state value.
 */
package app.broadcast;

import androidx.annotation.NonNull;

public interface StateListener<StateT> {

  void onStateChanged(@NonNull StateT state);
}
