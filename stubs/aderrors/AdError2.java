// Stand-in for Improve Digital's full-screen ad error, outside ad SDK.
package aderrors;

/**
 * An ad failure: its type and, where one is known, a message (which may be null).
 */
public final class AdError2 {
  public final AdErrorType type;
  public final String message;

  public AdError2(AdErrorType type) {
    this(type, null);
  }

  public AdError2(AdErrorType type, String message) {
    this.type = type;
    this.message = message;
  }
}
