/*
 * Makes StringHelperBase available in app.text as an open, extendable class with no added members.
 */
package app.text

import app.common.StringHelperBase

open class StringHelper : StringHelperBase() {
}
