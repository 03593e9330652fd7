// Stand-in for Improve Digital's full-screen ad event base, outside ad SDK.
package adevents;

/**
 * An event a full-screen ad sends to its host through an AdEventChannel.
 */
public abstract class AdEvent {
}
