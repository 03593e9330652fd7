package app.mainthread

import sg.l2_2
import sg.w0_2

/**
 * Dispatches execution onto the Android main thread.
 */
internal sealed class MainHandlerDispatcher : l2_2(), w0_2
