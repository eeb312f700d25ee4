package app.inject2;

import h1.a3_2;

import v6.a_2;

public final class FactoryInstance<T> extends InstanceProvider<T> {
    public FactoryInstance(a3_2 koin, a_2<T> definition) {
        super(koin, definition);
    }

    @Override
    public T resolve(a3_2 context) {
        return create(context);
    }
}
