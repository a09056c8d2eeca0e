/*
 * Client for the student data requests: checking a student's mobile number and name, reading and
 * saving custom fields, loading search filter options, and paging student lists. Each public
 * method sends its call through the RequestService and returns that service's RequestHandle. It
 * also passes an ApiResultListener that forwards the raw result to a static dispatch helper. Those
 * helpers hand off to the inherited requestModel for single objects or requestPage for lists,
 * together with the model class, the caller's callback and the extra object. The caller's extra
 * value is therefore delivered with the parsed result.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentCheckModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFilterModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentSavedModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;
import java.util.Map;

public class StudentApi extends ServiceDataRequester {

    /**
     * Created from the same CampusContext as the base class; every request in this class goes
     * through it.
     */
    public RequestService client;

    public StudentApi(CampusContext ctx) {
        super(ctx);
        client = new RequestService(ctx);
    }
    public RequestHandle fetchCheck(final Object tag, final String userNo, final String userName, final ServiceDataRequester.ModelCallback<TXCStudentCheckModel> callback, final Object extra) {
        return client.checkStudentMobileName(tag, userNo, userName, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Runs when the response arrives; it parses into TXCStudentCheckModel and passes
                // the caller's extra through unchanged.
                dispatchCheck(StudentApi.this, result, TXCStudentCheckModel.class, callback, extra);
            }
        });
    }
    public RequestHandle fetchCustomFields(final Object tag, final long studentId, final ServiceDataRequester.ModelCallback<TXCustomFieldsModel> callback, final Object extra) {
        return client.listStudentFields(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Parses the field list for the given studentId into TXCustomFieldsModel.
                dispatchCustomFields(StudentApi.this, result, TXCustomFieldsModel.class, callback, extra);
            }
        });
    }
    public RequestHandle fetchFilters(final Object tag, final ServiceDataRequester.ModelCallback<TXCStudentFilterModel> callback) {
        return client.listSearchOptions(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The filter-options request takes no extra argument, so null is passed to the
                // callback.
                dispatchFilter(StudentApi.this, result, TXCStudentFilterModel.class, callback, null);
            }
        });
    }
    public RequestHandle fetchItems(final Object tag, final int type, final int page, final int orderBy, final ServiceDataRequester.PageCallback<TXCStudentItemModel> callback, final Object extra) {
        // Unfiltered page: -1L goes in the filterId slot, the filter maps and the search field and
        // query are null, and the page size is fixed at 20.
        return client.queryStudentPage(tag, type, page, -1L, null, null, null, null, orderBy, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchItems(StudentApi.this, result, TXCStudentItemModel.class, callback, extra);
            }
        });
    }
    public RequestHandle fetchFilteredItems(final Object tag, final int type, final int page, final long filterId, final Map<String, Object> filter, Map<String, Object> simpleFilter, final int orderBy, final ServiceDataRequester.PageCallback<TXCStudentItemModel> callback, final Object extra) {
        // Same query as fetchItems, but with a saved filter id and both filter maps, and still 20
        // items per page.
        return client.queryStudentPage(tag, type, page, filterId, filter, simpleFilter, null, null, orderBy, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchFilteredItems(StudentApi.this, result, TXCStudentItemModel.class, callback, extra);
            }
        });
    }
    public RequestHandle saveCustomFields(final Object tag, final long studentId, List<TXCustomFieldsModel.Field> fields, final ServiceDataRequester.ModelCallback<TXCStudentSavedModel> callback, final Object extra) {
        // The field models are turned into the request form by TXCustomFieldsModel.getSendFields
        // before sending.
        return client.saveStudent(tag, studentId, TXCustomFieldsModel.getSendFields(fields), new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchSaved(StudentApi.this, result, TXCStudentSavedModel.class, callback, extra);
            }
        });
    }
    public RequestHandle searchItems(final Object tag, String field, String query, final int page, final int orderBy, final ServiceDataRequester.PageCallback<TXCStudentItemModel> callback, final Object extra){
        // Search always uses type 0 and no filters; only the field and query strings narrow the
        // page.
        return client.queryStudentPage(tag, 0, page, -1L, null, null, field, query, orderBy, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchSearchItems(StudentApi.this, result,TXCStudentItemModel.class, callback, extra);
            }
        });
    }


    /**
     * Each dispatch helper takes the requester explicitly because it is static, and it is called
     * from the anonymous listener with StudentApi.this.
     */
    public static void dispatchCustomFields(StudentApi requester, final ApiResult result, final Class kls, final ModelCallback callback, final Object extra) {
        requester.requestModel(result, kls, callback, extra);
    }

    public static void dispatchCheck(StudentApi requester, final ApiResult result, final Class kls, final ModelCallback callback, final Object extra) {
        requester.requestModel(result, kls, callback, extra);
    }
    public static void dispatchSaved(StudentApi requester, final ApiResult result, final Class kls,final ModelCallback callback, final Object extra) {
        requester.requestModel(result, kls, callback, extra);
    }
    public static void dispatchFilter(StudentApi requester, final ApiResult result, final Class kls, final ModelCallback callback, final Object extra) {
        requester.requestModel(result, kls, callback, extra);
    }
    /**
     * The list dispatchers use requestPage so the callback gets a page of TXCStudentItemModel
     * instead of a single model.
     */
    public static void dispatchItems(StudentApi requester, final ApiResult result, final Class kls, final PageCallback callback, final Object extra) {
        requester.requestPage(result, kls, callback, extra);
    }
    public static void dispatchSearchItems(StudentApi requester, final ApiResult result, final Class kls, final PageCallback callback, final Object extra){
        requester.requestPage(result,kls, callback, extra);
    }
    public static void dispatchFilteredItems(StudentApi requester, ApiResult result, final Class kls, final PageCallback callback, final Object extra){
        requester.requestPage(result,kls,callback,extra);
    }
}
