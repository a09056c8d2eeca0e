/*
 * Drives a lesson-detail screen for one course and lesson. The constructor calls init, which
 * fetches the lesson service from CampusComponents and registers with the view. loadLessonDetail
 * and saveRemark then send requests tagged with requestTag and report back to the view. The loaded
 * model is kept so the save callback can choose between two success callbacks. Each operation
 * cancels its own earlier request first, so at most one load and one save are in flight, and
 * destroy cancels both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;

/**
 * Loads lesson detail and saves its remark.
 */
public final class AuditionLessonDetailPresenter implements AuditionLessonDetailContract {
    public final long courseId;
    public final long lessonId;
    public final LessonDetailView view;
    /**
     * Set by init. The two request methods check it and throw if init has not run.
     */
    public LessonService lessonDataService;
    /**
     * Handles of the latest save and load, kept so that a repeat call or destroy can cancel them.
     */
    public RequestHandle remarkRequest;
    public RequestHandle loadRequest;
    /**
     * Last successfully loaded detail. It stays null until a load succeeds, and a successful save
     * reads its adjustFlag.
     */
    public TXELessonDetailModel lessonDetail;
    /**
     * Passed with every request. It is a new Object per presenter and is cleared in destroy.
     */
    public Object requestTag;

    @Override
    public void loadLessonDetail() {
        // Any earlier load is cancelled so only the latest response updates the view.
        RequestHandle loadRequest = this.loadRequest;
        if (loadRequest != null) {
            loadRequest.cancel();
        }

        this.view.showLoading();
        LessonService dataService = this.lessonDataService;
        // The service is set in init, which the constructor calls; null here means init did not
        // run.
        if (dataService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataService");
            throw null;
        }

        // The returned handle replaces the stored one, so the next load or destroy cancels this
        // request.
        this.loadRequest = dataService.requestLessonDetail(this.requestTag, this.courseId, this.lessonId, new ServiceDataRequester.ModelCallback<TXELessonDetailModel>() {
            @Override
            public final void onModelResult(RequestResult rt, TXELessonDetailModel model, Object userData) {
                // Responses that arrive after the view is gone are dropped.
                if (!AuditionLessonDetailPresenter.this.view.isActive()) {
                    return;
                }

                AuditionLessonDetailPresenter.this.view.hideLoading();
                // A code of 0 means success; the model is kept so a later remark save can read its
                // adjust flag.
                if (rt.code == 0L) {
                    lessonDetail = model;
                    LessonDetailView lessonView = AuditionLessonDetailPresenter.this.view;
                    // Throws if the model is null even though the code says success.
                    Intrinsics.checkNotNullExpressionValue(model, "model");
                    lessonView.showLessonDetail(model);
                } else {
                    LessonDetailView lessonView = AuditionLessonDetailPresenter.this.view;
                    Intrinsics.checkNotNullExpressionValue(rt, "result");
                    lessonView.showLoadError(rt);
                }
            }
        }, null);
    }

    @Override
    public void saveRemark(String remark) {
        // Throws on a null remark before any earlier save is cancelled or a loading state is
        // shown.
        Intrinsics.checkNotNullParameter(remark, "remark");
        // Cancels a pending save so overlapping saves do not both report back.
        RequestHandle remarkRequest = this.remarkRequest;
        if (remarkRequest != null) {
            remarkRequest.cancel();
        }

        this.view.showLoading();
        LessonService dataService = this.lessonDataService;
        if (dataService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataService");
            throw null;
        }

        // The handle is stored for the same reason as in loadLessonDetail: the next save or
        // destroy can cancel it.
        this.remarkRequest = dataService.updateLessonRemark(this.requestTag, this.courseId, this.lessonId, remark, new ServiceDataRequester.DataCallback() {
            @Override
            public final void onDataBack(RequestResult rt, Object userData) {
                if (!AuditionLessonDetailPresenter.this.view.isActive()) {
                    return;
                }

                AuditionLessonDetailPresenter.this.view.hideLoading();
                if (rt.code == 0L) {
                    TXELessonDetailModel detail = AuditionLessonDetailPresenter.this.lessonDetail;
                    // With no loaded detail a successful save shows nothing.
                    if (detail != null) {
                        // Bit 0 of adjustFlag selects the audition save-success callback;
                        // otherwise the generic save-success one.
                        if ((detail.adjustFlag & 1) == 1) {
                            AuditionLessonDetailPresenter.this.view.finishAuditionSaved();
                        } else {
                            AuditionLessonDetailPresenter.this.view.finishSaved();
                        }
                    }
                } else {
                    LessonDetailView lessonView = AuditionLessonDetailPresenter.this.view;
                    Intrinsics.checkNotNullExpressionValue(rt, "result");
                    lessonView.showSaveError(rt);
                }
            }
        }, null);
    }

    /**
     * Cancels both requests and drops the tag so no callback reaches the view after teardown.
     */
    @Override
    public void destroy() {
        RequestHandle loadRequest = this.loadRequest;
        if (loadRequest != null) {
            loadRequest.cancel();
        }

        // Nulling the handles means a later destroy or request skips the cancel of requests
        // already cancelled here.
        this.loadRequest = null;
        RequestHandle remarkRequest = this.remarkRequest;
        if (remarkRequest != null) {
            remarkRequest.cancel();
        }

        this.remarkRequest = null;
        this.requestTag = null;
    }

    @Override
    public void init() {
        // view.getTxContext must already work while the constructor runs, because init is called
        // from it.
        CampusComponents components = CampusComponents.getInstance(this.view.getTxContext());
        Intrinsics.checkNotNullExpressionValue(components, "TXEDataServiceManager.get(mView.getTxContext())");
        // getSettingsService supplies the single LessonService used for both detail and remark
        // requests.
        LessonService service = components.getSettingsService();
        Intrinsics.checkNotNullExpressionValue(service, "TXEDataServiceManager.ge\u2026text()).lessonDataService");
        this.lessonDataService = service;
        // Registration comes after the service is set, so a view that calls back into the
        // presenter from setPresenter finds a service ready.
        this.view.setPresenter(this);
    }

    /**
     * Static accessors that take the presenter as an argument. They read or write the same fields
     * the callbacks use directly.
     */
    public static final TXELessonDetailModel getLessonDetail$p(AuditionLessonDetailPresenter $this) {
        return $this.lessonDetail;
    }

    public static final LessonDetailView getView$p(AuditionLessonDetailPresenter $this) {
        return $this.view;
    }

    public static final void setLessonDetail$p(AuditionLessonDetailPresenter $this, TXELessonDetailModel lessonDetail) {
        $this.lessonDetail = lessonDetail;
    }

    /**
     * A fresh tag per presenter groups its requests; init then fetches the service and registers
     * with the view.
     */
    public AuditionLessonDetailPresenter(LessonDetailView mView, long courseId, long lessonId) {
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.view = mView;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.requestTag = new Object();
        // Runs last because init reads view, which must be assigned first.
        this.init();
    }
}
