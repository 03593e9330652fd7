package media.bmp;

import java.io.IOException;

import o1.l0_2;
import o1.o0_2;
import o1.r_2;
import o1.s_2;
import o1.t_2;
import o1.u_2;

/**
 * Extracts a BMP image as a single sample.
 */
public final class BmpExtractor implements s_2 {

  /**
   * Every call except release and d is forwarded to this delegate, which is set in the constructor
   * and never replaced.
   */
  private final o0_2 extractor;

  public BmpExtractor() {
    // 16973 (0x424D) is the two-byte "BM" file signature.
    extractor = new o0_2(16973, 2, "image/bmp");
  }

  // Exposed extractor methods.

  @Override
  public boolean e(t_2 input) throws IOException {
    return extractor.e(input);
  }

  @Override
  public void b(u_2 output) {
    extractor.b(output);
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
  public int c(t_2 input, l0_2 posAdjust) throws IOException {
    return extractor.c(input, posAdjust);
  }

  @Override
  public s_2 d() {
    return r_2.a(this);
  }
}
