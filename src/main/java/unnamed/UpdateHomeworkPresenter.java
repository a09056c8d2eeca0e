/*
 * Runs the edit screen for an existing homework or notice. The constructor fills the view from the
 * stored title and content. Once UploadPresenter has uploaded the media, onUploadsFinished sends
 * the new title and rich-text JSON to the service. On success it posts a TimedEntry whose
 * timestamp carries the homework id, whose key is the title and whose value is the JSON.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a posted homework or notice: the media are uploaded first (UploadPresenter), then title
 * and content are saved and a TimedEntry tells the open screens. A posted one has no draft.
 */
public class UpdateHomeworkPresenter extends UploadPresenter {

    public long homeworkId;
    public int type;
    public String title;
    public String content;

    public UpdateHomeworkPresenter(ClassZoomEditView view, long homeworkId, int type, String title, String content) {
        super(view);
        this.homeworkId = homeworkId;
        this.type = type;
        this.title = title;
        this.content = content;

        view.showTitle(title);
        view.showContent(content);
        view.setDraftEnabled(false);
        // Type 0 is a homework (as the settings and detail screens read it); 1 is a notice.
        if (type == 0)
            view.setHomeworkHints();
        else
            view.setNoticeHints();
    }

    @Override
    public void onUploadsFinished(final String title, @NonNull List<TXRichTextLocalModel> contentModels) {
        // Cancels any save still running, so only the latest request can report back.
        if (currentTask != null)
            currentTask.cancel();

        view.showLoading();
        List richTextModels = new ArrayList<>();
        for (TXRichTextLocalModel localModel : contentModels) {
            richTextModels.add(localModel.getRichTextModel());
        }
        // The local models are reduced to their rich-text models before serialising, so only that
        // part reaches the service.
        final String json = JsonUtils.toJson(richTextModels);
        currentTask = service.requestHomeworkStatusUpdate(lock, homeworkId, title, json, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object data) {
                // If the screen is gone the reply is dropped, and the loading indicator is not
                // hidden.
                if (!view.isActive())
                    return;

                view.hideLoading();
                if (rt.code == 0) {
                    TimedEntry entry = new TimedEntry();
                    entry.timestamp = homeworkId;
                    entry.key = title;
                    entry.value = json;
                    EventUtils.postEvent(entry);
                    view.onPublishSuccess();
                } else {
                    rt.showError();
                }
            }
        }, null);
    }

    @Override
    public void saveDraft(String title, List<TXRichTextLocalModel> contentModels) {
        // A posted homework keeps no draft; the draft button stays disabled.
    }

    @Override
    public void close(String titleNow, List<TXRichTextLocalModel> contentModelsNow) {
        // The original content string is parsed again on every close, so the comparison is against
        // what was loaded, not what was last saved.
        List<TXRichTextLocalModel> contentModels = parseModels(this.content);
        if (TextUtils.equals(titleNow, this.title) && contentModelsNow.equals(contentModels))
            view.close();
        else
            view.confirmClose();
    }

    @Override
    public void updateButtons(String title, List<TXRichTextLocalModel> contentModels) {
        // Submit is enabled if either part has something. Example: an empty title with one content
        // model gives true; an empty title with a null or empty list gives false.
        view.setSubmitEnabled(!TextUtils.isEmpty(title) || (contentModels != null && !contentModels.isEmpty()));
    }
}
