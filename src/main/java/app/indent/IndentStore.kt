package app.indent

/**
 * The shared indent string, kept for the whole process; [IndentAccessor] reads and writes it.
 */
object IndentStore {
    @JvmField
    var indent: String = ""
}
