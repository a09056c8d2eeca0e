/*
 * Binds one trace record to a list cell: the creator's avatar and name, the time, the rich-text
 * content, a "more" button, colored tags chosen by record type, and, for type 0 records, an audio
 * fetch prompt. initView must run before bindData because it creates the binding that every bind
 * step uses. The listener decides whether the more button shows and receives image, more and
 * audio-request clicks. Every bind resets the parts a reused cell could otherwise carry over.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTraceModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

public class TraceCell implements CellHolder<TXCTraceModel> {

    /**
     * Null until initView binds the item view.
     */
    public TxcCellTraceBinding binding;
    public TraceCellListener listener;
    public CampusContext campus;

    public TraceCell(CampusContext campus, TraceCellListener listener) {
        this.campus = campus;
        this.listener = listener;
    }

    /**
     * Applies only to call types 1 and 2 with call status 1. It parses the content as a JSON array
     * and skips elements that are not audio models of type 3. The first audio element decides the
     * result, and the method returns after it. If that element has a value, nothing is shown. If
     * the value is empty, the load view is shown with text for the None, Ing or TryAgain state.
     * Any other state keeps the view's previous text but still makes it visible.
     */
    public final void bindAudioContent(final TXCTraceModel traceModel) {
        if ((traceModel.callType == 1 || traceModel.callType == 2) &&
                traceModel.callStatus == 1) {

            JsonArray contentArray = JsonUtils.parseArray(traceModel.content);
            if (contentArray != null && contentArray.size() > 0) {
                for (JsonElement element : contentArray) {
                    final TXRichTextLocalModel audioModel = TXRichTextLocalModel.modelWithJson(element);
                    // type 3 is the audio element
                    if (audioModel == null || audioModel.type != 3) {
                        continue;
                    }
                    if (TextUtils.isEmpty(audioModel.value)) {
                        if (traceModel.recordStats == TXCrmModelConst.RecordStats.None) {
                            binding.audioLoadView.setStateText(binding.getRoot().getContext().getString(R.string.txc_trace_get_audio));
                            binding.audioLoadView.stopLoading();
                        } else if (traceModel.recordStats == TXCrmModelConst.RecordStats.Ing) {
                            binding.audioLoadView.setStateText(binding.getRoot().getContext().getString(R.string.txc_trace_get_audio_loading));
                            binding.audioLoadView.startLoading();
                        } else if (traceModel.recordStats == TXCrmModelConst.RecordStats.TryAgain) {
                            binding.audioLoadView.setStateText(binding.getRoot().getContext().getString(R.string.txc_trace_get_audio_again));
                            binding.audioLoadView.stopLoading();
                        }
                        binding.audioLoadView.setVisibility(View.VISIBLE);
                        binding.audioLoadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The state is read from the model when the click happens, so
                                // clicks during Ing do nothing and a click after the state returns
                                // to None or TryAgain does request the audio.
                                if (traceModel.recordStats == TXCrmModelConst.RecordStats.None || traceModel.recordStats == TXCrmModelConst.RecordStats.TryAgain) {
                                    if (listener != null) {
                                        listener.onAudioRequested(traceModel, audioModel.storageId);
                                    }
                                }
                            }
                        });
                    }
                    // Returning here means that a second audio element in the same content is
                    // never examined.
                    return;
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_trace;
    }

    @Override
    public void initView(View itemView) {
        // The view is cast to the generated binding for R.layout.txc_cell_trace, which
        // getLayoutRes supplies.
        binding = (TxcCellTraceBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindData(final TXCTraceModel traceModel, boolean isSelected) {
        // A null model returns before anything is rebound, so the views keep whatever the cell
        // last showed.
        if (traceModel == null) {
            return;
        }
        if (traceModel.creator != null) {
            ImageLoader.displayImage(traceModel.creator.avatarUrl, binding.avatarView, ImageHelper.createAvatarOptions());
            binding.tvName.setText(traceModel.creator.name);
        } else {
            // With no creator, the avatar and name are still rebound rather than skipped, so a
            // reused cell does not show the previous creator.
            ImageLoader.displayImage("", binding.avatarView, ImageHelper.createAvatarOptions());
            binding.tvName.setText("");
        }
        binding.tvTime.setText(traceModel.createTime.r());
        binding.commentView.setTxContent(this.campus);
        binding.commentView.parseRichText(traceModel.isDraft, traceModel.content, traceModel.id);
        binding.commentView.setListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> photoViews, List<TXMediaModel> medias, int index) {
                if (listener != null)
                    listener.onImageBrowse(photoViews, medias, index);
            }
        });

        // Visibility is asked of the listener on each bind. The click handler is attached in every
        // case and checks again for a null listener.
        binding.imageView.setVisibility(listener != null && listener.canShowAction(traceModel) ? View.VISIBLE : View.GONE);
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(view, traceModel);
                }
            }
        });

        // The load view is hidden before the type branches, so only bindAudioContent, on the type
        // 0 path, can show it again.
        binding.audioLoadView.setVisibility(View.GONE);

        // Type 0 hides all tags and checks for audio, type 1 sets tags from the record, and type 2
        // hides all tags. Any other type leaves the tag visibility from the cell's previous
        // binding.
        if (traceModel.type == 0) {
            binding.tvBlueTag.setVisibility(View.GONE);
            binding.tvYellowTage.setVisibility(View.GONE);
            binding.tvGreenTag.setVisibility(View.GONE);

            bindAudioContent(traceModel);
        } else if (traceModel.type == 1) {
            // The blue tag is shown only when TraceModelConverter.c returns non-empty text for the
            // communicate type.
            String communicate = TraceModelConverter.c(traceModel.communicateType);
            if (TextUtils.isEmpty(communicate)) {
                binding.tvBlueTag.setVisibility(View.GONE);
            } else {
                binding.tvBlueTag.setVisibility(View.VISIBLE);
                binding.tvBlueTag.setText(communicate);
            }
            // The yellow and green tags follow their own TRUE flags independently of each other,
            // and their text is set even when they are hidden.
            binding.tvYellowTage.setVisibility(traceModel.growthComment == TXModelConst.BoolType.TRUE ? View.VISIBLE : View.GONE);
            binding.tvYellowTage.setText(binding.getRoot().getContext().getString(R.string.txc_trace_growth_record));
            binding.tvGreenTag.setVisibility(traceModel.addToGrowthRecord == TXModelConst.BoolType.TRUE ? View.VISIBLE : View.GONE);
            binding.tvGreenTag.setText(binding.getRoot().getContext().getString(R.string.txc_trace_student_center));
        } else if (traceModel.type == 2) {
            binding.tvBlueTag.setVisibility(View.GONE);
            binding.tvYellowTage.setVisibility(View.GONE);
            binding.tvGreenTag.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks from the cell to its host. canShowAction is queried on every bind, and the others
     * fire on user clicks.
     */
    public interface TraceCellListener {

        void onImageBrowse(List<View> photoViews, List<TXMediaModel> photos, int position);

        void onAudioRequested(TXCTraceModel traceOrder, long audioId);

        void onMoreClick(View moreView, TXCTraceModel traceOrder);

        boolean canShowAction(TXCTraceModel traceOrder);

    }

}
