// Stand-in for the SuperAwesome (AwesomeAds) SDK: listener of an ad's events.
package tv.superawesome.sdk.publisher;

public interface SAInterface {
    void onEvent(int placementId, SAEvent event);
}
