/*
 * Calls Handler.createAsync on the main looper by reflection when the companion loads, and wraps
 * the result in a coroutine dispatcher that is not kept.
 */
package app.coroutine

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class MainHandler {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Builds the async main-looper handler once; any failure is swallowed
            runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
        }

        @JvmStatic
        fun createAsyncHandler(mainLooper: Looper?): Handler {
            return Handler::class.java.getDeclaredMethod("createAsync",
                    Looper::class.java).invoke(null, mainLooper) as Handler
        }


    }
}
