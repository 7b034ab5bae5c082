/*
 * Matches a string to a LookupValue by text, ignoring case; no match or null input gives null.
 */
package app.lookup

object EnumLookup {

    fun fromString(value: String?): LookupValue? {
        for (e in LookupValue.values()) {
            if (e.text.equals(value, true)) {
                return e
            }
        }
        return null
    }
}
