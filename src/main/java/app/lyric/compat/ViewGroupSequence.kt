package app.lyric.compat

import android.view.View
import android.view.ViewGroup

/**
 * The views under [group]: kind 0 gives its direct children in order; any other kind gives all
 * its descendants, depth first, each view before its own children.
 */
class ViewGroupSequence(val group: ViewGroup, val kind: Int) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        if (kind == 0) {
            return object : Iterator<View> {
                private var index = 0
                override fun hasNext(): Boolean = index < group.childCount
                override fun next(): View {
                    if (index >= group.childCount) throw NoSuchElementException()
                    return group.getChildAt(index++)
                }
            }
        }
        return iterator {
            val stack = ArrayDeque<View>()
            for (i in group.childCount - 1 downTo 0) stack.addLast(group.getChildAt(i))
            while (stack.isNotEmpty()) {
                val view = stack.removeLast()
                yield(view)
                if (view is ViewGroup) {
                    for (i in view.childCount - 1 downTo 0) stack.addLast(view.getChildAt(i))
                }
            }
        }
    }
}
