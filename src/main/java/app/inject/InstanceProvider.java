package app.inject;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;

/** Builds instances of a bean definition; subclasses decide when (once or on every resolve). */
public abstract class InstanceProvider<T> {
    public final InstanceContext koin;
    public final BeanDefinition<T> definition;

    public InstanceProvider(InstanceContext koin, BeanDefinition<T> definition) {
        this.koin = koin;
        this.definition = definition;
    }

    /** Runs the definition in the context's scope with its parameters. */
    public T create(InstanceContext context) {
        return definition.getDefinition().invoke(context.getScope(), context.getParameters());
    }

    public abstract T resolve(InstanceContext context);
}
