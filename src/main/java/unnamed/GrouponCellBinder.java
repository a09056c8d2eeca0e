/*
 * Fills one groupon list cell from a TXMGrouponModel. initView stores the root view and must run
 * before bindData, which looks up every child by id on each call. It writes the title, cover,
 * styled group price, struck-through original price, session count, date range, tags, counters and
 * a status badge. A negative max count shows the unlimited tag, zero hides it, and a positive
 * count shows the number. Status codes 0 to 4 each pick a badge, and any other code reuses the
 * closed badge.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGrouponModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupon.TXMGrouponTitleView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public final class GrouponCellBinder implements CellHolder<TXMGrouponModel> {
    public View mRootView;

    @Override
    public void initView(View view) {
        this.mRootView = view;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txm_cell_groupon_list;
    }

    @Override
    public void bindData(
            final TXMGrouponModel model,
            boolean isInverse) {
        // A null model returns before any view is touched, so the cell keeps whatever its previous
        // bind showed.
        if (model == null) return;
        ((TXMGrouponTitleView)mRootView.findViewById(R.id.tv_groupon_name)).setTitleAndCount(model.name,model.unit);
        ImageLoader.displayImage(
                model.coverUrl,
                (TXRoundImageView) mRootView.findViewById(R.id.iv_cover),
                ImageHelper.createPlaceholderOptions()
        );
        // price text
        String priceText = mRootView.getContext().getString(
                R.string.tx_money_text, MoneyFormatter.format(model.groupPrice)
        );
        // The spans need the formatted price to have at least three characters; a shorter text
        // gives the second span a negative start and setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
        // The first character gets 11dp and the last three get 10dp; for a 7-character text the
        // spans cover index 0 to 1 and 4 to 7.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(11.0f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dpToPx(10.0f)),
                builder.length() - 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ((TextView) mRootView.findViewById(R.id.tv_groupon_price)).setText(builder);
        // original price text
        ((TextView) mRootView.findViewById(R.id.tv_original_price)).setText(mRootView.getContext().getString(
                R.string.tx_money_text, MoneyFormatter.format(model.originalPrice)
        ));
        ((TextView) mRootView.findViewById(R.id.tv_original_price)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // count text
        TextView countView = (TextView) mRootView.findViewById(R.id.tv_count);
        // Starts empty so any charge type and unit pair not matched below clears the text left in
        // a reused cell.
        String countText = "";
        // chargeType 2 uses the hour string for chargeUnit 2 and the frequency string for
        // chargeUnit 1; chargeType 1 uses the frequency string whatever the unit; both are
        // formatted with model.freq.
        if (model.chargeType == 2) {
            if (model.chargeUnit == 2) countText = mRootView.getContext().getString(
                    R.string.txm_groupon_course_count_hour,
                    model.freq
            );
            else if (model.chargeUnit == 1) countText = mRootView.getContext().getString(
                    R.string.txm_groupon_course_count_freq,
                    model.freq
            );
        }
        else if (model.chargeType == 1) countText = mRootView.getContext().getString(
                R.string.txm_groupon_course_count_freq,
                model.freq
        );
        countView.setText(countText);
        // time text
        String timeText;
        // Both times must be non-null; a zero millisecond value at either end counts as unset, so
        // the date range is only formatted when both ends are set.
        if (model.startTime.getMillis() == 0
                || model.endTime.getMillis() == 0) {
            timeText = mRootView.getContext().getString(
                    R.string.txm_groupon_time_not_set_tips
            );
        }
        else {
            timeText = mRootView.getContext().getString(
                    R.string.txm_groupon_date_range,
                    model.startTime.formatDate(), model.endTime.formatDate()
            );
        }
        ((TextView) mRootView.findViewById(R.id.tv_time)).setText(timeText);
        // max count text
        if (model.maxCount < 0) {
            ((TextView) mRootView.findViewById(R.id.tv_tag_max)).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.tv_tag_max)).setText(mRootView.getContext().getString(
                    R.string.txm_groupon_max_count_no_limit
            ));
        }
        else if (model.maxCount == 0) {
            ((TextView) mRootView.findViewById(R.id.tv_tag_max)).setVisibility(View.GONE);
        }
        else {
            ((TextView) mRootView.findViewById(R.id.tv_tag_max)).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.tv_tag_max)).setText(mRootView.getContext().getString(
                    R.string.txm_groupon_max_count, model.maxCount
            ));
        }
        ((TextView) mRootView.findViewById(R.id.tv_tag_type)).setText(model.type);
        ((TextView) mRootView.findViewById(R.id.tv_tag_theme)).setText(model.theme);
        ((TextView) mRootView.findViewById(R.id.tv_success_count)).setText(String.valueOf(model.studentCount));
        ((TextView) mRootView.findViewById(R.id.tv_join_count)).setText(String.valueOf(model.joinCount));
        ((TextView) mRootView.findViewById(R.id.tv_browse_count)).setText(String.valueOf(model.browseCount));
        // status image
        ((CommonImageView) mRootView.findViewById(R.id.iv_status)).setBackgroundResource(
                model.status == 1 ? R.drawable.txm_ic_groupon_notyet_begin :
                        model.status == 2 ? R.drawable.txm_ic_groupon_ongoing :
                                model.status == 3 ? R.drawable.txm_ic_groupon_closed :
                                        model.status == 4 ? R.drawable.txm_ic_groupon_finished :
                                                model.status == 0 ? R.drawable.txm_ic_groupon_draft : R.drawable.txm_ic_groupon_closed
        );
    }
}
