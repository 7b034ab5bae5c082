/*
 * Holds a logging tag and a shared, mutable CommonUtils reference.
 */
package app.auth

import app.util.fan.CommonUtils

object AuthSupport {
    val TAG: String? = AuthSupport::class.simpleName

    var instance: CommonUtils? = null
}
