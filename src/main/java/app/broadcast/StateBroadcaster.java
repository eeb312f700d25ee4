package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import support.Logger;

/**
 * Keeps at most one registered receiver, and creates or drops it through updateRegistration.
 */
public abstract class StateBroadcaster<StateT> {

  public final Set<StateListener<StateT>> listeners = new HashSet<>();
  public final Logger dispatcher;
  public final Context context;
  public final IntentFilter intentFilter;

  @Nullable public ForwardingReceiver receiver = null;
  public volatile boolean sticky = false;

  public StateBroadcaster(
          Logger dispatcher,
          IntentFilter intentFilter,
          Context context) {
    this.dispatcher = dispatcher;
    this.intentFilter = intentFilter;
    Context applicationContext = context.getApplicationContext();
    // Prefers the application context, so the registered receiver does not hold a shorter-lived
    // context.
    this.context = applicationContext != null ? applicationContext : context;
  }

  /**
   * Handles broadcast messages from the device; similar to a {@link
   * android.content.BroadcastReceiver}.
   */
  public abstract void handleBroadcast(Context context, Intent intent);

  /**
   * Registers the receiver while it is needed and unregisters it when there are no listeners
   * and sticky is disabled.
   */
  public final void updateRegistration() {
    // The null check prevents a second registration while a receiver is already registered.
    if ((this.sticky || !this.listeners.isEmpty()) && this.receiver == null) {
      this.receiver = new ForwardingReceiver(this);
      this.context.registerReceiver(receiver, intentFilter);
    }

    // Unregisters only once there are no listeners and sticky is off, then clears the field so a
    // later call can register again.
    if (!this.sticky && this.listeners.isEmpty() && this.receiver != null) {
      this.context.unregisterReceiver(receiver);
      this.receiver = null;
    }
  }

  /** Notifies all listeners of a state change. */
  public final synchronized void notifyListeners(final StateT state) {
    // Iterates over a copy, so a listener can add or remove listeners during its callback.
    for (final StateListener<StateT> listener : new HashSet<>(listeners)) {
      listener.onStateChanged(state);
    }
  }
}
