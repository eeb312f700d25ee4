package common;

/** The object ProviderFactory provides for any id without its own case. */
public final class DefaultService {
}
