// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher): the events an ad reports.
package tv.superawesome.sdk.publisher;

public enum SAEvent {
    adLoaded,
    adEmpty,
    adFailedToLoad,
    adShown,
    adFailedToShow,
    adClicked,
    adEnded,
    adClosed
}
