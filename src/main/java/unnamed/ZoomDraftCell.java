/*
 * Shows one saved class-circle draft as a swipeable row with its title, formatted time and the
 * first text item of its rich-text content. Tapping the swiped-out delete button first closes the
 * swipe, then passes the draft to the listener. The static helper firstText scans the content JSON
 * and is usable without a cell.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.JsonElement;

/**
 * Row of the class-circle draft list: title, time and the first text of the content; swiping
 * shows a delete button, handed to the listener.
 */
public class ZoomDraftCell implements CellHolder<TXEClassZoomDraftModel> {

    public interface Listener {
        void onDeleteDraft(TXEClassZoomDraftModel draft);
    }

    public Listener listener;
    public ClassHomeworkDraftBinding binding;

    public ZoomDraftCell(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_draft_swipe;
    }

    @Override
    public void initView(View v) {
        binding = DataBindingUtil.bind(v);
    }

    @Override
    public void bindData(final TXEClassZoomDraftModel draft, boolean selected) {
        // A null draft leaves the row's earlier content in place.
        if (draft == null)
            return;
        binding.includedBinding.tvTitle.setText(draft.title);
        // A null time shows as an empty string instead of failing.
        binding.includedBinding.tvTime.setText(draft.time == null ? "" : draft.time.formatDateTime());
        binding.includedBinding.tvContent.setText(firstText(draft.content));
        // Replaced per bind, so the listener gets the draft currently shown.
        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before the listener runs, so it is not left swiped open.
                binding.swipeLayout.close();
                if (listener != null)
                    listener.onDeleteDraft(draft);
            }
        });
    }

    /**
     * The first text item (type 1) of the rich-text JSON, or "" when there is none.
     */
    public static String firstText(String json) {
        // Unparseable or absent content gives null here, which leads straight to "".
        com.google.gson.JsonArray items = JsonUtils.parseArray(json);
        if (items != null) {
            // Items are scanned in order, and the first one with a non-null model of type 1 and a
            // non-null value wins. For [image, text "hi", text "yo"] the result is "hi".
            for (JsonElement it : items) {
                TXRichTextLocalModel model = TXRichTextLocalModel.modelWithJson(it);
                if (model != null && model.type == 1 && model.value != null)
                    return model.value;
            }
        }
        // No items, or no text item, gives an empty string, never null.
        return "";
    }
}
