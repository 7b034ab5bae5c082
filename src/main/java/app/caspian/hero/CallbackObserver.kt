/*
 * Wraps a one-argument function as a LiveData Observer that passes each changed value straight to
 * it; equals and hashCode follow the wrapped function, so two wrappers of one function count as
 * equal.
 */
package app.caspian.hero

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver(private val type: Int, private val cb: Function1<Any?, Unit>): Observer<Any?>,
        FunctionAdapter
{
    override fun onChanged(obj: Any?) {
        cb.invoke(obj)
    }

    override fun getFunctionDelegate(): Function<*> {
        return cb
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return cb == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return cb.hashCode()
    }
}
