/*
 * Handles a back event of type b_2 for a y_2 by walking its list b backwards for the last p0_2
 * whose flag a is true. When d is 0, that entry becomes e.c, or null if none qualifies. Both
 * invoke branches call a, and a itself branches on d.
 */
package androidx.activity

import androidx.fragment.app.p0_2

class q_2(val e: y_2, val d: Int) : Function1<b_2, Unit> {

    fun a(backEvent: b_2) {
        when (d) {
            0 -> {
                // Keep the last enabled entry as the current one
                val entries = e.b
                // A list iterator opened at i() starts just past that index, so previous() visits
                // i()-1 down to 0; with i() = 3 it checks indices 2, 1, 0.
                val iterator = entries.listIterator(entries.i())
                var found: Any? = null
                while (iterator.hasPrevious()) {
                    val element = iterator.previous()
                    if ((element as p0_2).a) {
                        found = element
                        break
                    }
                }
                // When no element has a set, found stays null and e.c is cleared.
                e.c = found as p0_2?
            }
            else -> {
                // Looks up the last enabled entry without storing it
                val entries = e.b
                val iterator = entries.listIterator(entries.i())
                var found: Any? = null
                while (iterator.hasPrevious()) {
                    val element = iterator.previous()
                    if ((element as p0_2).a) {
                        found = element
                        break
                    }
                }
                val entry = found as p0_2?
            }
        }
    }

    override fun invoke(backEvent: b_2) {
        when (d) {
            0 -> a(backEvent)
            else -> a(backEvent)
        }
    }
}
