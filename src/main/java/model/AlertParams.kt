package model

/**
 * The dialog a creative asks for before the user leaves the app through a click.
 */
data class AlertParams(
    val positiveButton: String,
    val negativeButton: String,
    val title: String,
    val message: String,
)
