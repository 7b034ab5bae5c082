package app.flow

/**
 * A named sentinel, compared by identity (===); the name only shows in toString.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
