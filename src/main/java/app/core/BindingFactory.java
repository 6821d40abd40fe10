package app.core;

/**
 * A ValueProvider that builds its value.
 */
public interface BindingFactory<T> extends ValueProvider<T> {
}
