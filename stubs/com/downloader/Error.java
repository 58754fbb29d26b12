// Stand-in for the PRDownloader library (no registry serves it): see PRDownloader.java.
package com.downloader;

// Handed to OnDownloadListener.onError when a download fails.
public final class Error {
}
