/*
 * List cell for repository entries, bound through data binding. initView must run before bindData,
 * because bindData writes to the binding created there. bindData remembers the model for the
 * check-mark click, highlights the keyword from keywordProvider, and picks a logo or thumbnail. It
 * then asks the optional callback whether the file is checked and whether it may still be
 * selected. Views are reset on every bind because cells are reused for different rows.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.constant.TXModelConst;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;
import com.baijiahulian.tianxiao.model.TXStorageModel;

/**
 * Row of a repository list: a repository, a folder or a file (image 2, audio 3, video 4, other).
 * Images and videos show their thumbnail, the rest a type logo. The name highlights the current
 * search keyword. With a callback, files get a check mark that toggles their selection; a file
 * that cannot be selected any more (its kind is full) is shown dimmed.
 */
public class RepoFileCell implements CellHolder<TXRepoFileModel> {

    public interface Callback {
        void onCheckClick(TXRepoFileModel model, View v);

        boolean isSelected(TXRepoFileModel model);

        boolean isSelectable(TXRepoFileModel model);
    }

    /**
     * Both may be null. Without callback no check mark appears; without keywordProvider names are
     * never highlighted.
     */
    public Callback callback;
    public SessionKeyProvider keywordProvider;
    public TxCellRepoFileBinding binding;
    public TXRepoFileModel model;

    public RepoFileCell() {
    }

    public RepoFileCell(Callback callback, SessionKeyProvider keywordProvider) {
        this.callback = callback;
        this.keywordProvider = keywordProvider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_repo_file;
    }

    @Override
    public void initView(View v) {
        // A single click listener is set up here and reads the model field at click time, so it
        // always acts on the row bound last.
        binding = DataBindingUtil.bind(v);
        binding.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After bindData(null) the model is null, so a click on the check mark does
                // nothing.
                if (callback != null && model != null) {
                    callback.onCheckClick(model, v);
                }
            }
        });
    }

    @Override
    public void bindData(TXRepoFileModel data, boolean selected) {
        model = data;
        // A null entry returns before any view is touched, so the row keeps what it showed before.
        if (data == null) {
            return;
        }
        // The keyword is read on each bind, so a new search term takes effect as rows rebind. An
        // empty keyword shows the plain name.
        String keyword = keywordProvider == null ? null : keywordProvider.getSessionKey();
        if (TextUtils.isEmpty(keyword)) {
            binding.tvFileName.setText(data.name);
        } else {
            TextHighlighter.highlightText(binding.tvFileName, data.name, keyword);
        }

        TXStorageModel storage = data.storageVO;
        // isFile needs a storage record as well, so a file entry without storageVO falls through
        // to the generic file logo.
        boolean isFile = data.type == TXModelConst.TXRepoType.FILE && storage != null;
        // Reset to logo only; showThumbnail reveals the thumbnail again only for a non-empty url.
        binding.ivThumbnail.setVisibility(View.GONE);
        binding.ivTypeLogo.setVisibility(View.VISIBLE);
        if (data.type == TXModelConst.TXRepoType.REPO) {
            binding.ivTypeLogo.setImageResource(R.drawable.tx_ic_repo_type_repo);
        } else if (data.type == TXModelConst.TXRepoType.DIRECTORY) {
            binding.ivTypeLogo.setImageResource(R.drawable.tx_ic_repo_type_folder);
        } else if (isFile && storage.type == 2) {
            showThumbnail(storage.url, R.drawable.tx_ic_repo_type_image);
        } else if (isFile && storage.type == 4) {
            showThumbnail(storage.coverUrl, R.drawable.tx_ic_repo_type_video);
        } else if (isFile && storage.type == 3) {
            binding.ivTypeLogo.setImageResource(R.drawable.tx_ic_repo_type_audio);
        } else {
            binding.ivTypeLogo.setImageResource(R.drawable.tx_ic_repo_type_file);
        }

        // Only image (2), audio (3) and video (4) files get a check mark; other files and all
        // folders and repositories hide it.
        if (callback != null && isFile && (storage.type == 2 || storage.type == 3 || storage.type == 4)) {
            boolean checked = callback.isSelected(data);
            binding.label.setVisibility(View.VISIBLE);
            binding.label.setBackgroundResource(checked ? R.drawable.tx_radio_checked : R.drawable.tx_radio_unchecked);
            // A checked file stays enabled even when nothing more may be selected, so the user can
            // always uncheck it. For example, checked=false and isSelectable=false gives a
            // disabled mark at 0.4 alpha.
            binding.label.setEnabled(checked || callback.isSelectable(data));
            binding.label.setAlpha(binding.label.isEnabled() ? 1f : 0.4f);
        } else {
            binding.label.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder logo is set first, so an empty url leaves just the type logo with the
     * thumbnail hidden.
     */
    public final void showThumbnail(String url, int placeholder) {
        binding.ivTypeLogo.setImageResource(placeholder);
        if (!TextUtils.isEmpty(url)) {
            binding.ivThumbnail.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(url, binding.ivThumbnail, ImageHelper.createColorPlaceholderOptions());
        }
    }
}
