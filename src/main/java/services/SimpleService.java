package services;

/** The object ProviderFactory provides for id 7. */
public final class SimpleService {
}
