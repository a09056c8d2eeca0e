/*
 * Decodes an image source into an Android bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapSource {

  Bitmap decode(ImageSource imageSource);
}
