package influence

/**
 * How an outcome is attributed, as AttributionTypeParser reads it back from its stored text.
 */
enum class AttributionType {
    UNATTRIBUTED
}
