package influence

/**
 * Where an influence came from, as NotificationTypeParser reads it back from its stored text.
 */
enum class InfluenceType {
    NOTIFICATION;

    /** True when the stored text names this constant (case is ignored). */
    fun equalsName(otherName: String): Boolean = name.equals(otherName, ignoreCase = true)
}
