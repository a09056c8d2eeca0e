/*
 * Shows a screen that hosts a notice list fragment for muted notice boxes. Companion.start opens
 * it and passes a TXIMNoticeBoxTupleNoDisturb as a serializable intent extra. onCreate sets up the
 * title bar, then initFragment reads that tuple back into noDisturbTuple and adds the fragment to
 * the layout container. The right title button walks the tuple's muted boxes and calls
 * queryConversationsByUser for each sender, and ErrorToastCallback shows any failure as a toast.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTupleNoDisturb;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NoDisturbMessageListBinding;
import unnamed.NoticeListFragment;
import unnamed.TXIMManager;
import android.databinding.DataBindingUtil;

public final class TXIMNoDisturbMessageListActivity extends BaseTitleActivity {
    public NoticeListFragment listFragment;
    /**
     * Stays null when the activity was opened without an intent; the right button then does
     * nothing.
     */
    public TXIMNoticeBoxTupleNoDisturb noDisturbTuple;

    public static final Companion companion = new Companion(null);

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding, which supplies the R.id.fl_no_disturb
        // container that initFragment adds the fragment to; always reports the parameters as
        // valid.
        NoDisturbMessageListBinding binding = (NoDisturbMessageListBinding) DataBindingUtil.setContentView(this, R.layout.txi_activity_no_disturb_message_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.txi_no_disturb_title));
        setDefaultBackButton();
        setRightTextButton(getResources().getString(R.string.txi_notice_detail_list_all_read), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Read through the static accessor because this code runs inside an anonymous
                // listener.
                TXIMNoticeBoxTupleNoDisturb tupleNoDisturb = TXIMNoDisturbMessageListActivity.getNoDisturbTuple(TXIMNoDisturbMessageListActivity.this);
                if (tupleNoDisturb != null) {
                    for (TXIMNoticeBoxTuple item : tupleNoDisturb.getNoDisturbNoticeBoxes()) {
                        TXIMManager manager = TXIMManager.getInstance();
                        Long senderId = item.senderId;
                        // Throws NullPointerException if a box has no sender id or type, which
                        // stops the loop for the remaining boxes.
                        Intrinsics.checkNotNullExpressionValue(senderId, "item.senderId");
                        long senderIdValue = senderId;
                        Integer senderType = item.senderType;
                        Intrinsics.checkNotNullExpressionValue(senderType, "item.senderType");
                        manager.queryConversationsByUser(senderIdValue, senderType, ErrorToastCallback.INSTANCE, null);
                    }
                }

            }
        });
        this.initFragment();
    }

    public final void initFragment() {
        if (this.getIntent() != null) {
            // The key must match Companion.EXTRA_NO_DISTURB_LIST_MODEL, which start uses to store
            // the tuple.
            this.noDisturbTuple = (TXIMNoticeBoxTupleNoDisturb)this.getIntent().getSerializableExtra("intent.notice.no.disturb.list.model");
        }

        NoticeListFragment fragment = NoticeListFragment.newInstance(this, true);
        this.listFragment = fragment;
        // A null fragment is kept in listFragment but never added.
        if (fragment != null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.fl_no_disturb, fragment).commit();
        }

    }

    public static final TXIMNoticeBoxTupleNoDisturb getNoDisturbTuple(TXIMNoDisturbMessageListActivity activity) {
        return activity.noDisturbTuple;
    }

    public static final class Companion {
        private final String EXTRA_NO_DISTURB_LIST_MODEL = "intent.notice.no.disturb.list.model";

        public final void start(CampusContext txContext, TXIMNoticeBoxTupleNoDisturb tupleNoDisturb) {
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            Intrinsics.checkNotNullParameter(tupleNoDisturb, "tupleNoDisturb");
            Intent intent = new Intent(txContext.getAndroidContext(), TXIMNoDisturbMessageListActivity.class);
            intent.putExtra(this.EXTRA_NO_DISTURB_LIST_MODEL, tupleNoDisturb);
            // Also copies the campus from txContext into the intent through CampusUtils.
            CampusUtils.putCampusToIntent(intent, txContext);
            txContext.getAndroidContext().startActivity(intent);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
