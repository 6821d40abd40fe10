/*
 * Keeps the four collaborators it is built with in public final fields, each set once by the
 * constructor; SchedulingProviders.provideScheduler makes a new one on each call.
 */
package app.core;

import android.content.Context;

/**
 * The scheduler made of a context, an event repository, a schedule config and a time source.
 */
public final class TaskScheduler {
    public final Context context;
    public final EventRepository repository;
    public final ScheduleConfig config;
    public final TimeSource timeSource;

    public TaskScheduler(Context context, EventRepository repository, ScheduleConfig config, TimeSource timeSource) {
        this.context = context;
        this.repository = repository;
        this.config = config;
        this.timeSource = timeSource;
    }
}
