/*
 * Parses a nullable string into an InfluenceType via equalsName, scanning constants last to first;
 * null or unmatched input yields NOTIFICATION.
 */
package influence

object NotificationTypeParser {
    fun fromString(str: String?): InfluenceType {
        if (str != null) {
            val reversed = InfluenceType.values()
            for (i in reversed.indices.reversed()) {
                if (reversed[i].equalsName(str)) {
                    return reversed[i]
                }
            }
        }
        return InfluenceType.NOTIFICATION
    }
}
