/*
 * Shows an AlertDialog around a content view, by default a layout with a title, message, text
 * input and cancel and confirm buttons. The Builder collects texts and listeners. build() inflates
 * or reuses that view, makes visible only the parts whose text is non-empty, and wires button
 * clicks to the listeners with the new CustomDialog. It then copies the view and context into the
 * dialog. show() creates the platform dialog and, when the input box is visible, toggles the soft
 * keyboard shortly afterwards.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;

/**
 * 信息展示对话框
 */

public class CustomDialog {

    public Context context;
    public View contentView;
    public AlertDialog dialog;

    public interface ConfirmListener {
        void onAction(CustomDialog dialog);
    }

    public interface CancelListener {
        void onAction(CustomDialog dialog);
    }

    /**
     * Set by bindViews when the input box ends up visible.
     */
    public boolean showKeyboard = false;

    public void show() {
        // A new AlertDialog is created on every call and stored in dialog, which is the one
        // dismiss acts on.
        dialog = new AlertDialog.Builder(context).create();

        dialog.setView(contentView);
        dialog.show();
        if (showKeyboard == true) {
            // The toggle runs 100 ms after the dialog is shown. new Handler() binds to the calling
            // thread's looper, so show must be called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toggleKeyboard(context);
                }
            }, 100);
        }

    }

    public void dismiss() {
        // Does nothing before show has run or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 切换键盘显示状态
     *
     * @param context
     */
    public final void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A toggle, not a show: it hides the keyboard if it is up and shows it otherwise.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * CustomDialog构造者
     *
     */
    public static class Builder {


        /**
         * 当前运行上下文
         */
        public Context context;
        /**
         * 标题
         */
        public String title;
        /**
         * 内容 默认值
         */
        public String content;
        /**
         * 占位字符串
         */
        public String hint;
        /**
         * 要显示的消息
         */
        public String message;
        /**
         * 最大输入文本长度
         */
        public int maxLength = 20;
        /**
         * Listeners receive the built CustomDialog. Nothing here dismisses the dialog on a click,
         * so a listener must call dismiss itself.
         */
        public ConfirmListener confirmListener;
        public CancelListener cancelListener;
        public String confirmText;
        public String cancelText;
        /**
         * 自定义布局
         */
        public View contentView;

        public TextView messageView;
        public TextView titleView;
        public EditText inputView;
        public TextView cancelView;
        public TextView confirmView;

        /**
         * 默认构造函数
         *
         * @param context
         */
        public Builder(Context context) {
            this.context = context;
            // Both buttons start with localized labels, so both are shown unless a setter sets the
            // text to null or empty.
            this.cancelText = context.getString(R.string.tx_cancel);
            this.confirmText = context.getString(R.string.tx_confirm);
        }


        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * Returns null before build has created the input view, and the trimmed text afterwards.
         * It reads the Builder's own view, so the Builder must be kept to read the input.
         */
        public String getInputText() {
            String s = null;
            if(inputView != null){
                s = inputView.getText().toString().trim();
            }
            return s;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * 绑定控件属性
         */
        public final void bindViews(final CustomDialog dialog) {

            // A custom contentView must contain every id looked up below, since the found views
            // are used without null checks.
            if (null == this.contentView) {
                this.contentView = LayoutInflater.from(context).inflate(R.layout.txwl_dialog_category_default, null);
            }

            cancelView = (TextView) contentView.findViewById(R.id.txwl_tv_cancel);
            confirmView = (TextView) contentView.findViewById(R.id.txwl_tv_confirm);
            messageView = (TextView) contentView.findViewById(R.id.txwl_tv_message);
            titleView = (TextView) contentView.findViewById(R.id.txwl_tv_title);
            inputView = (EditText) contentView.findViewById(R.id.txwl_et_name);
            View btnDivider = contentView.findViewById(R.id.txwl_btn_divider);

            // 标题
            if (!TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            // 消息
            if (!TextUtils.isEmpty(this.message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            // 取消点击事件
            if (!TextUtils.isEmpty(this.cancelText)) {
                cancelView.setVisibility(View.VISIBLE);
                cancelView.setText(this.cancelText);
                // Without a listener no click handler is set, so the button is shown but this code
                // reacts to no tap.
                if (cancelListener != null) {
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelListener.onAction(dialog);
                        }
                    });
                }
            }

            // 确定点击事件
            if (!TextUtils.isEmpty(this.confirmText)) {
                confirmView.setVisibility(View.VISIBLE);
                confirmView.setText(confirmText);
                if (confirmListener != null) {
                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmListener.onAction(dialog);
                        }
                    });
                }
            }
            // 标题
            if (!TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            // 默认显示
            if (!TextUtils.isEmpty(this.content)) {
                inputView.setVisibility(View.VISIBLE);
                inputView.setText(content);
                // 选中默认字符
                inputView.setSelection(content.length());
            }

            // 输入框占位文本
            if (!TextUtils.isEmpty(this.hint)) {
                inputView.setVisibility(View.VISIBLE);
                inputView.setHint(hint);
            }

            // The limit of 20 applies by default, even when the input box stays hidden; a value of
            // 0 or less leaves the filters untouched.
            if (maxLength > 0) {
                inputView.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)
                });
            }

            // show() needs both of these, so build must run before show.
            dialog.contentView = contentView;
            dialog.context = this.context;

            // The box counts as visible if content or hint was set, or if the layout already shows
            // it.
            if (inputView.getVisibility() == View.VISIBLE) {
                // 需要输入框的情况弹出键盘
                dialog.showKeyboard = true;
            }
        }

        /**
         * Returns a dialog that is bound but not yet shown.
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog();
            bindViews(dialog);
            return dialog;
        }


    }


}
