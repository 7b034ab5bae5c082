package app.lyric.compat

import android.view.View
import android.view.ViewGroup

// the root view first, then the views of its group sequence when it is a group
fun ViewTreeSuspendLambda(root: View) = sequence {
    yield(root)
    // A plain View yields only itself.
    if (root is ViewGroup) {
        yieldAll(ViewGroupSequence(root, 1))
    }
}
