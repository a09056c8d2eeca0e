package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

public final class UriUtils {

  public static String toUriString(Uri uri) {
    return uri.toString();
  }

  // Falls back to the Uri string when the spec has no key
  public static String getDisplayText(@NonNull DataSpec spec) {
    // A non-null key takes priority over the Uri even if it is empty.
    return spec.key == null ? toUriString(spec.uri) : spec.key;
  }
}
