/*
 * String extensions that pass an explicit case flag or a fixed start offset to the standard
 * kotlin.text overloads.
 */
package app.text

fun String.startsWith(prefix: String): Boolean {
    return startsWith(prefix, ignoreCase = false)
}

/**
 * Two nulls are equal, and a null on only one side gives false in every branch.
 */
fun String?.equalsMaybeIgnoreCase(other: String?, ignoreCase: Boolean): Boolean {
    return if (this == null) {
        other == null
    } else if (ignoreCase) {
        this.equals(other, ignoreCase = true)
    } else {
        this == other
    }
}

// Compares from the start of this string against [other] beginning at [otherOffset].
fun String.regionMatches(
    other: String,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean
): Boolean {
    return if (ignoreCase) {
        this.regionMatches(0, other, otherOffset, length, ignoreCase = true)
    } else {
        this.regionMatches(0, other, otherOffset, length, ignoreCase = false)
    }
}
