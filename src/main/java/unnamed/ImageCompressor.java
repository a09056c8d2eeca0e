/*
 * Downscales a gallery image so that its longest side fits a limit, rotates non-PNG results by
 * their EXIF orientation, and writes them as JPEG or PNG under the pictures directory.
 * compressToFile does the work synchronously. It reads the stored size into the model, picks a
 * decode sample size, decodes, and scales further if needed. It then hands the bitmap to
 * writeBitmapToFile, which recycles it. compressImageAsync wraps that call in an Observable that
 * works on the IO scheduler, delivers on the main thread, and emits the same model on success and,
 * through onErrorReturn, on errors; the model's compressed path is set only when a file was
 * written.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.annotation.IntRange;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片压缩
 */

public class ImageCompressor
{
  /**
   * 同步压缩-回收 bitmap 内存！！！
   */
  public static File compressToFile(Context context, TXImageModel model, int quality, @IntRange(from = 0, to = 4096) final int maxLongarm)
  {
    // The model's width and height must be filled in before sizing, because every scaling decision
    // below uses these stored values rather than the decoded bitmap.
    ImageFileUtils.readImageSize(model);
    int outWidth = model.getWidth();
    int outHeight = model.getHeight();
    // 调整当前图片的采样率大小 先进行缩放
    int sampleSize = 1;
    float sizeProportion = 0.0f;
    // A ratio beyond 2:1 counts as a long image, which is subsampled only when both sides exceed
    // the limit, by the short side rounded up: 1000x5000 with limit 800 gives ceil(1000/800) = 2.
    // Other images divide the long side by the limit with integer division: 4000x3000 with limit
    // 1280 gives 3.
    if (outWidth > maxLongarm || outHeight > maxLongarm) {// 大于指定的最长边
      sizeProportion = (float) outWidth / (float) outHeight;
      if (sizeProportion > 2 || sizeProportion < 0.5f) {// 宽高比大于2:1 按短边计算
        if (outWidth > maxLongarm && outHeight > maxLongarm) {
          sampleSize = (int) Math.ceil(Math.min(outWidth, outHeight) / (double) maxLongarm);
        }
      }
      else { // 等比缩放
        sampleSize = Math.max(outWidth, outHeight) / maxLongarm; // 采样率大小
      }
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = false;
    // BitmapFactory rounds inSampleSize down to a power of two, so the 3 above decodes 4000x3000
    // at 2000x1500 and the exact fit is left to the scaling step.
    options.inSampleSize = sampleSize;

    String fileName = model.getPath();
    Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    int reWidth = bitmap.getWidth();
    int reHeight = bitmap.getHeight();
    // Only a decoded bitmap that is still over the limit is rescaled; sizeProportion here is still
    // the original ratio, or 0 when the original was within the limit.
    if (reWidth > maxLongarm || reHeight > maxLongarm) {
      // 宽高比大于2:1
      if (sizeProportion > 2 || sizeProportion < 0.5f) {
        // 计算压缩比例
        if (reWidth > maxLongarm && reHeight > maxLongarm) {
          // The short side of a long image is brought to the limit, but these sizes take effect
          // only if the 4096 branch below calls createScaledBitmap.
          float scale = (float) Math.min(reWidth, reHeight) / maxLongarm;
          reWidth = (int) (reWidth / scale);
          reHeight = (int) (reHeight / scale);
        }

        // 只有超过 4096 时才真正缩放
        int targetHeight = 4096;
        // Long images are resized only past 4096 pixels on a side. Example: 1000x20000 with limit
        // 1280 is not subsampled because its width is under the limit, so here reWidth becomes
        // 1000 / (20000 / 4096) = 204 and the result is 204x4096.
        if (reWidth > 4096 || reHeight > 4096) {
          if (reWidth > 4096) {
            reHeight = (int) ((float) reHeight / (reWidth / 4096f));
            reWidth = 4096;
          }
          if (reHeight > 4096) {
            reWidth = (int) ((float) reWidth / (reHeight / 4096f));
          }
          else {
            targetHeight = reHeight;
          }
          bitmap = Bitmap.createScaledBitmap(bitmap, reWidth, targetHeight, false);
        }
      }
      else { // 等比缩放
        // 计算压缩比例
        sizeProportion = (float) Math.max(reWidth, reHeight) / maxLongarm;
        // Both sides are divided by the long side over the limit, so 2000x1500 with limit 1280
        // gives a factor of 1.5625 and a 1280x960 bitmap.
        int diff = (int) (reWidth / sizeProportion);
        int scaledHeight = (int) (reHeight / sizeProportion);
        bitmap = Bitmap.createScaledBitmap(bitmap, diff, scaledHeight, false);
      }
    }
    // The model records the scaled size before any EXIF rotation is applied.
    model.setWidth(bitmap.getWidth());
    model.setHeight(bitmap.getHeight());

    // outMimeType is filled in by decodeFile; PNG sources keep PNG output and skip rotation, while
    // every other type is written as JPEG after rotating by the orientation that ExifUtils reads.
    if (options.outMimeType != null && options.outMimeType.contains("png")) {
      format = Bitmap.CompressFormat.PNG;
    }
    else {
      Bitmap resultBit = rotateBitmap(ExifUtils.readRotation(fileName), bitmap);
      // rotateBitmap returns the same instance for a rotation of 0, so the source is recycled only
      // when a new rotated bitmap has replaced it.
      if (bitmap != resultBit) {
        bitmap.recycle();
      }
      bitmap = resultBit;
    }
    String imageMimeType = ImageFileUtils.getExtension(format);
    // The name joins the limit with an MD5 of the source path, so compressing the same source at
    // the same limit reuses, and overwrites, one file.
    String name = "compress_" + maxLongarm + StringUtils.toMD5(model.getPath()) + imageMimeType;
    File file = FileUtils2.getFile(context, Environment.DIRECTORY_PICTURES, name, false);
    // Without a destination file the method returns null, and compressImageAsync then leaves the
    // compressed path unset.
    if (null == file) {
      return null;
    }
    return writeBitmapToFile(file, bitmap, format, quality);
  }

  /**
   * 压缩一张图片
   */
  public static Observable<TXImageModel> compress(Context context, TXImageModel photo)
  {
    return compressImageAsync(context, 80, photo, 800);
  }

  /**
   * 异步压缩
   *
   * @param quality   压缩质量
   * @param model     模型
   * @param maxLongarm 最长边
   */
  public static Observable<TXImageModel> compressImageAsync(final Context context, @IntRange(from = 0, to = 100) final int quality, final TXImageModel model, @IntRange(from = 0, to = 4096) final int maxLongarm)
  {
    return Observable.unsafeCreate(new Observable.OnSubscribe<TXImageModel>()
    {
      @Override
      public void call(Subscriber<? super TXImageModel> subscriber)
      {
        // Errors reported here are turned by onErrorReturn below into an emission of the unchanged
        // model.
        if (context == null || model == null) {
          subscriber.onError(new Exception("context == null || model == null"));
          return;
        }
        if (!ImageFileUtils.isFileValid(model.getPath())) {
          subscriber.onError(new Exception("fileValid"));//文件无效
          return;
        }
        // This runs on the IO scheduler because of subscribeOn, and it blocks while decoding and
        // writing the file.
        File file = compressToFile(context, model, quality, maxLongarm);
        if (file != null) {
          model.setCompressedPath(file.getAbsolutePath());
        }
        subscriber.onNext(model);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturn(new Func1<Throwable, TXImageModel>()
        {
          @Override
          public TXImageModel call(Throwable throwable)
          {
            // Returning the original model after logging leaves its compressed path as it was
            // before the failure.
            if (throwable != null) {
              LogUtils.logDebug("TXImageCompressionUtil", "onErrorReturn " + throwable.getMessage());
            }
            return model;
          }
        });
  }

  /**
   * 以质量 80、最长边 1280 压缩
   */
  public static Observable<TXImageModel> compressForUpload(Context context, TXImageModel photo)
  {
    return compressImageAsync(context, 80, photo, 1280);
  }

  /**
   * 以质量 100、最长边 1280 压缩
   */
  public static Observable<TXImageModel> compressForHighQuality(Context context, TXImageModel photo)
  {
    return compressImageAsync(context, 100, photo, 1280);
  }

  public static Bitmap rotateBitmap(int rotation, Bitmap bitmap)
  {
    if (rotation == 0) {
      return bitmap;
    }
    // The rotation is in degrees, as Matrix.postRotate expects, and the rotated copy is drawn with
    // filtering enabled.
    Matrix matrix = new Matrix();
    matrix.postRotate(rotation);
    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
        bitmap.getHeight(), matrix, true);
    return rotatedBitmap;
  }

  public static File writeBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality)
  {
    // Once compression starts, the finally block recycles the bitmap whether or not the write
    // succeeds, so callers must not use it afterwards.
    if (bitmap == null) {
      return null;
    }
    // The parent directories and the file are created on demand; an existing file is truncated by
    // the FileOutputStream below.
    if (!file.exists()) {
      try {
        file.getParentFile().mkdirs();
        file.createNewFile();
      }
      catch (IOException e) {
        LogUtils.logDebug("TXImageCompressionUtil", "result create fail " + e.getMessage());
        return null;
      }
    }

    // The whole encoded image is built in memory first, starting with a capacity of one byte per
    // pixel, and is then written to the file in one call.
    ByteArrayOutputStream bos = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
    LogUtils.logDebug("TXImageCompressionUtil", "compress quality " + quality);
    //压缩到outPutStream
    bitmap.compress(compressFormat, quality, bos);

    FileOutputStream result = null;
    try {
      result = new FileOutputStream(file);
      bos.writeTo(result);
      result.close();

    }
    catch (Exception e) {
      e.printStackTrace();
      // After a failed write the partial file is deleted and null is returned, so no truncated
      // image is left behind.
      FileUtils2.deleteFile(file);
      return null;
    }
    finally {
      try {
        if (result != null) {
          result.close();
        }
        bitmap.recycle();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file;
  }
}
