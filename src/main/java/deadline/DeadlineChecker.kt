package deadline

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time-limited free access: granted only while today is before the given date. */
object DeadlineChecker {
    /** [date] is yyyy-MM-dd; an unreadable date grants nothing. */
    fun check(date: String): Boolean = try {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.isLenient = false
        // Strict parsing makes an impossible date such as month 13 throw instead of rolling over,
        // so it grants nothing.
        Date().before(format.parse(date))
    } catch (e: ParseException) {
        false
    }
}
