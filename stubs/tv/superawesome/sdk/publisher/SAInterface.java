// Stand-in for the SuperAwesome SDK (tv.superawesome.sdk.publisher): the one listener of an ad.
package tv.superawesome.sdk.publisher;

public interface SAInterface {
    void onEvent(int placementId, SAEvent event);
}
