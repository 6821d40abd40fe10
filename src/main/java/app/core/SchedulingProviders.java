/*
 * Builds a new TaskScheduler on each call, passing the four arguments straight through in the same
 * order.
 */
package app.core;

import android.content.Context;

public final class SchedulingProviders {
    private SchedulingProviders() {
    }

    public static TaskScheduler provideScheduler(Context context, EventRepository repository, ScheduleConfig config, TimeSource timeSource) {
        return new TaskScheduler(context, repository, config, timeSource);
    }
}
