/*
 * Each method passes its time range, and scope where it takes one, to the matching endpoint of a
 * CampusRankingApi. That API is built on the same campus context, and each method returns the
 * handle of its call. The listener passed in hands the raw result to the inherited requestList,
 * together with the model class, the caller's callback and the extra object. Parsing and callback
 * delivery therefore follow requestList. The ResponseInfo of each result is never read.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingCostModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingIncomeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingProfitModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentCountModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXERankingStudentTimesModel;

/**
 * Campus service of the ranking screens; it carries the campus the requests of those screens run
 * against. Each ranking covers startTime to endTime (milliseconds); scope narrows the student
 * rankings (-1: all).
 */
public class ProfileService extends ServiceDataRequester {

    public CampusRankingApi rankingApi;

    public ProfileService(CampusContext campusContext) {
        super(campusContext);
        // Built from the same context as the parent, so the requests go to the same campus the
        // parent holds.
        rankingApi = new CampusRankingApi(campusContext);
    }

    /**
     * The scoped income ranking, through getIncomeRanking.
     */
    public RequestHandle getIncomeRanking(Object tag, long start, long end, int scope,
                                          final ListCallback<TXERankingIncomeModel> callback, final Object extra) {
        return rankingApi.getIncomeRanking(tag, start, end, scope, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Both income endpoints parse into TXERankingIncomeModel, so one callback type
                // serves either of them.
                requestList(result, TXERankingIncomeModel.class, callback, extra);
            }
        });
    }

    /** The campuses ranked by income. */
    public RequestHandle requestIncomeRanking(Object tag, long start, long end,
                                              final ListCallback<TXERankingIncomeModel> callback, final Object extra) {
        // Unlike the scoped income method, this one calls getCampusIncome and takes no scope.
        return rankingApi.getCampusIncome(tag, start, end, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXERankingIncomeModel.class, callback, extra);
            }
        });
    }

    /**
     * Cost and profit exist only in a form without scope.
     */
    public RequestHandle requestCostRanking(Object tag, long start, long end,
                                            final ListCallback<TXERankingCostModel> callback, final Object extra) {
        return rankingApi.getCostRanking(tag, start, end, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXERankingCostModel.class, callback, extra);
            }
        });
    }

    public RequestHandle requestProfitRanking(Object tag, long start, long end,
                                              final ListCallback<TXERankingProfitModel> callback, final Object extra) {
        return rankingApi.getProfitRanking(tag, start, end, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXERankingProfitModel.class, callback, extra);
            }
        });
    }

    /**
     * With scope, this overload calls getStudentCountRanking. The overload below, without scope,
     * calls getCampusStudentCount, so dropping the int argument changes the endpoint.
     */
    public RequestHandle getStudentCountRanking(Object tag, long start, long end, int scope,
                                                final ListCallback<TXERankingStudentCountModel> callback, final Object extra) {
        return rankingApi.getStudentCountRanking(tag, start, end, scope, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXERankingStudentCountModel.class, callback, extra);
            }
        });
    }

    /**
     * Without scope, this overload calls the campus student-count endpoint.
     */
    public RequestHandle getStudentCountRanking(Object tag, long start, long end,
                                                final ListCallback<TXERankingStudentCountModel> callback, final Object extra) {
        return rankingApi.getCampusStudentCount(tag, start, end, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXERankingStudentCountModel.class, callback, extra);
            }
        });
    }

    /**
     * Student times exist only in the scoped form.
     */
    public RequestHandle fetchStudentTimesRanking(Object tag, long start, long end, int scope,
                                                  final ListCallback<TXERankingStudentTimesModel> callback, final Object extra) {
        return rankingApi.getStudentTimesRanking(tag, start, end, scope, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXERankingStudentTimesModel.class, callback, extra);
            }
        });
    }
}
