/*
 * Abstract holder of an image Uri whose subclasses turn it into a Bitmap using the BitmapFactory
 * options they are given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**图片解码器*/
public abstract class UriBitmapDecoder {
    public Uri uri;

    public UriBitmapDecoder(Uri uri){
        this.uri = uri;
    }

    public Uri getUri(){
        return uri;
    }

    /**
     * 解码bitmap
     * @param options 解码参数
     * @return 解码生成的Bitmap
     */
    public abstract Bitmap decodeBitmap(BitmapFactory.Options options);
}
