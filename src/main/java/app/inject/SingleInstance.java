/*
 * Keeps one lazily created value per definition: resolve runs creation at most once under this
 * object's lock and stores the result in instance, and later calls return the stored value. create
 * calls the inherited factory only while nothing is stored, and otherwise returns the stored
 * value.
 */
package app.inject;

import org.koin.core.instance.InstanceContext;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import org.koin.core.definition.BeanDefinition;

public final class SingleInstance<T> extends InstanceProvider<T> {
    /**
     * Null until the first successful resolve; if creation returns null it stays null, so a later
     * resolve tries creation again.
     */
    public T instance;

    public SingleInstance(InstanceContext koin, BeanDefinition<T> definition) {
        super(koin, definition);
    }

    @Override
    public T create(InstanceContext context) {
        T current = this.instance;
        if (current == null) {
            current = super.create(context);
        } else if (current == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }
        return current;
    }

    @Override
    public T resolve(final InstanceContext context) {
        // Creates the instance on first use; invoked under the lock below.
        final class Initializer extends Lambda implements kotlin.jvm.functions.Function0 {
            Initializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                SingleInstance<T> owner = SingleInstance.this;
                if (owner.instance == null) {
                    owner.instance = owner.create(context);
                }
                return Unit.INSTANCE;
            }
        }
        Initializer initializer = new Initializer();
        // The null check and the assignment run under the same lock, so concurrent first calls
        // create only one value.
        synchronized (this) {
            initializer.invoke();
        }
        T result = this.instance;
        if (result != null) {
            return result;
        }
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }
}
