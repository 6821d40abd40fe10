/*
 * Adds up element hash codes, so sets with equal elements hash alike whatever their iteration
 * order.
 */
package app.core;

import java.util.Set;

public final class SetHashing {
    private SetHashing() {
    }

    /**
     * A Set's hash code by the Set contract: the sum of its elements' hash codes, 0 for null.
     */
    public static int hashCodeOf(Set<?> set) {
        int hash = 0;
        for (Object element : set) {
            // Example: Integers {1, 2, null} give 1 + 2 + 0 = 3; a sum past the int range wraps
            // around.
            hash += element == null ? 0 : element.hashCode();
        }
        return hash;
    }
}
