package media.extractor;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/** A {@link SeekMap} for seeking in files with a fixed sized blocks and a fixed bitrate. */
final class ConstantBitrateSeekMap implements SeekMap {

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
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    // Clamped to [0, blockCount - 1], so times past the end map to the last block. With scale as
    // samples per block, 44100 Hz, scale 1 and 1 s gives block 44100.
    long block =
      Util.constrainValue(format.sampleRate * timeUs / (scale * 1000000L), 0L, blockCount - 1);

    long seekPosition = dataStart + block * format.blockSize;
    long seekTimeUs = blockTimeUs(block);
    SeekPoint firstSeekPoint = new SeekPoint(seekTimeUs, seekPosition);

    // The next block is added as a second point only when the first lands before the requested
    // time and a later block exists.
    if (seekTimeUs < timeUs && block != blockCount - 1) {
      long secondBlock = block + 1;
      long secondSeekPosition = dataStart + secondBlock * format.blockSize;
      long secondSeekTimeUs = blockTimeUs(secondBlock);
      SeekPoint secondSeekPoint =
          new SeekPoint(secondSeekTimeUs, secondSeekPosition);
      return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
    } else {
      return new SeekMap.SeekPoints(firstSeekPoint);
    }
  }

  private long blockTimeUs(long block) {
    return Util.scaleLargeTimestamp(block * scale, 1000000L,
        format.sampleRate);
  }
}
