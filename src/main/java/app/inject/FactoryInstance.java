/*
 * Supplies a definition's value by calling create on every resolve, storing nothing between calls.
 */
package app.inject;

import org.koin.core.instance.InstanceContext;

import org.koin.core.definition.BeanDefinition;

public final class FactoryInstance<T> extends InstanceProvider<T> {
    public FactoryInstance(InstanceContext koin, BeanDefinition<T> definition) {
        super(koin, definition);
    }

    @Override
    public T resolve(InstanceContext context) {
        return create(context);
    }
}
