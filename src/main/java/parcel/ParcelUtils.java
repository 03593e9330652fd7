/*
 * Reads versioned parcelables that were wrapped in ParcelImpl and stored inside a nested Bundle.
 */
package parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public class ParcelUtils {
  public static <T extends VersionedParcelable> T unwrap(Parcelable input) {
    // A null input also fails this check and is rejected.
    if (!(input instanceof ParcelImpl)) {
      throw new IllegalArgumentException("Invalid parcel");
    }
    ParcelImpl parcel = (ParcelImpl) input;
    return parcel.getVersionedParcel();
  }

  /**
   * Returns null when the key is missing, and also when any runtime exception is thrown, such as a
   * non-ParcelImpl value under key "a".
   */
  @Nullable
  public static <T extends VersionedParcelable> T readParcel(@NonNull Bundle arguments, @NonNull String acuRequestKey) {
    try {
      Bundle adBundle = arguments.getParcelable(acuRequestKey);
      if (adBundle == null) return null;
      // Must run before the inner getParcelable, or the wrapped class may not be found while
      // unmarshalling.
      adBundle.setClassLoader(ParcelUtils.class.getClassLoader());
      Parcelable parcel = adBundle.getParcelable("a");
      return unwrap(parcel);
    } catch (RuntimeException exc) {
      return null;
    }
  }

  private ParcelUtils() {}
}
