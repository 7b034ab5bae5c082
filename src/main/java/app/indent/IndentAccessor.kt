package app.indent

/**
 * Reads and writes the shared indent string held by [IndentStore].
 */
object IndentAccessor {

    /**
     * Every read and write goes straight to IndentStore; nothing is cached here.
     */
    var indent: String
        get() = IndentStore.indent
        set(value) {
            IndentStore.indent = value
        }
}
