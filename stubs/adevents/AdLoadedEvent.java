// Stand-in for Improve Digital's ad loaded event, outside ad SDK.
package adevents;

/**
 * The ad has started showing.
 */
public final class AdLoadedEvent extends AdEvent {
}
