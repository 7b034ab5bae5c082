package app.lyric

import java.util.Collections
import java.util.LinkedHashMap

/**
 * Runs [block] against a fresh [MutablePreferences] copy of [preferences]
 * and returns that copy. The copy is created without the `modified` flag,
 * and [block] only changes the copy, leaving the source untouched.
 */
internal suspend fun editPreferences(
    preferences: Preferences,
    block: suspend (MutablePreferences) -> Unit,
): MutablePreferences {
    // Throws ClassCastException unless preferences is a MutablePreferences.
    val source = Collections.unmodifiableMap(
        (preferences as MutablePreferences).preferencesMap,
    )
    // The LinkedHashMap copy keeps insertion order, and writes from block never reach the source
    // map.
    return MutablePreferences(
        LinkedHashMap(source),
        false,
    ).apply { block(this) }
}
