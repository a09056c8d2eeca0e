/*
 * Drives the edit screen for a class post of homework or notice type. The constructor fills the
 * view from its arguments or from a saved draft. When uploads finish, onUploadsFinished submits
 * the post through the service. On success it deletes the draft, posts an event carrying the class
 * id and opens the success screen. Saving a draft stores the full local content models, and
 * closing compares the current input with what was loaded at start.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomAddResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.ArrayList;
import java.util.List;

public class ClassZoomHomeworkPresenter extends UploadPresenter {

    public long classId;
    public int type;
    public String title;
    public String content;
    public TXEClassZoomDraftModel draft;

    public ClassZoomHomeworkPresenter(ClassZoomEditView view, long classId, int type, String title, String content, TXEClassZoomDraftModel draft) {
        super(view);
        this.classId = classId;
        this.type = type;
        this.title = title;
        this.content = content;
        this.draft = draft;
        // A given draft overrides all four constructor arguments, so both the fields and the view
        // show the draft's values.
        if (draft != null) {
            this.type = draft.type;
            this.classId = draft.classId;
            this.title = draft.title;
            this.content = draft.content;
        }

        view.showTitle(this.title);
        view.showContent(this.content);
        view.setSubmitVisible(true);
        // Type 0 is homework (as the create dialog and the post model use it); 1 is a notice.
        if (this.type == 0)
            view.setHomeworkHints();
        else
            view.setNoticeHints();
    }

    @Override
    public void onUploadsFinished(final String title, @NonNull List<TXRichTextLocalModel> contentModels) {
        // Cancels any request still pending before starting a new one, so only the latest submit
        // reports back.
        if (currentTask != null)
            currentTask.cancel();

        view.showLoading();
        // Only the rich-text part of each local model is sent, whereas saveDraft serializes the
        // full local models.
        List richTextModels = new ArrayList<>();
        for (TXRichTextLocalModel localModel : contentModels) {
            richTextModels.add(localModel.getRichTextModel());
        }
        currentTask = service.requestHomeworkAdd(lock, type, title, JsonUtils.toJson(richTextModels), classId, new ServiceDataRequester.ModelCallback<TXEClassZoomAddResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXEClassZoomAddResultModel data, Object errorData) {
                // Drops the response without touching the view if the screen is no longer active.
                if (!view.isActive())
                    return;

                view.hideLoading();
                if (rt.code == 0) {
                    // The draft is removed only after a successful publish, so a failed submit
                    // keeps it for later.
                    if (draft != null)
                        service.removeDraft(draft);
                    EventUtils.postEvent(new LongHolder(classId));
                    view.openPublishSuccess(classId, data.homeworkId, type, title, data.className);
                } else {
                    rt.showError();
                }
            }
        }, null);
    }

    @Override
    public void saveDraft(String title, @NonNull List<TXRichTextLocalModel> contentModels) {
        // The first save creates a draft whose homeworkId comes from the generator, and later
        // saves overwrite that same object.
        if (draft == null) {
            draft = new TXEClassZoomDraftModel();
            draft.homeworkId = IdGenerator.generate(view.getTxContext());
        }
        draft.classId = classId;
        draft.type = type;
        draft.time = new DateFormatter(System.currentTimeMillis());
        draft.title = title;
        draft.content = JsonUtils.toJson(contentModels);
        service.saveDraft(draft);
        view.close();
    }

    @Override
    public void close(@NonNull String titleNow, List<TXRichTextLocalModel> contentModelsNow) {
        List<TXRichTextLocalModel> contentModels = parseModels(this.content);
        // Treats a null title and an empty title as unchanged; any other title or content
        // difference asks for confirmation instead of closing.
        if ((TextUtils.isEmpty(titleNow) && TextUtils.isEmpty(this.title) || TextUtils.equals(titleNow, this.title)) && contentModelsNow.equals(contentModels))
            view.close();
        else
            view.confirmClose();
    }

    @Override
    public void updateButtons(String title, List<TXRichTextLocalModel> contentModels) {
        // Submit needs a title or content, while draft needs both. For example, the title "Quiz"
        // with an empty list enables submit but not draft.
        view.setSubmitEnabled(!TextUtils.isEmpty(title) || (contentModels != null && !contentModels.isEmpty()));
        view.setDraftEnabled(!TextUtils.isEmpty(title) && contentModels != null && !contentModels.isEmpty());
    }
}
