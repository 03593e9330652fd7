/*
 * A single constant, so every value of this type is ANDROID_VIEW.
 */
package we

/**
 * How an ad is drawn; ANDROID_VIEW renders it in the SDK's own web view.
 */
enum class RenderMode {
    ANDROID_VIEW
}
