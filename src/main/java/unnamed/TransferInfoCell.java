/*
 * Cell holder for the remark row of the transfer sign-up list: initView binds the layout once,
 * then bindData fills it for type 2 rows. The row's backup remark and its pictures become text and
 * rich-text image entries for the content view. When neither is present, the cell shows an empty
 * hint and the whole card forwards taps to the listener; otherwise only the edit button does.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The remark card of the transfer sign-up list (rows of type 2, whose item is the backup remark
 * with its pictures). Tapping edit, or the empty card, hands the row to the listener.
 */
public class TransferInfoCell implements CellHolder<TXEEnrollCourseModelV2> {

    public final ThrowableCallback<TXEEnrollCourseModelV2, Unit> listener;
    public TxeCellTransferRemarkBindingImpl binding;

    public TransferInfoCell(ThrowableCallback<TXEEnrollCourseModelV2, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_transfer_remark;
    }

    @Override
    public void initView(View v) {
        // bindData uses this binding, so initView must run first.
        binding = DataBindingUtil.bind(v);
    }

    @Override
    public void bindData(final TXEEnrollCourseModelV2 item, boolean selected) {
        // A null item or a row of any other type leaves the views as they were last bound.
        if (item == null || item.type != 2) return;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.invoke(item);
            }
        };
        // An item of another class counts as no backup, which leads to the empty card.
        TXEEnrollBakUpModel backup = item.item instanceof TXEEnrollBakUpModel ? (TXEEnrollBakUpModel) item.item : null;
        String remark = backup == null ? null : backup.remark;
        List<TXRichTextLocalModel> images = new ArrayList<>();
        if (backup != null && backup.list != null) {
            for (TXEEnrollBakupPicModel pic : backup.list) {
                TXRichTextLocalModel m = new TXRichTextLocalModel();
                // image entry
                m.type = 2;
                m.value = pic.url;
                m.storageId = pic.storageId;
                images.add(m);
            }
        }
        // Set in both branches, even though the button is hidden when the card is empty.
        binding.tvEdit.setOnClickListener(click);
        if (TextUtils.isEmpty(remark) && images.isEmpty()) {
            binding.cvContent.setVisibility(View.GONE);
            binding.tvEdit.setVisibility(View.GONE);
            binding.tvRemarkEmpty.setVisibility(View.VISIBLE);
            binding.getRoot().setOnClickListener(click);
        } else {
            binding.cvContent.setVisibility(View.VISIBLE);
            binding.tvEdit.setVisibility(View.VISIBLE);
            binding.tvRemarkEmpty.setVisibility(View.GONE);
            // Clearing the root listener stops a reused view that was empty before from forwarding
            // taps; for example, a null remark with one picture gives one image entry and takes
            // this branch.
            binding.getRoot().setOnClickListener(null);
            binding.cvContent.bindContent(false, remark, null, images, null, null);
        }
    }
}
