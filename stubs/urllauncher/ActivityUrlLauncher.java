// Stand-in for Improve Digital's ActivityUrlLauncher (opens an ad's links), outside ad SDK.
package urllauncher;

/**
 * Opens an ad's links from the activity that shows it; a full-screen ad is given one.
 */
public final class ActivityUrlLauncher {
}
