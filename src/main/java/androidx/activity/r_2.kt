/*
 * Runs a no-argument action on a y_2. When d is 1, it walks e.b backwards from i() to the first
 * entry whose flag a is set, then clears e.c; any other d calls e.b().
 */
package androidx.activity

import androidx.fragment.app.p0_2

class r_2(val e: y_2, val d: Int) : Function0<Unit> {

    fun a() {
        when (d) {
            0 -> e.b()
            1 -> {
                // Looks up the last enabled entry, then clears the current one
                val entries = e.b
                val iterator = entries.listIterator(entries.i())
                var found: Any? = null
                do {
                    // The break fires once the start is reached, before the loop condition could
                    // cast a null found to p0_2.
                    if (!iterator.hasPrevious()) {
                        found = null
                        break
                    }
                    found = iterator.previous()
                } while (!(found as p0_2).a)
                val entry = found as p0_2?
                e.c = null
            }
            else -> e.b()
        }
    }

    override fun invoke() {
        when (d) {
            0 -> a()
            1 -> a()
            else -> a()
        }
    }
}
