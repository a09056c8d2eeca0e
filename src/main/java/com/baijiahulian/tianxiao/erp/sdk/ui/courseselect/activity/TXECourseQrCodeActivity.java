/*
 * Shows a course's QR code with its name and cover image, and saves a poster of it on long press.
 * start packs the QR url, name and cover url into the intent. onCreate fills the views and, after
 * the first layout pass, loads the QR bitmap into a field. mergeAndSave combines that bitmap with
 * the cover image, draws it onto a white poster under the course name, saves it, and closes the
 * screen when the save reports back.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.ImageUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ImageSaveUtils;
import unnamed.LoadingDialogs;
import unnamed.QrCodeLoader;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * Description :二维码
 */
public class TXECourseQrCodeActivity extends BaseTitleActivity {

    public static final String TAG = TXECourseQrCodeActivity.class.getSimpleName();
    /**
     * Stays null until the first global layout has run and QrCodeLoader has returned, so a long
     * press before then hands null to mergeAndSave.
     */
    public Bitmap qrBitmap;
    public CommonImageView iconView;
    /**
     * Read from the intent in onCreate and used both as the poster caption and as the name passed
     * to ImageSaveUtils.
     */
    public String courseName;

    /**
     * The extras are keyed "domain_url", "name" and "avatar", which onCreate reads back. The
     * campus also goes into the intent, and the activity is started from the campus's Android
     * context.
     */
    public static void start(CampusContext campusContext, String qrUrl, String name, String avatar) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECourseQrCodeActivity.class);
        intent.putExtra("domain_url", qrUrl);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the content view here and never rejects the parameters; the view lookups in
        // onCreate need this layout.
        setContentView(R.layout.txe_activity_course_qr_code);
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation; the 0 means no enter animation for the screen shown
        // underneath.
        overridePendingTransition(0, R.anim.txe_out_up_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Long-pressing the container saves whatever bitmap the field holds at that moment, and
        // returning true consumes the event.
        findViewById(R.id.txe_course_qr_code_ll).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mergeAndSave(qrBitmap);
                return true;
            }
        });
        final String url = getIntent().getStringExtra("domain_url");
        String avatarUrl = getIntent().getStringExtra("avatar");
        final ImageView qrImageView = (ImageView) findViewById(R.id.txe_course_qr_code_iv_img);

        iconView = (CommonImageView) findViewById(R.id.txe_course_qr_code_iv_icon);
        iconView.setVisibility(View.VISIBLE);
        // An empty or null cover url falls back to the placeholder drawable.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.displayImage(avatarUrl, iconView, null);
        } else {
            ImageLoader.displayImage(R.drawable.tx_ic_empty, iconView, null);
        }


        //获取ImageView上的ViewTreeObserver
        ViewTreeObserver viewTreeObserver = qrImageView.getViewTreeObserver();

        //使用ViewTreeObserver注册监听器
        if (viewTreeObserver.isAlive()) {
            // Waits for a global layout so the image view has been measured before QrCodeLoader
            // fills it. The listener removes itself on its first call, so the QR code is loaded
            // once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older versions
                    // only have removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        qrImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        qrImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    qrBitmap = QrCodeLoader.loadQrCode(url, (ImageView) findViewById(R.id.txe_course_qr_code_iv_img));
                }
            });
        }
        courseName = getIntent().getStringExtra("name");
        TextView courseNameTV = (TextView) findViewById(R.id.txe_course_qr_code_tv_name);
        courseNameTV.setText(courseName);
    }


    /**
     * The poster is the QR width plus a padding on each side, and the QR height plus four
     * paddings, with the code drawn one padding from the left and three paddings down. For
     * example, a 300x300 input with padding 40 gives a 380x460 poster with the code at (40,120).
     */
    public Bitmap createPosterBitmap(Bitmap qrcodeBitmap, String text, int textSize, int padding) {
        int width = qrcodeBitmap.getWidth() + padding * 2;

        //海报图(需要返回的bitmap)
        Bitmap poster = Bitmap.createBitmap(width, qrcodeBitmap.getHeight() + padding * 4, qrcodeBitmap.getConfig());
        Canvas posterCanvas = new Canvas(poster);

        //填充白色
        posterCanvas.drawColor(Color.WHITE);

        //二维码绘制到海报图中
        posterCanvas.drawBitmap(qrcodeBitmap, padding, padding * 3, null);

        //绘制文字
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dimensionToPixels(TypedValue.COMPLEX_UNIT_SP, textSize));

        Rect textBound = measureText(text, textSize);

        Log.v("TAG", "width : " + width);
        Log.v("TAG", "TextCenterX: " + textBound.centerX());
        Log.v("TAG", "TextWidth : " + textBound.width());
        Log.v("TAG", "textHorizontalPoint : " + (width - textBound.width()) / 2);

        // Wraps the text to the full poster width and centres each line, with a line-spacing
        // multiplier of 1 and no extra spacing.
        StaticLayout myStaticLayout = new StaticLayout(text, textPaint, poster.getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1.f, 0.0f, false);
        // Integer division: a padding of 40 moves the text down 13 px, into the band above the
        // code, which starts at 120.
        posterCanvas.translate(0, padding / 3);

        myStaticLayout.draw(posterCanvas);
        return poster;
    }

    /**
     * Converts through the application's display metrics, falling back to system resources when
     * there is no application context; 16 sp becomes 16 times the scaled density.
     */
    public float dimensionToPixels(int dimensionType, float value) {

        Context context = getApplicationContext();
        Resources resources;

        if (context == null)
            resources = Resources.getSystem();
        else
            resources = context.getResources();

        return TypedValue.applyDimension(dimensionType, value, resources.getDisplayMetrics());
    }

    /**
     * Measures at the same sp size as the poster paint; getTextBounds gives the tight ink bounds
     * of the text.
     */
    public Rect measureText(String text, int textSize) {
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(dimensionToPixels(TypedValue.COMPLEX_UNIT_SP, textSize));
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Without an icon bitmap the plain QR bitmap is saved. If merging or drawing the poster
     * throws, the exception is logged and the bitmap held at that point is saved.
     */
    public final void mergeAndSave(Bitmap qrBitmap) {
        try {
            Bitmap itemBitmap = iconView.getBitmap();
            if (itemBitmap != null) {
                qrBitmap = ImageUtils.mergeBitmp(qrBitmap, itemBitmap);
                qrBitmap = createPosterBitmap(qrBitmap, courseName, 16, 40);
            }
        } catch (Exception e) {
            Log.e(TAG, "merge bitmap error, e:" + e.getLocalizedMessage());
        }
        LoadingDialogs.show(this);
        ImageSaveUtils.saveBitmap(this, qrBitmap, courseName, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object resp) {
                // The save result is ignored once the activity is inactive; otherwise the screen
                // finishes after success or failure alike.
                if (!isActive())
                    return;
                LoadingDialogs.dismiss();
                if (0L == rt.code)
                    ToastUtil.showShortText(TXECourseQrCodeActivity.this, getString(R.string.tx_save_success));
                else
                    ToastUtil.showShortText(TXECourseQrCodeActivity.this, getString(R.string.tx_save_failed));
                finish();
            }
        });
    }

}
