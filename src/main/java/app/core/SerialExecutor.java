/*
 * Runs submitted tasks one at a time on a wrapped executor, in arrival order. execute queues each
 * task inside a SerialTask and starts the queue head only when nothing is active. Each SerialTask
 * starts the next one when it finishes.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The serial executor by sync task in queue.
 */
public class SerialExecutor implements QueueingExecutor {
    public final Executor executor;
    public final ArrayDeque<Runnable> taskQueue;
    public Runnable activeTask;
    public final Object lock;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.taskQueue = new ArrayDeque<>();
        this.lock = new Object();
    }

    /**
     * Callers must hold lock; an empty queue leaves activeTask null, which lets the next execute
     * restart the chain.
     */
    public void scheduleNext() {
        activeTask = taskQueue.poll();
        if (activeTask != null) executor.execute(activeTask);
    }

    @Override
    public boolean hasPendingTasks() {
        synchronized (lock) {
            return !taskQueue.isEmpty();
        }
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            taskQueue.add(new SerialTask(this, task));
            if (activeTask == null) scheduleNext();
        }
    }

    public static class SerialTask implements Runnable {
        public final SerialExecutor owner;
        public final Runnable task;

        public SerialTask(SerialExecutor owner, Runnable task) {
            this.owner = owner;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                synchronized (owner.lock) {
                    owner.scheduleNext();
                }
            }
        }
    }
}
