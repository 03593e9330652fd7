// Stand-in for the SuperAwesome (AwesomeAds) SDK: events its ads report to their listener.
package tv.superawesome.sdk.publisher;

/**
 * Fewer events than the SDK's SAEvent, which also has adAlreadyLoaded, adShown and adClosed.
 */
public enum SAEvent {
    adLoaded,
    adEmpty,
    adFailedToLoad,
    adFailedToShow,
    adClicked,
    adEnded
}
