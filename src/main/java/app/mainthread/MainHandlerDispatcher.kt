package app.mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Dispatches execution onto the Android main thread.
 */
@OptIn(InternalCoroutinesApi::class)
internal sealed class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
