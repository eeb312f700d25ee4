package app.inject2;

import h1.a3_2;

import h5.p_2;

import r5.m_2;

import v6.a_2;

public final class SingleInstance<T> extends InstanceProvider<T> {
    public T instance;

    public SingleInstance(a3_2 koin, a_2<T> definition) {
        super(koin, definition);
    }

    @Override
    public T create(a3_2 context) {
        // Returns the cached instance if one exists; otherwise builds a new one without storing
        // it.
        T current = this.instance;
        if (current == null) {
            current = super.create(context);
        } else if (current == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }
        return current;
    }

    @Override
    public T resolve(final a3_2 context) {
        // Creates the instance on first use; invoked under the lock below.
        final class Initializer extends m_2 implements q5.a_2 {
            Initializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                SingleInstance<T> owner = SingleInstance.this;
                // The instance is only assigned here, under the lock, so concurrent callers build
                // at most once.
                if (owner.instance == null) {
                    owner.instance = owner.create(context);
                }
                return p_2.a;
            }
        }
        Initializer initializer = new Initializer();
        // The lock makes the null check and the assignment in invoke atomic.
        synchronized (this) {
            initializer.invoke();
        }
        // A null at this point means create itself returned null.
        T result = this.instance;
        if (result != null) {
            return result;
        }
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }
}
