package app.articles;

/**
 * Pause listener that deliberately does nothing.
 */
public final class NoOpPauseListener implements i2.b_2 {
    public static final NoOpPauseListener INSTANCE = new NoOpPauseListener();

    @Override
    public void onPause() {
    }
}
