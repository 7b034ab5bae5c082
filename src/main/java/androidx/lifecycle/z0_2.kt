/*
 * Lazily creates a y0_2 of class d. The first read of value calls the store, factory and extras
 * suppliers and asks a ModelProvider for the instance. It caches the result in s, so later reads
 * return it and isInitialized reports true.
 */
package androidx.lifecycle

import extras.ModelExtras
import provider.ModelProvider
import kotlin.reflect.KClass

class z0_2<VM : y0_2>(
    private val d: KClass<VM>,
    private val e: () -> e1_2,
    private val f: () -> b1_2,
    private val o: () -> ModelExtras
) : Lazy<VM> {
    private var s: VM? = null

    override val value: VM
        get() {
            var viewModel = this.s
            if (viewModel == null) {
                val factory = f()
                val store = e()
                val extras = this.o()
                viewModel = ModelProvider(store, factory, extras).get(d.java)
                this.s = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean {
        return this.s != null
    }
}
