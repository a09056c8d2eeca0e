/*
 * Drives the edit screen when it edits a homework answer. The constructor hides the title, shows
 * the existing answer and disables drafts. Once the superclass reports that uploads are finished,
 * the content models become rich-text models, are serialised to JSON and are submitted. On
 * success, an event carrying the homework id and that JSON is posted before the screen is told the
 * answer was published.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits the answer of a homework: no title, no draft; the media are uploaded first
 * (UploadPresenter), then the answer is saved and a LongStringPair tells the open screens.
 */
public class AnswerPresenter extends UploadPresenter {

    public long homeworkId;
    public String answer;

    public AnswerPresenter(ClassZoomEditView view, long homeworkId, String answer) {
        super(view);
        this.homeworkId = homeworkId;
        this.answer = answer;

        view.setTitleVisible(false);
        view.setAnswerHints();
        view.showContent(answer);
        view.setDraftEnabled(false);
    }

    @Override
    public void onUploadsFinished(String title, @NonNull List<TXRichTextLocalModel> contentModels) {
        // Any request still running is cancelled, so only one submit is in flight.
        if (currentTask != null)
            currentTask.cancel();

        view.showLoading();
        List richTextModels = new ArrayList<>();
        for (TXRichTextLocalModel localModel : contentModels) {
            richTextModels.add(localModel.getRichTextModel());
        }
        // The same JSON string is both submitted and posted, so listeners receive exactly what was
        // sent.
        final String json = JsonUtils.toJson(richTextModels);
        currentTask = service.requestHomeworkSubmit(lock, homeworkId, json, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object data) {
                // The screen may have closed while the request ran; in that case nothing is
                // updated.
                if (!view.isActive())
                    return;

                view.hideLoading();
                if (rt.code == 0) {
                    LongStringPair pair = new LongStringPair();
                    // The homework id travels in the pair's timestamp field.
                    pair.timestamp = homeworkId;
                    pair.text = json;
                    EventUtils.postEvent(pair);
                    view.onPublishSuccess();
                } else {
                    rt.showError();
                }
            }
        }, null);
    }

    @Override
    public void saveDraft(String title, List<TXRichTextLocalModel> contentModels) {
        // An answer keeps no draft; the draft button stays disabled.
    }

    @Override
    public void close(String title, List<TXRichTextLocalModel> contentModelsNow) {
        // Closes at once when the content still equals the parsed original answer; any change asks
        // for confirmation first.
        if (contentModelsNow.equals(parseModels(this.answer)))
            view.close();
        else
            view.confirmClose();
    }

    @Override
    public void updateButtons(String title, List<TXRichTextLocalModel> contentModels) {
        // Submit is enabled only when there is at least one content model; the title plays no
        // part.
        view.setSubmitEnabled(contentModels != null && !contentModels.isEmpty());
    }
}
