/*
 * Builds CopyingOpenHelper instances around helpers made by another factory. create checks the
 * configuration and lets the delegate build an inner helper from it. It then passes that helper on
 * with the stored name, file, input provider and the configuration callback's version.
 */
package app.core;

import java.io.File;
import java.util.concurrent.Callable;

public final class CopyingOpenHelperFactory implements OpenHelper.Factory {

    public final String databaseName;
    public final File databaseFile;
    public final Callable inputProvider;
    public final OpenHelper.Factory delegate;

    /**
     * Creates a new instance.
     */
    public CopyingOpenHelperFactory(String name, File databaseFile, Callable inputProvider, OpenHelper.Factory delegate) {
        // Only the delegate is checked; the other arguments are stored as given.
        ParameterChecks.checkNotNull(delegate, "delegate");
        this.databaseName = name;
        this.databaseFile = databaseFile;
        this.inputProvider = inputProvider;
        this.delegate = delegate;
    }

    @Override
    public OpenHelper create(OpenHelper.Configuration configuration) {
        ParameterChecks.checkNotNull(configuration, "configuration");
        return new CopyingOpenHelper(configuration.context, databaseName, databaseFile, inputProvider, configuration.callback.version, delegate.create(configuration));
    }
}
