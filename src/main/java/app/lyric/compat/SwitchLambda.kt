/*
 * Implements a one-argument function whose behavior is chosen by an integer mode, with shared
 * named instances exposed as static fields for the modes the companion object creates.
 */
package app.lyric.compat

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class SwitchLambda(val mode: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    companion object {
        @JvmField val viewChildren      = SwitchLambda(0)
        @JvmField val contextToConstant = SwitchLambda(1)
        @JvmField val entryToText       = SwitchLambda(2)
        @JvmField val viewModelFactory  = SwitchLambda(3)
        @JvmField val lineIdentity      = SwitchLambda(10)
        @JvmField val castToElementSubtype      = SwitchLambda(11)
        @JvmField val castToOtherElementSubtype = SwitchLambda(12)
    }

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // Returns null when the view is not a ViewGroup; otherwise it returns an iterator over
            // the group's sequence.
            0 -> (p1 as View).let { if (it is ViewGroup) it else null }?.let { ViewGroupSequence(it, 0).iterator() }
            1 -> jf0.p_2.d
            2 -> (p1 as Map.Entry<*, *>).let { "  ${(it.key as h1.d_2).a} = ${it.value}" }
            3 -> androidx.lifecycle.u0_2()
            4 -> (p1 as a2.b_2).m()
            5 -> (p1 as a2.b_2).R()
            6 -> (p1 as a2.b_2).path
            7 -> null
            8 -> (p1 as a2.i_2).f0()
            9 -> (p1 as a2.i_2).x()
            // Identity mode: returns the argument unchanged.
            10 -> p1
            // Modes 11 and 12 return the argument only when it is the matching subtype, and null
            // otherwise.
            11 -> (p1 as mf0.f_2).let {
                if (it is bg0.u_2) it else null
            }
            12 -> (p1 as mf0.f_2).let {
               if (it is bg0.q0_2) it else null
            }
            else -> null
        }
    }
}
