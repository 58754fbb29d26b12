package app.articles;

import z2.OnInitializationCompleteListener;

/**
 * Initialization listener that ignores completion.
 */
public final class NoOpCallback implements OnInitializationCompleteListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public void a() {
    }

}
