package aderrors;

/**
 * Why a full-screen ad failed.
 */
public enum AdErrorType {
  PlayerError,
  NonActivityContext,
  NoAdData
}
