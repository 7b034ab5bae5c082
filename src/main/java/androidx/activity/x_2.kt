/*
 * Calls updateEnabledCallbacks on a y_2, whatever value d holds.
 */
package androidx.activity

class x_2(val d: Int, private val receiver: y_2) : Function0<Unit> {

    override fun invoke() {
        when (d) {
            0 -> receiver.updateEnabledCallbacks()
            else -> receiver.updateEnabledCallbacks()
        }
    }
}
