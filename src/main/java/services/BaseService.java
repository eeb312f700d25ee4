package services;

/** The object ProviderFactory provides for id 6. */
public final class BaseService {
}
