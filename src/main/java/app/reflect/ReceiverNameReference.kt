package app.reflect

import kotlin.jvm.internal.k_2

/**
 * Exposes the simple class name of the bound receiver.
 */
abstract class ReceiverNameReference protected constructor() : k_2(null) {

    /**
     * Returns the receiver's runtime class name without its package, for example "Inner" for
     * Outer.Inner.
     */
    fun receiverSimpleName(): String {
        val recv = receiver
        return recv.javaClass.simpleName
    }
}
