/*
 * Adds to Executor a query for whether queued tasks are still waiting.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * An executor that queues its tasks and tells whether any still wait.
 */
public interface QueueingExecutor extends Executor {
    boolean hasPendingTasks();
}
