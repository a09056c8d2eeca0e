/*
 * Holds one editable lucky-draw model per campus while the draw is being made, validates it step
 * by step and sends it to the marketing API. forCampus returns the cached draft for a campus id,
 * and creates one with a repository from DataManager when none exists. setDetail must supply the
 * model before any other instance method runs, since they all read luckDraw. Each validate method
 * stops at the first broken rule, shows a toast naming it and returns false. An id of 0 marks a
 * draw not yet created on the server, and save, saveDraft and setStep branch on it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPrizeConfigModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawMakingActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class LuckDrawDraft {

    /**
     * Shared by all callers until clearCache runs; a null campus context is stored under key -1.
     */
    public static final ConcurrentHashMap<Long, LuckDrawDraft> draftsByCampus = new ConcurrentHashMap<>();

    public TXMLuckDrawDetailModel luckDraw;

    public MarketingApi repository;

    /**
     * Leaves luckDraw null, so call setDetail before save, validation or setStep.
     */
    public LuckDrawDraft(CampusContext campusContext) {
        this.repository = DataManager.getInstance(campusContext).getMarketingApi();
    }

    public static LuckDrawDraft forCampus(CampusContext campusContext) {
        long key = campusContext != null ? campusContext.getCampusId() : -1L;
        LuckDrawDraft draft = draftsByCampus.get(key);
        if (draft == null) {
            draft = new LuckDrawDraft(campusContext);
            draftsByCampus.put(key, draft);
        }
        return draft;
    }

    public static void clearCache() {
        draftsByCampus.clear();
    }

    public TXMLuckDrawDetailModel getDetail() {
        return luckDraw;
    }

    public void setDetail(TXMLuckDrawDetailModel luckDraw) {
        this.luckDraw = luckDraw;
    }

    public void loadDetail(TXMLuckDrawMakingActivity cxt, long luckDrawId,
                           final MarketingApi.ItemCallback<TXMLuckDrawDetailModel> callback) {
        // The fetched model goes only to the callback; store it with setDetail to edit it here.
        repository.fetchLuckDrawDetail(cxt, luckDrawId, callback, null);
    }

    public void save(TXMLuckDrawMakingActivity cxt, MarketingApi.ItemCallback<TXMLuckDrawDetailModel> callback) {
        // Id 0 means the server has no record yet, so the draw is created; any other id updates
        // that record.
        if (luckDraw.id == 0) {
            repository.createLuckDraw(cxt, luckDraw, callback);
        } else {
            repository.updateLuckDraw(cxt, luckDraw, callback);
        }
    }

    public void saveDraft() {
        // Only unsaved draws (id 0) are passed to saveDraftLuckDraw; draws that already exist are
        // left alone.
        if (luckDraw.id == 0) {
            repository.saveDraftLuckDraw(luckDraw);
        }
    }

    public void setStep(int step) {
        // The step is recorded only while the draw has not been created, the same rule saveDraft
        // follows.
        if (luckDraw.id == 0)
            luckDraw.step = step;
    }

    public boolean validateTimeRange(Context context) {
        // Both times are compared with this single instant, read once at the start.
        Date currentDate = Calendar.getInstance().getTime();
        if (luckDraw.startTime == null) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_start_time_empty));
            return false;
        }
        // A start before now fails. A start exactly equal to now passes, because compareTo returns
        // 0.
        if (luckDraw.startTime.toDate().compareTo(currentDate) < 0) {
            ToastUtil.showLegacy(context, context.getString(R.string.txm_luckdraw_start_time_invalid));
            return false;
        }
        if (luckDraw.endTime == null) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_end_time_invalid));
            return false;
        }
        if (luckDraw.endTime.toDate().compareTo(currentDate) < 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_end_time_invalid));
            return false;
        }
        // Uses <= 0, so an end equal to the start fails as well as one before it.
        if (luckDraw.endTime.toDate().compareTo(luckDraw.startTime.toDate()) <= 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_end_time_error));
            return false;
        }
        // The ad fields are checked only when the ad is shown.
        if (luckDraw.showAd) {
            if (TextUtils.isEmpty(luckDraw.adDescription)) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_title_empty));
                return false;
            }

            if (TextUtils.isEmpty(luckDraw.adUrl)) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_url_empty));
                return false;
            }

            // The prefix test also accepts https. The full WEB_URL match below must then pass too,
            // and both failures show the same message.
            if (!luckDraw.adUrl.startsWith("http")) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_url_error));
                return false;
            }

            Pattern pt = Patterns.WEB_URL;
            boolean isValid = pt.matcher(luckDraw.adUrl).matches();
            if (!isValid) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_url_error));
                return false;
            }
        }
        return true;
    }

    public boolean validateBasicInfo(Context context) {
        if (TextUtils.isEmpty(luckDraw.name)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_name_empty));
            return false;
        }
        if (TextUtils.isEmpty(luckDraw.description)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_description_empty));
            return false;
        }
        // Only a count of exactly 0 is rejected here.
        if (luckDraw.wechatLimitCount == 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_participate_count_error));
            return false;
        }
        if (TextUtils.isEmpty(luckDraw.detail)) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_detail_empty));
            return false;
        }
        return true;
    }

    public boolean validatePrizes(Context context) {
        for (int i = 0; i < luckDraw.prizeList.size(); i++) {
            TXMPrizeConfigModel pm = luckDraw.prizeList.get(i);
            // Each prize's number must be non-zero and no more than its countLimit; for example,
            // number 5 with countLimit 3 fails.
            if (pm.number == 0 || pm.number > pm.countLimit) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_prize_pre_count_error));
                return false;
            }
            // Probability is a percentage between 0.0001 and 100 inclusive.
            if (pm.probability < 0.0001f || pm.probability > 100f) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_prize_win_probability_error));
                return false;
            }
        }
        // The total comes from the model's prizeProbabilitySum field; it is not summed from the
        // list here. For example, prizes at 60 and 50 each pass the loop, but a sum of 110 fails.
        // An empty list passes this method; validatePrizeListNotEmpty covers that case.
        if (luckDraw.prizeProbabilitySum > 100f) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_prize_win_probability_error2));
            return false;
        }
        return true;
    }

    public boolean validatePrizeListNotEmpty(Context context) {
        if (luckDraw.prizeList.size() == 0) {
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_prize_config_empty));
            return false;
        }
        return true;
    }
}
