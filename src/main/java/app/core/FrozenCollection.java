/*
 * Leaves iteration and size to subclasses, which must also supply an immutable list view.
 */
package app.core;

import java.util.AbstractCollection;

/**
 * Base of the immutable collections: AbstractCollection refuses add, and remove through iterators
 * that refuse it.
 */
public abstract class FrozenCollection<E> extends AbstractCollection<E> {
    public abstract FrozenList<E> asImmutableList();
}
