package sync;

import java.util.concurrent.CountDownLatch;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;

/** Opens its latch once the task it listens to succeeds or fails (Tasks.await). */
public final class AwaitListener implements OnSuccessListener<Object>, OnFailureListener {
  public final Object latch = new CountDownLatch(1);

  public AwaitListener(int id) {
  }

  @Override
  public final void onSuccess(Object result) {
    ((CountDownLatch) latch).countDown();
  }

  @Override
  public final void onFailure(Exception e) {
    ((CountDownLatch) latch).countDown();
  }
}
