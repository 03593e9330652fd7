/*
 * The outcomes of storing a picture. Each failure carries the text the creative receives, and
 * SUCCESS carries null.
 */
package app.mraid.picture

/**
 * How storing a creative's picture ended; [message] is the error text the creative receives.
 */
enum class StoreResult(val message: String?) {
    SUCCESS(null),
    ERROR_INVALID_ARGUMENT("Invalid picture URL."),
    ERROR_CONNECTION("The picture could not be downloaded."),
    ERROR_NO_SD_CARD("No external storage to save the picture to."),
    ERROR_SAVING("The picture could not be saved."),
    ERROR_IMAGE_TOO_BIG("The picture is too big to be stored."),
}
