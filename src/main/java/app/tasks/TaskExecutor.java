package app.tasks;

import java.util.concurrent.Executor;

/**
 * Executor for background tasks, shared through ExecutorHolder.
 */
public interface TaskExecutor extends Executor {
}
