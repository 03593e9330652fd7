/*
 * Carries the two values that seeking in WAV sample data needs: the sample rate and the bytes per
 * block, both fixed at construction.
 */
package media.extractor;

/** The format of WAV sample data that {@link ConstantBitrateSeekMap} seeks in. */
final class WavFormat {

  /** Samples per second. */
  public final int sampleRate;
  /** Bytes in one block of samples. */
  public final int blockSize;

  public WavFormat(int sampleRate, int blockSize) {
    this.sampleRate = sampleRate;
    this.blockSize = blockSize;
  }
}
