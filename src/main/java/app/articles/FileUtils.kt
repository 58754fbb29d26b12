/*
 * Provides small file helpers. Guids become file names by turning spaces, colons, commas and
 * slashes into dashes. Storage uses the first app-specific external directory when external media
 * is mounted, and internal files otherwise. Millisecond durations are formatted for display.
 */
package app.articles

import android.content.Context
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File
import java.util.regex.Pattern

fun sanitizeGuid(guid: String): String {
    // For example, "a b:c/d" becomes "a-b-c-d".
    val pattern = Pattern.compile("[ :,/]")
    return pattern.matcher(guid).replaceAll("-")
}

fun getStorageDirectory(context: Context): String {
    return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        val appContext = context.applicationContext
        ContextCompat.getExternalFilesDirs(appContext, null)[0].absolutePath
    } else {
        context.applicationContext.filesDir.absolutePath
    }
}

fun fileExists(dirPath: String, file: String): Boolean {
    // The name is sanitized here, so callers pass it unsanitized.
    val save = File(dirPath, sanitizeGuid(file))
    return save.exists()
}

fun formatDuration(duration: Long): String {
    // A zero duration shows a placeholder instead of 0:00.
    if (duration == 0L)
        return "--:--"

    val hours = duration / 3600000
    val minutes = duration % 3600000 / 60000
    val seconds = duration % 60000 / 1000
    val hoursText = if (hours > 0) "$hours:" else ""
    // Minutes are padded only after hours, so 65000 ms gives "1:05" and 3725000 ms gives
    // "1:02:05".
    val minutesText = if (minutes < 10 && hours > 0) "0$minutes" else "$minutes"
    val secondsText = if (seconds < 10) "0$seconds" else "$seconds"
    return "$hoursText$minutesText:$secondsText"
}
