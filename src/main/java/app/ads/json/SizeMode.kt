package app.ads.json

/**
 * Where an ad's size came from; recorded as the placement's "actualSizeModifier".
 */
enum class SizeMode {
    /** The raw size the ad server's response gave. */
    API_RAW,
    /** A size worked out from the anchor view or the screen. */
    API_SCALED,
    /** The size of the ad's container. */
    CONTAINER,
    /** The size the publisher set. */
    PUBLISHER
}
