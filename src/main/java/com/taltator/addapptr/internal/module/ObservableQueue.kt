/*
 * Extends LinkedList so that a listener hears about changes in element count. Each overridden
 * mutator records the size, delegates to the LinkedList implementation, and calls
 * onListSizeChanged with the old and new size only when they differ, so calls that leave the count
 * unchanged report nothing. The listener runs synchronously on the calling thread after the
 * change.
 */
package com.taltator.addapptr.internal.module

import java.util.LinkedList

internal class ObservableQueue<E>(val listener: Listener) : LinkedList<E>() {
    interface Listener {
        fun onListSizeChanged(oldSize: Int, newSize: Int)
    }

    override fun add(element: E): Boolean {
        val oldSize = size
        val isProcessed = super.add(element)

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return isProcessed
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val oldSize = size
        val isProcessed = super.addAll(elements)

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return isProcessed
    }

    override fun clear() {
        val oldSize = size
        super.clear()

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }
    }

    override fun offer(element: E): Boolean {
        val oldSize = size
        val isProcessed = super.offer(element)

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return isProcessed
    }

    /**
     * On an empty queue this returns null with the size still 0, so no event fires.
     */
    override fun poll(): E? {
        val oldSize = size
        val element = super.poll()

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return element
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        val oldSize = size
        val isProcessed = super.removeAll(elements)

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return isProcessed
    }

    /**
     * Example: retaining [b] in [a, b, c] leaves one element and reports (3, 1).
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        val oldSize = size
        val isProcessed = super.retainAll(elements)

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return isProcessed
    }

    /**
     * On an empty queue LinkedList throws NoSuchElementException, so the listener is not reached.
     */
    override fun remove(): E {
        val oldSize = size
        val element = super.remove()

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return element
    }

    /**
     * Removes only the first equal element, so each call reports a drop of at most one.
     */
    override fun remove(element: E): Boolean {
        val oldSize = size
        val isProcessed = super.remove(element)

        if (oldSize != size) {
            listener.onListSizeChanged(oldSize, size)
        }

        return isProcessed
    }
}
