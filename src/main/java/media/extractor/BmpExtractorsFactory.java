package media.extractor;

import android.net.Uri;

import java.util.Map;

import o1.s_2;
import o1.x_2;
import o1.y_2;

/**
 * Factory for the extractors supplied by {@link WavExtractor}.
 */
public final class BmpExtractorsFactory implements y_2 {

  @Override
  public s_2[] a(Uri uri, Map responseHeaders) {
    return x_2.a(this, uri, responseHeaders);
  }

  @Override
  public final s_2[] createExtractors() {
    // Delegates entirely to WavExtractor.createExtractors; this factory builds no extractor
    // itself.
    return WavExtractor.createExtractors();
  }
}
