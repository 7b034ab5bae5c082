package util.defaults

import com.honeywell.granite.restclient.base.DiySharedState

// Lambda: returns a fresh DiySharedState instance
object HolderInstanceProvider : () -> DiySharedState {
    /**
     * Each call builds a new DiySharedState, so callers never share state through this provider.
     */
    override fun invoke() = DiySharedState()
}
