/*
 * The SCAR loaders call onAdLoaded on it after a successful load.
 */
package scarad;

/**
 * Told when an ad load succeeds.
 */
public interface ScarLoadListener {
  void onAdLoaded();
}
