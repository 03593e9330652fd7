// Stand-in for Improve Digital's full-screen ad error types, outside ad SDK.
package aderrors;

/**
 * Why a full-screen ad failed.
 */
public enum AdErrorType {
  PlayerError,
  NonActivityContext,
  NoAdData
}
