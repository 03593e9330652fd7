/*
 * Carries the parameters of one RTB auction. Java callers get the overloads @JvmOverloads makes
 * for the defaulted close-button flag, and accountId is set after construction.
 */
package request

/**
 * What one RTB auction is for: the bid server's placement of the app with this bundle id, and for
 * fullscreen ads whether markup gets the SDK's own close button.
 */
class RTBRequest @JvmOverloads constructor(
    val placementId: Int,
    val appId: String,
    val forceNativeCloseButton: Boolean = false
) {
    /**
     * Account of the app's supply chain, sent with the bid request when set.
     */
    var accountId: String? = null

    /**
     * An unset accountId prints as null.
     */
    override fun toString(): String =
        "RTBRequest(placementId=$placementId, appId='$appId', forceNativeCloseButton=$forceNativeCloseButton, accountId=$accountId)"
}
