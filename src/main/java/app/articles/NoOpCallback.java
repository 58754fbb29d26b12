package app.articles;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * A shared single instance that ignores the Mobile Ads initialization-complete event; it fills the
 * required callback argument.
 */
public final class NoOpCallback implements OnInitializationCompleteListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public void onInitializationComplete() {
    }

}
