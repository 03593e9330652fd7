/*
 * Reports the library's name and version from its package's manifest attributes, through a single
 * eagerly built instance; debug is always false and the revision always empty.
 */
package com.smartadserver.android.library.coresdkdisplay.util

/**
 * Build metadata of the core library, from its jar's manifest (empty where the build wrote none).
 */
class SCSLibraryInfo private constructor() : SCSLibraryInfoInterface {

    /**
     * Null when the class loader defines no package; the name and version then come back as empty
     * strings.
     */
    private val libraryPackage: Package? = SCSLibraryInfo::class.java.`package`

    override fun isBuiltInDebug(): Boolean = false

    override fun getName(): String = libraryPackage?.implementationTitle ?: ""

    override fun getVersion(): String = libraryPackage?.implementationVersion ?: ""

    override fun getRevision(): String = ""

    override fun getMarketingName(): String = getName()

    companion object {
        private val sharedInstance = SCSLibraryInfo()

        @JvmStatic
        fun getSharedInstance(): SCSLibraryInfo = sharedInstance
    }
}
