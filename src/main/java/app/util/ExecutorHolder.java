package app.util;

import app.tasks.TaskExecutor;

/**
 * Holds one global, mutable TaskExecutor; it is null until some code assigns it.
 */
public abstract class ExecutorHolder {
    public static TaskExecutor executor;
}
