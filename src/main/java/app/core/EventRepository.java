package app.core;

/**
 * Handed in by the caller of ProviderFactory; the scheduler only holds it.
 */
public interface EventRepository {
}
