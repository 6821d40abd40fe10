/*
 * A single get method that returns a value of type T.
 */
package app.core;

public interface ValueProvider<T> {
    T get();
}
