/*
 * Walks up from a view to the first scrolling container.
 */
package takeover

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the scrolling view an inline ad lives in: [view] itself or its nearest ancestor that is a
 * ScrollView, NestedScrollView or RecyclerView; null when there is none.
 */
object AnchorViewFinder {
    @JvmStatic
    fun findAnchorView(view: View?): View? {
        // Typed Any? because a parent may be a ViewParent that is not a View, such as the view
        // root; that ends the loop and gives null.
        var current: Any? = view
        while (current is View) {
            if (current is ScrollView || current is NestedScrollView || current is RecyclerView) {
                return current
            }
            current = current.parent
        }
        return null
    }
}
