package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTupleNoDisturb;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeData;

import java.util.List;

/**
 * Fills one notice-box row; the no-disturb aggregate row and ordinary rows share a layout but bind
 * differently.
 */
public final class NoticeBoxViewHolder implements CellHolder<TXIMNoticeBoxTuple>, View.OnLongClickListener {

    public final Context context;
    public final OnNoticeLongClickListener listener;
    public final boolean noDisturb;

    public CommonImageView avatarView;
    public TextView unreadBadge;
    public View topLine;
    public TextView timeView;
    public TextView titleView;
    public TextView contentView;
    public RelativeLayout contentLayout;
    public TextView noDisturbUnread;

    public interface OnNoticeLongClickListener {
        void onItemLongClick(View itemView, TXIMNoticeBoxTuple noticeBox);
    }

    public NoticeBoxViewHolder(Context context, OnNoticeLongClickListener listener, boolean noDisturb) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.context = context;
        this.listener = listener;
        this.noDisturb = noDisturb;
    }

    @Override
    public void bindData(TXIMNoticeBoxTuple model, boolean isLoadMore) {
        Intrinsics.checkParameterIsNotNull(model, "model");

        // The top divider is hidden for rows bound during load-more and shown otherwise.
        if (isLoadMore) {
            if (topLine != null) {
                topLine.setVisibility(View.GONE);
            }
        } else {
            if (topLine != null) {
                topLine.setVisibility(View.VISIBLE);
            }
        }

        // The aggregate row gets no long-click listener or tag, so long-pressing it does nothing.
        if (model instanceof TXIMNoticeBoxTupleNoDisturb) {
            bindNoDisturb((TXIMNoticeBoxTupleNoDisturb) model);
        } else {
            if (contentLayout != null) {
                contentLayout.setOnLongClickListener(this);
            }
            if (contentLayout != null) {
                // onLongClick reads the model back from this tag, so the tag must be set before
                // any long click.
                contentLayout.setTag(model);
            }
            bindNotice(model);
        }
    }

    public final void bindNotice(TXIMNoticeBoxTuple model) {
        if (timeView != null) {
            timeView.setText(model.time != null ? model.time.formatTime() : null);
        }

        // Only template 1 has displayable text; any other or missing template shows a placeholder
        // string.
        if (model.templateId == null || model.templateId != 1) {
            if (contentView != null) {
                contentView.setText(context.getResources().getString(R.string.txi_notice_list_version_no_support_describe));
            }
        } else {
            if (contentView != null) {
                contentView.setText(model.data != null ? model.data.text : null);
            }
        }

        if (titleView != null) {
            titleView.setText(model.senderName);
        }

        ImageLoader.displayImage(model.senderAvatar, avatarView, ImageHelper.createNoticeHeadOptions());

        // Pinned notices get the highlighted background except in the no-disturb list.
        if (model.stickTime != null && !noDisturb) {
            if (contentLayout != null) {
                contentLayout.setBackgroundResource(R.drawable.txi_selector_stick_bg);
            }
        } else {
            if (contentLayout != null) {
                contentLayout.setBackgroundResource(R.drawable.tx_selector_white_bg);
            }
        }

        // In the no-disturb list an unread count shows only the plain indicator and leaves the
        // numeric badge untouched.
        if (noDisturb && Intrinsics.compare(model.unReadNum, 0) > 0) {
            if (noDisturbUnread != null) {
                noDisturbUnread.setVisibility(View.VISIBLE);
            }
        } else {
            if (noDisturbUnread != null) {
                noDisturbUnread.setVisibility(View.GONE);
            }
            if (Intrinsics.compare(model.unReadNum, 0) > 0) {
                // Counts from 1 to 99 show the number; 100 and above show an overflow image with
                // no text.
                if (Intrinsics.compare(model.unReadNum, 100) < 0) {
                    if (unreadBadge != null) {
                        unreadBadge.setText(String.valueOf(model.unReadNum.intValue()));
                        unreadBadge.setBackgroundResource(R.drawable.tx_shape_unread_red_bg_circle);
                    }
                } else {
                    if (unreadBadge != null) {
                        unreadBadge.setText("");
                        unreadBadge.setBackgroundResource(R.drawable.tx_ic_unread_number_over_size);
                    }
                }

                if (unreadBadge != null) {
                    unreadBadge.setVisibility(View.VISIBLE);
                }
            } else {
                if (unreadBadge != null) {
                    unreadBadge.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_notice;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        avatarView = (CommonImageView) view.findViewById(R.id.iv_notice_avatar);
        unreadBadge = (TextView) view.findViewById(R.id.tv_notice_unread);
        topLine = view.findViewById(R.id.cell_notice_top_line);
        timeView = (TextView) view.findViewById(R.id.tv_notice_time);
        titleView = (TextView) view.findViewById(R.id.tv_notice_title);
        contentView = (TextView) view.findViewById(R.id.tv_notice_content);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_notice_content);
        noDisturbUnread = (TextView) view.findViewById(R.id.tv_notice_no_disturb_unread);
    }

    /**
     * Only the first entry of the list supplies time and content; with an empty or null list those
     * views and the avatar keep their previous values.
     */
    public final void bindNoDisturb(TXIMNoticeBoxTupleNoDisturb model) {

        if (titleView != null) {
            titleView.setText(context.getResources().getString(R.string.txi_no_disturb_title));
        }

        if (unreadBadge != null) {
            unreadBadge.setVisibility(View.GONE);
        }

        if (noDisturbUnread != null) {
            noDisturbUnread.setVisibility(View.GONE);
        }

        List<TXIMNoticeBoxTuple> list = model.getNoDisturbNoticeBoxes();
        if (list != null && list.size() > 0) {
            if (timeView != null) {
                timeView.setText(list.get(0).time != null ? list.get(0).time.formatTime() : null);
            }

            if (list.get(0).templateId == null || list.get(0).templateId != 1) {
                if (contentView != null) {
                    contentView.setText(context.getResources().getString(R.string.txi_notice_list_version_no_support_describe));
                }
            } else {
                if (contentView != null) {
                    contentView.setText(list.get(0).data != null ? list.get(0).data.text : null);
                }
            }

            // The aggregate row signals unread items only through the plain indicator, never a
            // count.
            if (Intrinsics.compare(model.unReadNum, 0) > 0) {
                if (noDisturbUnread != null) {
                    noDisturbUnread.setVisibility(View.VISIBLE);
                }
            } else {
                if (noDisturbUnread != null) {
                    noDisturbUnread.setVisibility(View.GONE);
                }
            }

            if (avatarView != null) {
                avatarView.setImageResource(R.drawable.txi_notice_no_disturb_default_bg);
            }
        }

    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        Object target = v.getTag();

        // Any tag that is not a notice model makes the long click unconsumed.
        TXIMNoticeBoxTuple tuple = target instanceof TXIMNoticeBoxTuple ? (TXIMNoticeBoxTuple) target : null;

        if (tuple == null) {
            return false;
        }

        // Only the content layout reports the long click; other views with a notice tag are
        // ignored.
        if (v.getId() == R.id.rl_notice_content) {
            listener.onItemLongClick(v, tuple);

            return true;
        }

        return false;
    }
}
