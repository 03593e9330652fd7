// Stand-in for Unity's SCAR ad metadata (a SCAR base parameter), outside ad SDK.
package scarad;

/**
 * What an ad load asks for: the ad unit to load.
 */
public final class ScarAdMetadata {
  /**
   * Only the ad unit id is kept in this stub, while Unity's ScarAdMetadata also carries placement
   * and query ids.
   */
  private final String adUnitId;

  public ScarAdMetadata(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }
}
