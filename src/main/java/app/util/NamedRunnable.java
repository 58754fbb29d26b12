package app.util;

// Runs the work with the current thread renamed, restoring the previous name afterwards.
public abstract class NamedRunnable implements Runnable {

    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        // The name is formatted once at construction, not on each run.
        this.threadName = Strings.format(format, args);
    }

    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        // The finally block restores the old name even when doWork throws, so pooled threads do
        // not keep a stale name.
        try {
            doWork();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void doWork();

}
