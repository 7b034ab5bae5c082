/*
 * Parses a nullable string into an AttributionType by case-insensitive name match, scanning
 * constants last to first.
 */
package influence

object AttributionTypeParser {
    fun fromString(str: String?): AttributionType {
        if (str != null) {
            val reversed = AttributionType.values()
            for (i in reversed.indices.reversed()) {
                if (reversed[i].name.equals(str, ignoreCase = true)) {
                    return reversed[i]
                }
            }
        }
        // Null or unmatched input yields UNATTRIBUTED.
        return AttributionType.UNATTRIBUTED
    }
}
