// Stand-in for the PRDownloader library (no registry serves it): see PRDownloader.java.
package com.downloader;

public final class PRDownloaderConfig {
    int readTimeout = 20000;
    int connectTimeout = 20000;
    String userAgent = "PRDownloader";
    boolean databaseEnabled;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        // Kept for the callers; this stand-in does not resume downloads.
        public Builder setDatabaseEnabled(boolean enabled) {
            config.databaseEnabled = enabled;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            config.connectTimeout = millis;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            config.userAgent = userAgent;
            return this;
        }

        public PRDownloaderConfig build() {
            return config;
        }
    }
}
