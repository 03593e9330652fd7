package app.resource

import java.util.concurrent.atomic.AtomicBoolean

abstract class ResourceScope() {
    // The handle is closed here only when the handler throws; otherwise the handler is responsible for it.
    fun withResource(resourceHandler: (ResourceHandle) -> Unit) {
        // onOpen runs here, before the handler; if it throws, onClose is not called.
        val resourceHandle = ResourceHandle()
        try {
            resourceHandler(resourceHandle)
        } catch (e: Throwable) {
            resourceHandle.close()
            throw e
        }
    }

    protected abstract fun onOpen()

    protected abstract fun onClose()

    inner class ResourceHandle() {
        private val closed = AtomicBoolean(false)

        init {
            onOpen()
        }

        // onClose runs at most once, even if several threads call close.
        fun close() {
            if (closed.compareAndSet(false, true)) {
                onClose()
            }
        }
    }
}
