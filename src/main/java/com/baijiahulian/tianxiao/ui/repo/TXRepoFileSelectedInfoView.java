/*
 * Draws a bottom bar showing how many files a MediaSelection holds, three per-type counts against
 * their limits with the count part coloured, and an apply button. The host supplies a
 * SelectionListener for taps on the selected area and on apply. It calls updateCounts whenever the
 * selection may have changed. The apply button starts disabled, and updateCounts enables it only
 * while something is selected.
 */
package com.baijiahulian.tianxiao.ui.repo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

import unnamed.MediaSelection;

public class TXRepoFileSelectedInfoView extends LinearLayout {

    public TextView selectedCount, imageCount, audioCount, videoCount;
    public TextView applyButton;

    public SelectionListener listener;

    public TXRepoFileSelectedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated without a parent and then added to this layout with match-parent width and
        // wrap-content height.
        View top = LayoutInflater.from(context).inflate(R.layout.tx_layout_repo_file_selected_info, null);
        selectedCount = (TextView) top.findViewById(R.id.tv_file_selected_count);
        imageCount = (TextView) top.findViewById(R.id.tv_image_count);
        audioCount = (TextView) top.findViewById(R.id.tv_audio_count);
        videoCount = (TextView) top.findViewById(R.id.tv_video_count);
        applyButton = (TextView) top.findViewById(R.id.tv_apply);

        top.findViewById(R.id.tv_apply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onApplyClick();
            }
        });
        top.findViewById(R.id.ll_file_selected).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelectedClick();
            }
        });
        addView(top, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Stays disabled until updateCounts finds a selected count above zero.
        applyButton.setEnabled(false);

        // On screens narrower than 720 pixels the total selected count text is hidden, while the
        // per-type counts stay.
        if (com.baijiahulian.common.utils.DisplayUtils.getScreenWidthPixels(getContext()) < 720) {
            selectedCount.setVisibility(GONE);
        }
    }

    public void updateCounts(MediaSelection helper) {
        // A null selection leaves the bar unchanged.
        if (helper == null)
            return;
        // Each count view is shown only when the limit field read for it is above 0.
        imageCount.setVisibility(helper.imageLimit > 0 ? VISIBLE : GONE);
        audioCount.setVisibility(helper.videoLimit > 0 ? VISIBLE : GONE);
        videoCount.setVisibility(helper.audioLimit > 0 ? VISIBLE : GONE);

        int color = getResources().getColor(R.color.TX_CO_BLUE_1A91F2);
        ForegroundColorSpan select = new ForegroundColorSpan(color);

        SpannableString s = new SpannableString(getResources().getString(
                R.string.tx_view_comment_number, helper.imageCount, helper.imageLimit));
        // The coloured span covers as many leading characters as the count has digits; for
        // example, a count of 12 colours characters 0 to 2 of the formatted text. The same span
        // object is reused for all three strings.
        s.setSpan(select, 0, String.valueOf(helper.imageCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        imageCount.setText(s);

        s = new SpannableString(getResources().getString(
                R.string.tx_view_comment_number, helper.videoCount, helper.videoLimit));
        s.setSpan(select, 0, String.valueOf(helper.videoCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        audioCount.setText(s);

        s = new SpannableString(getResources().getString(
                R.string.tx_view_comment_number, helper.audioCount, helper.audioLimit));
        s.setSpan(select, 0, String.valueOf(helper.audioCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        videoCount.setText(s);

        selectedCount.setText(String.valueOf(helper.getSelectedCount()));

        applyButton.setEnabled(helper.getSelectedCount() > 0);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectedClick();

        void onApplyClick();
    }
}
