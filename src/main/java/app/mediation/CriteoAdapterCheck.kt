package app.mediation

/**
 * Checks at runtime whether the Criteo mediation adapter for Google mediation is on the classpath.
 */
open class CriteoAdapterCheck {

    private fun isClassLoadable(name: String): Boolean {
        return try {
            // Passing false skips the adapter's static initializers. A class that is present but
            // cannot be linked also counts as absent.
            Class.forName(name, /*initialize=*/false, CriteoAdapterCheck::class.java.classLoader)
            true
        } catch (_: LinkageError) {
            false
        } catch (_: ClassNotFoundException) {
            false
        }
    }

    open fun hasCriteoAdapter(): Boolean {
        val fqcn = "com.criteo.mediation.google.CriteoAdapter"
        return isClassLoadable(fqcn)
    }
}
