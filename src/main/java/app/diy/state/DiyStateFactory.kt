/*
 * Builds a new DiySharedState on each invoke, for use wherever a no-argument factory function is
 * expected.
 */
package app.diy.state

import com.honeywell.granite.restclient.base.DiySharedState as DiyState

object DiyStateFactory : () -> DiyState {
    override fun invoke(): DiyState {
        return DiyState()
    }
}
