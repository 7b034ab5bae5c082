package app.prefs

/**
 * The name a value is stored under in the app's preferences.
 */
data class PreferenceKey(val name: String) {
    override fun toString(): String = name
}
