package app.util;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads that all get the same fixed name and the same daemon flag. Daemon threads do not
 * keep the JVM running once other threads have finished.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread result = new Thread(task, threadName);
        result.setDaemon(daemon);
        return result;
    }
}
