package adevents;

/**
 * The ad has started showing.
 */
public final class AdLoadedEvent extends AdEvent {
}
