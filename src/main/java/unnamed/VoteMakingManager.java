/*
 * Holds the vote being edited for one campus and routes its loading, saving and drafts through
 * that campus's VoteRepository. getInstance keeps one manager per campus id in a shared
 * ConcurrentHashMap, with -1 used for a null campus, until clearCache empties it. voteDetail is
 * null until setVoteDetail is called, and saveVote, the validate methods, setStep and
 * notifyVoteChanged all dereference it. An id of 0 marks an unsaved vote: it is created rather
 * than updated, and only then are its step and drafts recorded. Each validate method shows a toast
 * for the first failing check and returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteMakingActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class VoteMakingManager{

    public VoteRepository voteRepository;
    public TXMVoteDetailModel voteDetail;

    public static final ConcurrentHashMap<Long, VoteMakingManager> instances = new ConcurrentHashMap<>();

    public static VoteMakingManager getInstance(CampusContext campusContext) {
        VoteMakingManager instance = instances.get(campusContext == null ? -1 : campusContext.getCampusId());
        if (instance == null) {
            instance = new VoteMakingManager(campusContext);
            instances.put(campusContext == null ? -1 : campusContext.getCampusId(), instance);
        }
        return instance;
    }

    public static void clearCache(){
        // Once the map is cleared, the next getInstance builds a fresh manager with no voteDetail.
        instances.clear();
    }

    public VoteMakingManager(CampusContext campusContext){
        voteRepository = DataManager.getInstance(campusContext).getVoteRepository();
    }

    public void loadVoteDetail(TXMVoteMakingActivity activity, long voteId, ServiceDataRequester.ModelCallback<TXMVoteDetailModel> modelCallback){
        // The loaded model is passed straight to modelCallback and not stored here; the caller
        // must call setVoteDetail to keep it.
        voteRepository.requestDetail(activity, voteId, modelCallback, null);
    }

    public TXMVoteDetailModel getVoteDetail(){
        return voteDetail;
    }

    public void saveVote(TXMVoteMakingActivity activity,  ServiceDataRequester.ModelCallback<TXMVoteDetailModel> modelCallback){
        if (voteDetail.id == 0){
            voteRepository.requestCreateVote(activity, voteDetail, modelCallback);
        } else {
            voteRepository.requestUpdateVote(activity, voteDetail, modelCallback);
        }
    }

    public boolean validateBasicInfo(Context context){
        if (TextUtils.isEmpty(voteDetail.name)){
            ToastUtil.showShortText(context, context.getString(R.string.txm_vote_name_empty));
            return false;
        }
        // Only a count of exactly zero fails; negative counts pass this check.
        if (voteDetail.wechatLimitCount == 0){
            ToastUtil.showShortText(context, context.getString(R.string.txm_vote_participate_count_error));
            return false;
        }
        if (TextUtils.isEmpty(voteDetail.content)){
            ToastUtil.showShortText(context, context.getString(R.string.txm_vote_detail_empty));
            return false;
        }
        return true;
    }


    public boolean validatePrizeConfig(Context context){
        // voteOptions must be non-null; an empty list fails.
        if (voteDetail.voteOptions.size() == 0){
            ToastUtil.showShortText(context, context.getString(R.string.txm_vote_prize_config_empty));
            return false;
        }
        return true;
    }

    public boolean validateSchedule(Context context){
        // The current time is captured once, so every comparison below uses the same instant.
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        if (voteDetail.startTime == null){
            ToastUtil.showShortText(context, context.getString(R.string.txm_vote_start_time_empty));
            return false;
        }
        // A start before now fails, while a start equal to now passes.
        if (voteDetail.startTime.toDate().compareTo(currentDate) < 0){
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_start_time_invalid));
            return false;
        }
        if (voteDetail.endTime == null){
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_end_time_invalid));
            return false;
        }
        if (voteDetail.endTime.toDate().compareTo(currentDate) < 0){
            ToastUtil.showShortText(context, context.getString(R.string.txm_end_time_invalid));
            return false;
        }
        // The end must be strictly after the start, so equal times fail.
        if (voteDetail.endTime.toDate().compareTo(voteDetail.startTime.toDate()) <= 0){
            ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_end_time_error));
            return false;
        }
        if (voteDetail.showAd) {
            if (TextUtils.isEmpty(voteDetail.adDescription)) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_title_empty));
                return false;
            }
            if (TextUtils.isEmpty(voteDetail.adUrl)) {
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_url_empty));
                return false;
            }
            if (!voteDetail.adUrl.startsWith("http")){
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_url_error));
                return false;
            }
            if (!Patterns.WEB_URL.matcher(voteDetail.adUrl).matches()){
                ToastUtil.showShortText(context, context.getString(R.string.txm_luckdraw_ad_url_error));
                return false;
            }
        }
        return true;
    }

    public void setStep(int step){
        // A saved vote's step is left as it is; only new votes record it.
        if (voteDetail.id == 0) {
            voteDetail.step = step;
        }
    }

    public void notifyVoteChanged(){
        // Drafts are saved only for votes whose id is 0.
        if (voteDetail.id == 0) {
            voteRepository.saveDraft(voteDetail);
        }
    }

    public void setVoteDetail(TXMVoteDetailModel voteDetail) {
        this.voteDetail = voteDetail;
    }
}
