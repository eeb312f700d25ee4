/*
 * Caches the first result of a delegate provider, so every later get() returns that same object
 * and the delegate runs at most once across threads.
 */
package app.inject;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();
  public volatile Provider<T> delegate;
  public volatile Object instance = UNINITIALIZED;

  public ScopedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    Object result = instance;
    // Double-checked locking: once a value is cached, the volatile read skips the lock. The second
    // check inside the lock stops two threads from both calling the delegate.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          instance = checkResult(instance, result);

          // Drop the delegate now that the instance is cached.
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  public static Object checkResult(Object oldResult, Object newResult) {
    // Passes when nothing was cached yet, or when a recursive call cached the same object. A
    // different object means two instances were built.
    if (oldResult != UNINITIALIZED && oldResult != newResult) {
      throw new IllegalStateException(
              "Scoped provider was invoked recursively returning "
                      + "different results: "
                      + oldResult
                      + " & "
                      + newResult
                      + ". This is likely due to a "
                      + "circular dependency.");
    }
    return newResult;
  }
}
