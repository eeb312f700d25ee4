/*
 * Combines Kotlin declaration-container and annotated-element contracts, adding a descriptor match
 * check.
 */
package app.reflect;

public interface KDescriptor<T> extends kotlin.reflect.KDeclarationContainer, kotlin.reflect.KAnnotatedElement {
    @Override
    int hashCode();

    boolean matchesDescriptor(Object obj);
}
