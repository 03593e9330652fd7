/*
 * A coroutine dispatcher that posts blocks to an Android Handler. The plain form always posts; the
 * immediate form skips posting when the caller is already on the handler's looper. Delays use
 * postDelayed and are withdrawn on cancellation.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on the thread of [handler]. Its [immediate] form runs them in place when the
 * caller is already on that thread.
 */
@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
internal class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainHandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * The immediate form's own immediate is itself, so the chain stops after one step.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * The plain form always posts, even from the handler's own thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // Resumes on the handler's thread without dispatching through this context a second time.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        // Cancelling the coroutine removes the pending runnable, so it never fires.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
