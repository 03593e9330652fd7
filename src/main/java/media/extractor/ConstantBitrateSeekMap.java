package media.extractor;

import o1.m0_2;
import o1.n0_2;

import q0.j0_2;

/** A {@link m0_2} for seeking in files with a fixed sized blocks and a fixed bitrate. */
final class ConstantBitrateSeekMap implements m0_2 {

  private final WavFormat format;
  private final int scale;
  private final long dataStart;
  private final long blockCount;
  private final long durationUs;

  /**
   * Creates a new instance.
   *
   * @param format The {@link WavFormat} of the sample data.
   * @param scale The number of samples in a block.
   * @param dataStart The byte offset of the first sample.
   * @param dataEnd The byte offset of the end of the sample data.
   */
  public ConstantBitrateSeekMap(WavFormat format, int scale, long dataStart, long dataEnd) {
    this.format = format;
    this.scale = scale;
    this.dataStart = dataStart;
    // Integer division drops a trailing partial block, e.g. 1000 data bytes with 256-byte blocks
    // gives 3 blocks.
    this.blockCount = (dataEnd - dataStart) / format.blockSize;
    this.durationUs = blockTimeUs(blockCount);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public m0_2.a_2 getSeekPoints(long timeUs) {
    // Clamped to [0, blockCount - 1], so times past the end map to the last block. With scale as
    // samples per block, 44100 Hz, scale 1 and 1 s gives block 44100.
    long block =
      j0_2.q(format.sampleRate * timeUs / (scale * 1000000L), 0L, blockCount - 1);

    long seekPosition = dataStart + block * format.blockSize;
    long seekTimeUs = blockTimeUs(block);
    n0_2 firstSeekPoint = new n0_2(seekTimeUs, seekPosition);

    // The next block is added as a second point only when the first lands before the requested
    // time and a later block exists.
    if (seekTimeUs < timeUs && block != blockCount - 1) {
      long secondBlock = block + 1;
      long secondSeekPosition = dataStart + secondBlock * format.blockSize;
      long secondSeekTimeUs = blockTimeUs(secondBlock);
      n0_2 secondSeekPoint =
          new n0_2(secondSeekTimeUs, secondSeekPosition);
      return new m0_2.a_2(firstSeekPoint, secondSeekPoint);
    } else {
      return new m0_2.a_2(firstSeekPoint);
    }
  }

  private long blockTimeUs(long block) {
    return j0_2.R0(block * scale, 1000000L,
        format.sampleRate);
  }
}
