package app.reflect;

public interface KDescriptor<T> extends KContainer, KAnnotated {
    /**
     * hashCode is redeclared so that it stays part of this interface's contract.
     */
    @Override
    int hashCode();

    boolean matchesDescriptor(Object obj);
}
