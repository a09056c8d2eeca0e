/*
 * Shows app-wide toasts through one shared instance. Every static helper forwards to the
 * singleton. Its methods post work through AppUtils.runOnUiThread, then, under LOCK, reuse the
 * single Toast field, setting its text, duration and centred gravity, or create it from the
 * context held by AppContextHolder the first time. The Context parameters are never used.
 * showTextWithDismiss also starts a two-second timer that then calls the listener.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.Toast;

/**
 * [Toast工具类]
 */
public class ToastUtil {
    public interface ToastDismissListener {
        void onDismiss();
    }

    /**
     * Static, so it is shared by every instance; it guards the check-then-create of the toast
     * field.
     */
    public static final Object LOCK = new Object();
    /**
     * One Toast object is reused, so later calls change and reshow the same object instead of
     * creating new ones.
     */
    public Toast toast = null;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class Holder {
        public static final ToastUtil INSTANCE = new ToastUtil();
    }


    public static ToastUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 短时间显示Toast
     *
     * @param resId 字符窜资源文件ID
     */
    public static void showShortResId(int resId) {
        showResId(resId, Toast.LENGTH_SHORT);
    }

    /**
     * @param resId    字符窜资源文件ID
     * @param duration Toast显示的时长
     */
    public static void showResId(int resId, int duration) {
        getInstance().showResIdOnUi(resId, duration);
    }

    /**
     * 短时间显示Toast
     *
     * @param context Context
     * @param resId   字符窜资源文件ID
     */
    public static void showShortResId(Context context, int resId) {
        showResId(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * @param resId    字符窜资源文件ID
     * @param duration Toast显示的时长
     */
    public static void showResId(@SuppressWarnings("unused") Context context, int resId, int duration) {
        getInstance().showResIdOnUi(resId, duration);
    }

    /**
     * 短时间显示Toast
     *
     * @param context Context
     * @param content 显示内容
     */
    public static void showShortText(@SuppressWarnings("unused") Context context, String content) {
        showText(context, content, Toast.LENGTH_SHORT);
    }

    /**
     * @param content  显示的内容
     * @param duration Toast显示的时长
     */
    public static void showText(@SuppressWarnings("unused") Context context, String content, int duration) {
        getInstance().showTextOnUi(content, duration);
    }

    /**
     * 短时间显示Toast
     *
     * @param content 显示的内容
     */
    public static void showShortText(String content) {
        showText(content, Toast.LENGTH_SHORT);
    }

    /**
     * Same as showShortText(content), with the short duration.
     */
    public static void showText(String content) {
        showShortText(content);
    }

    /**
     * @param content  显示的内容
     * @param duration Toast显示的时长
     */
    public static void showText(String content, int duration) {
        getInstance().showTextOnUi(content, duration);
    }

    /**
     * @param content  显示的内容
     * @param listener 时间到执行的回调
     */
    public static void showWithDismissListener(@SuppressWarnings("unused") Context context, String content, ToastDismissListener listener) {
        getInstance().showTextWithDismiss(content, listener);
    }

    /**
     * Shows the text with the long duration, through the same shared toast.
     */
    @Deprecated
    public static void showLegacy(Context context, String toast) {
        showText(context, toast, Toast.LENGTH_LONG);
    }

    /**
     * Each call on the posted runnable re-applies text, duration and centred gravity, because a
     * reused toast keeps whatever the previous call set.
     */
    public final void showResIdOnUi(final int resId, final int duration) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (toast != null) {
                        toast.setText(resId);
                        toast.setDuration(duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        toast = Toast.makeText(AppContextHolder.getInstance().getContext(), resId, duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }

    public final void showTextOnUi(final String content, final int duration) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (toast != null) {
                        toast.setText(content);
                        toast.setDuration(duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        toast = Toast.makeText(AppContextHolder.getInstance().getContext(), content, duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * Always uses the short duration; show is called once after either branch.
     */
    public final void showTextWithDismiss(final String content, final ToastDismissListener listener) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (toast != null) {
                        toast.setText(content);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);

                    } else {
                        toast = Toast.makeText(AppContextHolder.getInstance().getContext(), content, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    toast.show();

                    // Total time and tick interval are both 2000 ms, so onTick does nothing and
                    // onFinish calls the listener once, two seconds after show, however long the
                    // toast is actually displayed.
                    CountDownTimer timer = new CountDownTimer(2000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // A null listener is allowed and only skips the callback.
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    };
                    timer.start();
                }
            }
        });
    }

    /**
     * Public, so other instances can be made; they share LOCK but each holds its own toast.
     */
    public ToastUtil() {
    }
}
