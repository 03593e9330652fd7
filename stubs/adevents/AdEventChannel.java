// Stand-in for Improve Digital's ad event channel, outside ad SDK.
package adevents;

/**
 * Carries a full-screen ad's events to whoever shows the ad.
 */
public interface AdEventChannel {
  void dispatch(AdEvent event);
}
