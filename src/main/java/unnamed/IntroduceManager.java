/*
 * Keeps one manager per campus id in a static map. Each manager holds the introduce detail being
 * edited and passes loads, saves and drafts to the campus's IntroduceRepository. The detail is
 * shared state and must be set through setDetail before saveDetail, discardDraft or validateDetail
 * run. All three read it without a null check.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceMakingActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class IntroduceManager {

    /**
     * Instances stay here until clearInstances runs; nothing else removes them.
     */
    public static final ConcurrentHashMap<Long, IntroduceManager> instances = new ConcurrentHashMap<>();

    public IntroduceRepository repository;
    public TXMIntroduceDetailModel detail;

    public IntroduceManager(CampusContext campusContext) {
        this.repository = DataManager.getInstance(campusContext).getIntroduceRepository();
    }

    public static IntroduceManager getInstance(CampusContext campusContext) {
        // A null context maps to key -1, so all such callers share one instance.
        long key = -1;
        if (campusContext != null) {
            key = campusContext.getCampusId();
        }
        IntroduceManager instance = instances.get(key);
        if (instance == null) {
            instance = new IntroduceManager(campusContext);
            instances.put(key, instance);
        }
        return instance;
    }

    public static void clearInstances() {
        instances.clear();
    }

    public TXMIntroduceDetailModel getDetail() {
        return detail;
    }

    public void setDetail(TXMIntroduceDetailModel detail) {
        this.detail = detail;
    }

    public void loadDetail(TXMIntroduceMakingActivity activity, long activityId, Callbacks.ItemCallback<TXMIntroduceDetailModel> callback) {
        this.repository.fetchIntroduceDetail(activity, activityId, callback, null);
    }

    public void saveDetail(TXMIntroduceMakingActivity activity, Callbacks.ItemCallback<TXMIntroduceDetailModel> callback) {
        // An id of 0 marks a detail not yet created, so it goes to createIntroduce; any other id
        // goes to updateIntroduce.
        if (this.detail.id == 0) {
            this.repository.createIntroduce(activity, this.detail, callback);
        } else {
            this.repository.updateIntroduce(activity, this.detail, callback);
        }
    }

    public void discardDraft() {
        // Only a detail not yet created (id 0) is kept as a draft; nothing is saved for an
        // existing one.
        if (this.detail.id == 0) {
            this.repository.saveDraft(this.detail);
        }
    }

    public boolean validateDetail(Context context) {
        // Checks run in a fixed order and stop at the first failure, showing one toast for it and
        // returning false.
        if (StringUtils.isEmpty(detail.title)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_introduce_title_empty));
            return false;
        }
        if (StringUtils.isEmpty(detail.subTitle)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_introduce_subtitle_empty));
            return false;
        }
        // now is read once, so every time comparison uses the same instant.
        Date now = Calendar.getInstance().getTime();
        if (detail.startTime == null) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_introduce_start_time_empty));
            return false;
        } else if (detail.startTime.toDate().compareTo(now) < 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_luckdraw_start_time_invalid));
            return false;
        }
        if (detail.endTime == null) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_introduce_end_time_empty));
            return false;
        } else if (detail.endTime.toDate().compareTo(now) < 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_end_time_invalid));
            return false;
        }
        // End must be strictly after start: equal instants give compareTo 0 and fail.
        if (detail.endTime.toDate().compareTo(detail.startTime.toDate()) <= 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_end_time_error));
            return false;
        }
        // A null gift list and an empty one both fail.
        if (detail.gifts == null || detail.gifts.size() <= 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_introduce_gifts_empty));
            return false;
        }
        if (TextUtils.isEmpty(detail.detail)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_introduce_detail_empty));
            return false;
        }
        return true;
    }
}
