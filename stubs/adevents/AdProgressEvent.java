// Stand-in for Improve Digital's ad progress event, outside ad SDK.
package adevents;

/**
 * A step of the ad's playback, by its progress code.
 */
public final class AdProgressEvent extends AdEvent {
  public final int progress;

  public AdProgressEvent(int progress) {
    this.progress = progress;
  }
}
