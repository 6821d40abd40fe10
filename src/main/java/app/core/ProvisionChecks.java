/*
 * Null checks that fail at once with a message the caller gives, and return the value so they can
 * be used inline.
 */
package app.core;

public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    /**
     * Returns value, or throws a NullPointerException with the given message when it is null.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
