/*
 * Wraps ProvisionChecks.checkNotNull with a message that names the parameter: name x gives
 * Parameter x must not be null.
 */
package app.core;

public final class ParameterChecks {
    private ParameterChecks() {
    }

    /**
     * Returns value, or throws a NullPointerException naming the parameter when it is null.
     */
    public static <T> T checkNotNull(T value, String name) {
        return ProvisionChecks.checkNotNull(value, "Parameter " + name + " must not be null");
    }
}
