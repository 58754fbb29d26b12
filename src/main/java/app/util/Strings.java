package app.util;

import java.util.Locale;

/**
 * String helpers shared by the util classes.
 */
public final class Strings {
    /**
     * No instances; the class holds only static helpers.
     */
    private Strings() {
    }

    // Formats with a fixed locale, so names do not change with the device language.
    public static String format(String format, Object... args) {
        // With Locale.US, "%.1f" of 2.5 always gives "2.5", never "2,5".
        return String.format(Locale.US, format, args);
    }
}
