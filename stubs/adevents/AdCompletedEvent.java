// Stand-in for Improve Digital's ad completed event, outside ad SDK.
package adevents;

/**
 * The ad has played to its end.
 */
public final class AdCompletedEvent extends AdEvent {
}
