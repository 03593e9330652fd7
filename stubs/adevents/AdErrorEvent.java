// Stand-in for Improve Digital's ad error event, outside ad SDK.
package adevents;

import aderrors.AdError2;

/**
 * The ad failed; the error says why.
 */
public final class AdErrorEvent extends AdEvent {
  public final AdError2 error;

  public AdErrorEvent(AdError2 error) {
    this.error = error;
  }
}
