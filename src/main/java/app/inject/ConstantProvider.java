/*
 * Provider that returns the instance given at construction from every get() call.
 */
package app.inject;

import javax.inject.Provider;

public final class ConstantProvider<T> implements Provider<T> {
  public final T instance;

  public ConstantProvider(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }
}
