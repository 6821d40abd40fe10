/*
 * Supplies a TaskScheduler on each get call by reading the four providers in order and passing
 * their values to provideScheduler. provideScheduler delegates to SchedulingProviders and rejects
 * a null result. Nothing is cached here.
 */
package app.core;

import android.content.Context;

public final class ProviderFactory implements BindingFactory<TaskScheduler> {
    public final ValueProvider<Context> contextProvider;

    public final ValueProvider<EventRepository> repositoryProvider;

    public final ValueProvider<ScheduleConfig> configProvider;

    public final ValueProvider<TimeSource> timeSourceProvider;

    public ProviderFactory(ValueProvider<Context> contextProvider, ValueProvider<EventRepository> repositoryProvider, ValueProvider<ScheduleConfig> configProvider, ValueProvider<TimeSource> timeSourceProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
        this.timeSourceProvider = timeSourceProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same four providers.
     */
    public static ProviderFactory create(ValueProvider<Context> contextProvider, ValueProvider<EventRepository> repositoryProvider, ValueProvider<ScheduleConfig> configProvider, ValueProvider<TimeSource> timeSourceProvider) {
        return new ProviderFactory(contextProvider, repositoryProvider, configProvider, timeSourceProvider);
    }

    public static TaskScheduler provideScheduler(Context context, EventRepository repository, ScheduleConfig config, TimeSource timeSource) {
        // A null scheduler fails this check with the given message instead of being returned.
        return ProvisionChecks.checkNotNull(SchedulingProviders.provideScheduler(context, repository, config, timeSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskScheduler get() {
        // Each provider is read again on every call, so any reuse of values depends on the
        // providers themselves.
        return provideScheduler(contextProvider.get(), repositoryProvider.get(), configProvider.get(), timeSourceProvider.get());
    }
}
