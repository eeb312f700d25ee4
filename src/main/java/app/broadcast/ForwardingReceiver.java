/*
 * Platform broadcast receiver that passes every received intent, with its context, straight to the
 * StateBroadcaster given at construction.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {

  public final StateBroadcaster broadcaster;

  public ForwardingReceiver(StateBroadcaster broadcaster) {
    this.broadcaster = broadcaster;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    broadcaster.handleBroadcast(context, intent);
  }
}
