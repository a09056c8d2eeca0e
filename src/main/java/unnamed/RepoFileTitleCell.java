/*
 * Fills the title row of a repository file list with how many items of the row's storage type are
 * selected against that type's limit, read from the MediaSelection instance for the given
 * selection type.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRepoFileModel;

public class RepoFileTitleCell implements CellHolder<TXRepoFileModel> {
    private TextView titleView;
    private MediaSelection selection;

    public RepoFileTitleCell(int mediaSelectionType) {
        selection = MediaSelection.getInstance(mediaSelectionType);
    }

    @Override
    public void initView(View cellView) {
        titleView = (TextView) cellView.findViewById(R.id.tv_repo_title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_repo_file_selected_title;
    }

    @Override
    public void bindData(TXRepoFileModel data, boolean selected) {
        // Only group-title rows are filled; null or non-title data leaves the text as it was.
        if (data != null && data.isGroupTitle) {
            String title = "";
            if (data.storageType == 2) {
                title = titleView.getResources().getString(R.string.tx_image_selected_with_count, selection.imageCount, selection.imageLimit);
            } else if (data.storageType == 3) {
                // MediaSelection counts type 3 (audio) in videoCount against videoLimit, the audio
                // limit TXRepoIndexActivity passes there, and type 4 (video) in audioCount.
                title = titleView.getResources().getString(R.string.tx_audio_selected_with_count, selection.videoCount, selection.videoLimit);
            } else if (data.storageType == 4) {
                title = titleView.getResources().getString(R.string.tx_video_selected_with_count, selection.audioCount, selection.audioLimit);
            }
            // A storage type other than 2, 3 or 4 sets an empty title.
            titleView.setText(title);
        }
    }
}
