/*
 * Builds one main-thread dispatcher by wrapping a Handler on the main Looper in HandlerContext.
 * createHandler chooses between a public async factory, a reflected async constructor and a plain
 * Handler, depending on API level and on which methods exist.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Provides the main thread dispatcher.
 */
internal object MainDispatcherLoader {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any throwable while creating the handler or context, such as a reflection failure, leaves
     * main null and does not fail object initialization.
     */
    internal val main: MainHandlerDispatcher? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()


    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async && Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else if (async) {
            try {
                val constructor =
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Fallback to a regular handler.
                Handler(looper)
            }
        } else {
            Handler(looper)
        }
    }
}
