package adevents;

/**
 * The ad has played to its end.
 */
public final class AdCompletedEvent extends AdEvent {
}
