/*
 * Builds a new lesson from form input and publishes it through the campus's ChatManager. Each
 * setter stores one field on the held lesson model and asks the view to redraw it; setLogo first
 * uploads the image and stores the returned url and storage id. publish checks logo, name,
 * description, category and start time in that order, shows the first failing tip, and only then
 * sends the create request; on success it fills in the server id and detail url and posts the
 * lesson as an event. destroy cancels only that create request.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LessonCreatePresenter implements LessonCreateContract {
    public LessonCreateView view;
    public Object owner;
    public TXWLLessonModel lesson;
    public ChatManager chatManager;
    public WeLiveApi api;
    /**
     * Set only by publish; the logo upload is not kept here, so destroy cannot cancel it.
     */
    public RequestHandle request;

    public LessonCreatePresenter(LessonCreateView view) {
        owner = new Object();
        lesson = new TXWLLessonModel();
        this.view = view;
        view.setPresenter(this);
        this.chatManager = ChatManager.getInstance(view.getTxContext());
        api = chatManager.getWeLiveApi();
        init();
    }

    @Override
    public void destroy() {
        if (null != request) {
            request.cancel();
        }
        owner = null;
    }

    @Override
    public void init() {
        // The start time defaults to now, so the minute check in publish passes when
        // submitting right away.
        lesson.startTime = new DateFormatter(new Date());
        view.showLesson(lesson);
    }

    @Override
    public void setName(String name) {
        lesson.name = name;
        view.showLesson(lesson);
    }

    @Override
    public void setCategory(TXWLCategoryModel category) {
        lesson.category = category;
        view.showLesson(lesson);
    }

    @Override
    public void setLogo(String filePath) {
        // An empty path is ignored without showing the loading state.
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        view.showLoading();
        api.uploadFileWithRange(owner, filePath, new ServiceDataRequester.ModelCallback<TXWLMediaModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXWLMediaModel entity, Object extra) {
                // Loading is hidden on both outcomes; on failure the lesson keeps its previous
                // logo.
                view.hideLoading();
                if (0 == rt.code) {
                    lesson.logoUrl = entity.url;
                    lesson.logoStorageId = entity.id;
                    view.showLesson(lesson);
                } else {
                    view.showMessage(rt.message);
                }
            }
        });
    }

    @Override
    public void setStartTime(DateFormatter dateFormatter) {
        lesson.startTime = dateFormatter;
        view.showLesson(lesson);
    }

    @Override
    public void publish() {
        if (StringUtils.isEmpty(this.lesson.logoUrl)) {
            view.showLogoEmptyTip();
        } else if (StringUtils.isEmpty(this.lesson.name)) {
            view.showTitleEmptyTip();
        } else if (StringUtils.isEmpty(this.lesson.description)) {
            view.showIntroduceEmptyTip();
        } else if (this.lesson.category.categoryId < 0) {
            view.showCategoryEmptyTip();
        } else if (this.lesson.startTime.getTimeMillis() / TimeUnit.MINUTES.toMillis(1) < new Date().getTime() / TimeUnit.MINUTES.toMillis(1)) {
            view.showStartTimeError();
        } else {
            view.showLoading();
            request = chatManager.createLesson(owner, lesson, new ServiceDataRequester.ModelCallback<TXWLLessonModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXWLLessonModel entity, Object extra) {
                    view.hideLoading();
                    if (0 == rt.code) {
                        lesson.id = entity.id;
                        lesson.detailUrl = entity.detailUrl;
                        // When the server returns no teacher name, the current account's name is
                        // used.
                        lesson.teacherName = TextUtils.isEmpty(entity.teacherName) ? TXAccountManager.getInstance().getAccountName() : entity.teacherName;
                        view.onPublishSuccess();
                        chatManager.postLessonEvent(lesson);
                    } else {
                        view.showMessage(rt.message);
                    }
                }
            });
        }
    }

    @Override
    public void setDescription(String description) {
        lesson.description = description;
        view.showLesson(lesson);
    }

    @Override
    public void setLessonType(int type) {
        lesson.type = type;
        view.showLesson(lesson);
    }

    @Override
    public boolean checkPassword(String password) {
        if (StringUtils.isEmpty(password)) {
            view.showPasswordEmptyTip();
        } else if (!password.matches("(\\w|\\d){6}")) {
            view.showPasswordErrorTip();
        } else {
            // The password is stored only after it passes both checks, and true is returned only
            // on this path.
            lesson.password = password;
            view.showLesson(lesson);
            return true;
        }
        return false;
    }

    @Override
    public TXWLLessonModel getLesson() {
        return lesson;
    }
}
