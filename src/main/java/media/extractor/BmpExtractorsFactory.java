package media.extractor;

import android.net.Uri;

import java.util.Map;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

/**
 * Factory for the extractors supplied by {@link WavExtractor}.
 */
public final class BmpExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    // Delegates entirely to WavExtractor.FACTORY; this factory builds no extractor
    // itself.
    return WavExtractor.FACTORY.createExtractors();
  }
}
