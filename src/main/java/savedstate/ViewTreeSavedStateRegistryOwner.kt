/*
 * Stores or clears, with null, this view's saved-state registry owner in its tag.
 */
package savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.setOwner(owner: SavedStateRegistryOwner?) {
    setTag(
        R.id.view_tree_saved_state_registry_owner,
        owner
    )
}
