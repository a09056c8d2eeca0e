/*
 * Binds a notice tuple to a detail cell: initView looks up the cell's views, and bindData fills in
 * the time, title, avatar, content, unread marker and a description list. Every view field is
 * null-checked before use, so binding before initView, or against a layout that lacks an id,
 * simply skips those views. addDescription rebuilds the description list on each bind and makes
 * one styled single-line TextView per row through createTextView.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeData;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;

public final class NoticeDetailHolder implements CellHolder<TXIMNoticeTuple> {
    public final Context context;
    public TextView timeView;
    public CommonImageView avatarView;
    public TextView unreadView;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout descriptionLayout;

    public NoticeDetailHolder(Context context) {
        // Intrinsics checks throw at once if a null arrives where Kotlin declared a non-null
        // value.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final TextView createTextView(String text) {
        TextView textView = new TextView(context);
        // Rows are 14sp gray text on one line, cut with an ellipsis at the end; the right padding
        // of 15 and bottom padding of 7 are raw pixels, since setPadding takes pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(context.getResources().getColor(R.color.TX_CO_GRAY_999999));
        textView.setPadding(0, 0, 15, 7);
        textView.setText(text);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void bindData(TXIMNoticeTuple model, boolean selected) {
        Intrinsics.checkNotNullParameter(model, "model");
        if (timeView != null) {
            DateFormatter dateFormatter = model.time;
            // A missing time formatter sets null text, which clears any old value on a reused
            // cell.
            timeView.setText(dateFormatter != null ? dateFormatter.format() : null);
        }
        if (titleView != null) {
            TXIMNoticeData tXIMNoticeData = model.data;
            titleView.setText(tXIMNoticeData != null ? tXIMNoticeData.title : null);
        }
        // When data is absent, a null URL is handed to the image loader.
        ImageLoader.displayImage(model.data != null ? model.data.avatar : null, avatarView, ImageHelper.createNoticeHeadOptions());
        // Content is hidden whenever the text is null or empty, and shown with the text otherwise.
        if (TextUtils.isEmpty(model.data != null ? model.data.text : null)) {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            if (contentView != null) {
                contentView.setText(model.data != null ? model.data.text : null);
            }
        }
        // readFlag is a boxed number, and the unread marker is hidden only when it is exactly 1,
        // so null, 0 or any other value shows it.
        if (model.readFlag == null || model.readFlag != 1) {
            if (unreadView != null) {
                unreadView.setVisibility(View.VISIBLE);
            }
        } else {
            if (unreadView != null) {
                unreadView.setVisibility(View.GONE);
            }
        }
        if (descriptionLayout != null) {
            addDescription(model);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_notice_detail;
    }

    @Override
    public void initView(View root) {
        Intrinsics.checkNotNullParameter(root, "view");
        timeView = (TextView) root.findViewById(R.id.tv_notice_detail_time);
        avatarView = (CommonImageView) root.findViewById(R.id.iv_notice_detail_avatar);
        unreadView = (TextView) root.findViewById(R.id.tv_notice_detail_unread);
        titleView = (TextView) root.findViewById(R.id.tv_notice_detail_title);
        contentView = (TextView) root.findViewById(R.id.tv_notice_detail_content);
        descriptionLayout = (LinearLayout) root.findViewById(R.id.ll_description);
    }

    public final void addDescription(TXIMNoticeTuple model) {
        if (descriptionLayout != null) {
            // Clearing first keeps rows from piling up when the same cell is bound again.
            descriptionLayout.removeAllViews();
        }
        if (model.data != null) {
            if (!TextUtils.isEmpty(model.data.remark)) {
                Intrinsics.checkNotNullExpressionValue(model.data.remark, "it.remark");
                TextView textView = createTextView(model.data.remark);
                if (descriptionLayout != null) {
                    descriptionLayout.addView(textView);
                }
            }
            // Rows read key:value, e.g. key "Course" and value "Math" give "Course:Math". keywords
            // is read without a null check, so it must be a list whenever data exists.
            if (model.data.keywords.size() > 0) {
                for (TXIMNoticeData.Keyword keyword : model.data.keywords) {
                    TextView textView = createTextView(new StringBuilder().append(keyword.key).append(":").append(keyword.value).toString());
                    if (descriptionLayout != null) {
                        descriptionLayout.addView(textView);
                    }
                }
            }
        }
    }
}
