package unnamed;

import android.widget.ImageView;

/**
 * The image picker's loader: shows local pictures (thumbnails of the gallery) in image views. It
 * is set up once in InitManager.initServices with how pictures are decoded (ImageConfig) and where
 * decoded pictures are kept (ImageCache).
 */
public class ImageLoader2 {

    public static final ImageLoader2 instance = new ImageLoader2();

    public ImageConfig imageConfig;

    public ImageCache imageCache;

    public static ImageLoader2 getInstance() {
        return instance;
    }

    public void init(ImageConfig imageConfig, ImageCache imageCache) {
        this.imageConfig = imageConfig;
        this.imageCache = imageCache;
    }

    /**
     * Shows the picture at path in the view, scaled down to about width x height.
     */
    public void displayImage(ImageView imageView, String path, int width, int height) {
        String key = path + "@" + width + "x" + height;
        android.graphics.Bitmap bitmap = imageCache.get(key);
        if (bitmap == null) {
            bitmap = imageConfig.decode(path, width, height);
            if (bitmap != null) {
                imageCache.put(key, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
    }
}
