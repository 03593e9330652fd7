package vf

/**
 * A view with the text that says why it is there (a friendly obstruction and its reason).
 */
data class ViewLabelHolder<V, L>(val view: V, val label: L)
