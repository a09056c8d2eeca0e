/*
 * List cell for files already chosen, bound through data binding; initView must run before
 * bindData. The callback receives remove clicks from the label and preview clicks from the content
 * area. Both clicks use the model stored by the last bindData. Unlike RepoFileCell, only
 * storageVO.type decides the picture; the entry's own type is not checked.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXStorageModel;

/**
 * Row of the selected-files screen: thumbnail or type logo and name, a remove button, and a
 * click on the row previews the file.
 */
public class RepoFileSelectedCell implements CellHolder<TXRepoFileModel> {

    public interface Callback {
        void onRemoveClick(TXRepoFileModel model);

        void onPreviewClick(TXRepoFileModel model, View view);
    }

    public Callback callback;
    public TxCellRepoFileBinding binding;
    public TXRepoFileModel model;

    public RepoFileSelectedCell(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_repo_file;
    }

    @Override
    public void initView(View v) {
        binding = DataBindingUtil.bind(v);
        // The label's background is set to the delete icon once here, because every row of this
        // screen uses the label as its remove button.
        binding.label.setBackgroundResource(android.R.drawable.ic_delete);
        binding.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when no callback was given or the last bind was null.
                if (callback != null && model != null) {
                    callback.onRemoveClick(model);
                }
            }
        });
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && model != null) {
                    // Passes whichever image is showing: the thumbnail when visible, otherwise the
                    // type logo.
                    callback.onPreviewClick(model, binding.ivThumbnail.getVisibility() == View.VISIBLE ? binding.ivThumbnail : binding.ivTypeLogo);
                }
            }
        });
    }

    @Override
    public void bindData(TXRepoFileModel data, boolean selected) {
        model = data;
        // A null entry leaves the views as they were and disables both clicks through the null
        // model.
        if (data == null) {
            return;
        }
        binding.tvFileName.setText(data.name);
        // The thumbnail is hidden first so a reused row never keeps the previous file's picture.
        binding.ivThumbnail.setVisibility(View.GONE);
        TXStorageModel storage = data.storageVO;
        // A missing storage record counts as type 0, which gives the generic file logo and no
        // thumbnail.
        int type = storage == null ? 0 : storage.type;
        // Images use their own url and videos their cover; audio and other types have no
        // thumbnail.
        String thumbnail = type == 2 ? storage.url : type == 4 ? storage.coverUrl : null;
        binding.ivTypeLogo.setImageResource(type == 2 ? R.drawable.tx_ic_repo_type_image
                : type == 3 ? R.drawable.tx_ic_repo_type_audio
                : type == 4 ? R.drawable.tx_ic_repo_type_video : R.drawable.tx_ic_repo_type_file);
        if (!TextUtils.isEmpty(thumbnail)) {
            binding.ivThumbnail.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(thumbnail, binding.ivThumbnail, ImageHelper.createColorPlaceholderOptions());
        }
    }
}
