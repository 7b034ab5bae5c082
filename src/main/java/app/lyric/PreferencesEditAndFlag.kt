package app.lyric

/**
 * Runs [block] on [preferences] and sets the `modified` flag of the
 * [MutablePreferences] it returns before handing that result back.
 */
internal suspend fun editAndFlag(
    preferences: Preferences,
    block: suspend (Preferences) -> Preferences,
): Preferences = block(preferences).apply { (this as MutablePreferences).modified.set(true) }
