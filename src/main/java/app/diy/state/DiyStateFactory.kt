package app.diy.state

/**
 * Every invocation builds a fresh DiyState, so callers never share an instance.
 */
object DiyStateFactory : () -> DiyState {
    override fun invoke(): DiyState {
        return DiyState()
    }
}
