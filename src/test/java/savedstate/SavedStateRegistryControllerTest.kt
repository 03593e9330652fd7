/*
 * Tests SavedStateRegistryController with a minimal owner whose lifecycle the test moves by hand.
 * State is restored from a bundle shaped the way the registry writes it. One keyed entry is
 * consumed and handed back through a provider. That entry must then appear again under the same
 * key when the controller saves.
 */
package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateRegistryControllerTest {
    private class Owner : SavedStateRegistryOwner {
        val lifecycleRegistry = LifecycleRegistry(this)
        val controller = SavedStateRegistryController.create(this)
        override val lifecycle: Lifecycle get() = lifecycleRegistry
        /**
         * The registry comes from the controller, so a provider registered here is what
         * performSave writes out.
         */
        override val savedStateRegistry: SavedStateRegistry get() = controller.getSavedStateRegistry()
    }

    @Test
    fun restoredStateIsSavedBackThroughARegisteredProvider() {
        val owner = Owner()
        val score = Bundle().apply { putInt("points", 7) }
        val saved = Bundle().apply { putBundle(COMPONENTS, Bundle().apply { putBundle("score", score) }) }

        // Restoring attaches the registry to the owner's lifecycle, which then hands it the state.
        owner.controller.performRestore(saved)
        owner.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // Consuming removes the entry from the restored state, so the provider must hand it back
        // for it to be saved again.
        val restored = owner.savedStateRegistry.consumeRestoredStateForKey("score")!!
        owner.savedStateRegistry.registerSavedStateProvider("score") { restored }
        val out = Bundle()
        owner.controller.performSave(out)

        assertEquals(7, out.getBundle(COMPONENTS)!!.getBundle("score")!!.getInt("points"))
    }

    private companion object {
        /**
         * The key under which every provider's bundle is nested, both in the restored bundle and
         * in the saved one.
         */
        const val COMPONENTS = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
