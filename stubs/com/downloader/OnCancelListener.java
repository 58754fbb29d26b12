// Stand-in for the PRDownloader library (no registry serves it): see PRDownloader.java.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
