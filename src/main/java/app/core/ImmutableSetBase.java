/*
 * Gives immutable sets Set equality and set hashing through SetHashing. It also offers a list view
 * that is built from toArray on first request and then reused.
 */
package app.core;

import java.util.Set;

/**
 * Base class for immutable sets; caches a list view of its elements.
 */
public abstract class ImmutableSetBase extends FrozenCollection implements Set {
    /**
     * Transient, so after deserialization the field is null and asImmutableList builds the view
     * again.
     */
    public transient FrozenList cachedImmutable;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof Set) {
            Set<?> that = (Set<?>) object;
            try {
                // Same size plus containing every member of the other set means equal; a
                // NullPointerException or ClassCastException from containsAll counts as unequal.
                return this.size() == that.size() && this.containsAll(that);
            } catch (NullPointerException ignore) {
                return false;
            } catch (ClassCastException ignore) {
                return false;
            }
        }
        return false;
    }

    public FrozenList createImmutableList() {
        Object[] view = toArray();
        return FrozenList.fromArray(view, view.length);
    }

    @Override
    public final int hashCode() {
        return SetHashing.hashCodeOf(this);
    }

    @Override
    public FrozenList asImmutableList() {
        FrozenList result = cachedImmutable;
        if (result == null) {
            cachedImmutable = (result = createImmutableList());
        }
        return result;
    }
}
