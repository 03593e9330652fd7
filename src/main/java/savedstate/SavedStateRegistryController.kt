@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Control the lifecycle of a saved state registry.
 * @property[owner] SavedStateRegistryOwner the controller belongs to.
 */
class SavedStateRegistryController private constructor(
    private val owner: SavedStateRegistryOwner,
) {
    // Referencing the SavedState lib's SavedStateRegistry
    private val registry = SavedStateRegistry()

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateRegistryController {
            return SavedStateRegistryController(owner)
        }
    }

    private var attached = false

    /**
     * Attaches to the lifecycle.
     *
     * It registers a [Recreator] with the owner's lifecycle.
     *
     * Then inits the [SavedStateRegistry].
     */
    fun performAttach() {
        val lifecycle = owner.lifecycle
        // The Recreator must be added before the owner's lifecycle moves past INITIALIZED,
        // otherwise this check throws.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(Recreator(owner))
        // Ask registry to follow exactly the same lifecycle as the owner
        registry.performAttach(lifecycle)
        // Set only after both registrations succeed, so a failed attach is tried again by the next
        // performRestore.
        attached = true
    }

    /**
     * Restores previous state of SavedStateRegistry or null if nothing to restore.
     * Can be called only while the Lifecycle of the owner is not yet
     * [Lifecycle.State.STARTED].
     *
     * @param savedState The previous state.
     */
    fun performRestore(savedState: Bundle?) {
        // Restore attaches first when needed, so calling performRestore alone is enough during
        // owner setup.
        if (!attached) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restoring after STARTED would come too late for components that have already read their
        // state, so it throws instead.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.performRestore(savedState)
    }

    fun getSavedStateRegistry(): SavedStateRegistry {
        return registry
    }

    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

}
