package app.util

/**
 * Checks for values that code reached with a type it cannot handle.
 */
object ObjectHelpers {

    /** Throws the ClassCastException that the failed cast of [value] stands for. */
    @JvmStatic
    fun rejectType(value: Any?): Nothing {
        throw ClassCastException(
            (value?.javaClass?.name ?: "null") + " cannot be handled here"
        )
    }

    /** True when both are null or [first] equals [second]. */
    @JvmStatic
    fun equalsNullable(first: Any?, second: Any?): Boolean = first == second
}
