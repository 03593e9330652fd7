package media.bmp;

import java.io.IOException;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

/**
 * Extracts a BMP image as a single sample.
 */
public final class BmpExtractor implements Extractor {

  /**
   * Every call except release and getUnderlyingImplementation is forwarded to this delegate, which is set in the constructor
   * and never replaced.
   */
  private final SingleSampleExtractor extractor;

  public BmpExtractor() {
    // 16973 (0x424D) is the two-byte "BM" file signature.
    extractor = new SingleSampleExtractor(16973, 2, "image/bmp");
  }

  // Exposed extractor methods.

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return extractor.sniff(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    extractor.init(output);
  }

  @Override
  public void seek(long position, long timeUs) {
    extractor.seek(position, timeUs);
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  public int read(ExtractorInput input, PositionHolder posAdjust) throws IOException {
    return extractor.read(input, posAdjust);
  }

  @Override
  public Extractor getUnderlyingImplementation() {
    return Extractor.super.getUnderlyingImplementation();
  }
}
