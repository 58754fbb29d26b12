package app.common

/**
 * Base of StringHelper; holds no state.
 */
open class StringHelperBase
