// Stand-in for Improve Digital's FullScreenAdData (a full-screen video ad's content), outside ad SDK.
package addata;

/**
 * What a full-screen video ad plays: its video content and whether a countdown is shown.
 */
public final class FullScreenAdData {
  public final String videoContent;
  public final boolean countdownEnabled;

  public FullScreenAdData(String videoContent, boolean countdownEnabled) {
    this.videoContent = videoContent;
    this.countdownEnabled = countdownEnabled;
  }
}
