package app.articles;

import com.downloader.OnPauseListener;

/**
 * A shared single instance that does nothing when a download is paused.
 */
public final class NoOpPauseListener implements OnPauseListener {
    public static final NoOpPauseListener INSTANCE = new NoOpPauseListener();

    @Override
    public void onPause() {
    }
}
