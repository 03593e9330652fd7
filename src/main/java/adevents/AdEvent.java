package adevents;

/**
 * An event a full-screen ad sends to its host through an AdEventChannel.
 */
public abstract class AdEvent {
}
