/*
 * Presenter for a student search and add screen. It looks up campus-group students by mobile for
 * suggestions, checks or creates a student on the server, and fills one student model that doNext
 * passes to the view. The constructor registers itself with the view and gets the student service
 * for the view's context. Each callback returns early when the view is null or inactive. destroy
 * clears the view and lock and cancels the pending search.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddStudentInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentSaveCheckTypeModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.List;

public class StudentSearchPresenter implements StudentSearchContract
{

    private StudentSearchView view;
    private EnrollApi service;
    /**
     * Holds only the latest search request; add and check requests are not tracked here.
     */
    private RequestHandle pendingRequest;

    /**
     * Passed as the tag of search requests and set to null in destroy.
     */
    private Object lock = new Object();

    private boolean isCampusGroup = false;
    private boolean isDirect = false;

    /**
     * Never null, because setStudentInfo replaces a null argument with an empty model; the add and
     * check callbacks write id, name, mobile and campusId into it.
     */
    private TXEStudentInfoInCampusGroupModel studentInfo = new TXEStudentInfoInCampusGroupModel();

    /**
     * doNext copies this price and signupPurchaseId into the model.
     */
    private double price;
    private long signupPurchaseId;

    public StudentSearchPresenter(StudentSearchView view, boolean isCampusGroup, boolean isDirect)
    {
        this.view = view;
        this.view.setPresenter(this);
        this.isCampusGroup = isCampusGroup;
        this.isDirect = isDirect;

        this.service = CampusComponents.getInstance(this.view.getTxContext()).getStudentService();
    }

    @Override
    public void init()
    {

    }

    @Override
    public boolean isUnavailable()
    {
        // Returns true for every account that is not an experience account.
        return !TXAccountManager.getInstance().isExperienceAccount();
    }

    @Override
    public void searchStudent(String mobile)
    {
        if (StringUtils.isEmpty(mobile))
            return;

        // Cancelling the previous search means only results for the newest mobile reach the view.
        if (pendingRequest != null)
            pendingRequest.cancel();

        pendingRequest = service.requestCampusGroupInfo(lock, mobile, true, 0, new Callbacks.ListLoadCallback<TXEStudentInfoInCampusGroupModel>()
        {
            @Override
            public void onPageResult(RequestResult response, TXPageModel txPageModel, List<TXEStudentInfoInCampusGroupModel> list, Object o)
            {
                if ((view == null) || (!view.isActive()))
                    return;

                // Suggestions show only on code 0 with at least one entry; an error code or an
                // empty list hides them.
                if ((response.code == 0L) && (list.size() > 0))
                    view.showSuggestions(list);
                else {
                    view.hideSuggestions();
                }
            }
        });
    }

    @Override
    public void setStudentInfo(TXEStudentInfoInCampusGroupModel studentInfo)
    {
        this.studentInfo = studentInfo;
        if (this.studentInfo == null)
            this.studentInfo = new TXEStudentInfoInCampusGroupModel();
    }

    @Override
    public TXEStudentInfoInCampusGroupModel getStudentInfo()
    {
        return this.studentInfo;
    }

    @Override
    public void addStudent(String name, String mobile)
    {
        this.view.showProgress();
        // Unlike searchStudent, this request uses the presenter itself as its tag rather than
        // lock.
        this.service.requestAddStudentInfo(this, mobile, name, new Callbacks.ItemCallback<TXEAddStudentInfoModel>()
        {
            @Override
            public void onModelResult(RequestResult response, TXEAddStudentInfoModel item, Object session)
            {
                if ((view == null) || (!view.isActive()))
                    return;

                view.dismissProgress();
                // On success, id, name and mobile come from the server's response and campusId
                // from the view's context, then doNext runs.
                if ((0L == response.code) && (item != null))
                {
                    studentInfo.id = item.id;
                    studentInfo.name = item.name;
                    studentInfo.mobile = item.mobile;
                    studentInfo.campusId = view.getTxContext().getCampusId();
                    doNext();
                }
                else {
                    // A non-zero code or a missing item goes to the response's own error handling.
                    response.handleError();
                }
            }
        });
    }

    @Override
    public boolean isValidMobile(String mobile)
    {
        // Example: "12345678901" passes. " 12345678901" fails because startsWith checks the
        // untrimmed text, while "12345678901 " passes because only the length check trims.
        return (!StringUtils.isEmpty(mobile)) && (mobile.startsWith("1")) && (mobile.trim().length() == 11);
    }

    @Override
    public boolean isMaskedMobile(String mobile)
    {
        if (!StringUtils.isEmpty(mobile)) {
            // Any asterisk marks the number as masked; null or empty text is not masked.
            return mobile.contains("*");
        }
        return false;
    }

    @Override
    public void setPrice(double price, long signupPurchaseId)
    {
        this.price = price;
        this.signupPurchaseId = signupPurchaseId;
    }

    @Override
    public void doNext()
    {
        // Changes the stored model in place, so the view receives the same object the presenter
        // keeps.
        TXEStudentInfoInCampusGroupModel model = this.studentInfo;

        model.payPrice = this.price;
        model.tempSignupPurchaseId = this.signupPurchaseId;
        // isDirect is checked first, and if neither flag is set the model is updated but not sent.
        // The campus-group branch casts the view to StudentSelectView, so that mode needs such a
        // view.
        if (this.isDirect)
            this.view.onStudentChecked(model, false);
        else if (this.isCampusGroup)
            ((StudentSelectView)this.view).onNextStep(model);
    }

    @Override
    public void submitStudentCheck(final String name, final String mobile)
    {
        this.view.showProgress();
        this.service.requestSaveCheckType(this, mobile, name, new Callbacks.ItemCallback<TXEStudentSaveCheckTypeModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEStudentSaveCheckTypeModel item, Object session) {
                if ((view == null) || (!view.isActive()))
                    return;

                view.dismissProgress();
                // Types 0, 1, 3 and 5 ask the user to confirm creating a student; 2 and 6 take the
                // server's id and move on; 4 asks to confirm adding the student to the campus; any
                // other type only shows the server's message.
                if ((0L == response.code) && (item != null))
                    switch (item.type)
                    {
                        case 0:
                        case 1:
                        case 3:
                        case 5:
                            view.showCreateConfirm(name, mobile, item.message);
                            break;
                        case 2:
                        case 6:
                            // Here name and mobile are the user's input, while addStudent takes
                            // them from the server.
                            studentInfo.id = item.id;
                            studentInfo.mobile = mobile;
                            studentInfo.name = name;
                            studentInfo.campusId = view.getTxContext().getCampusId();
                            doNext();
                            break;
                        case 4:
                            view.showAddCampusConfirm(name, mobile, item.message);
                            break;
                        default:
                            ToastUtil.showShortText(item.message);
                    }
                else
                    response.handleError();
            }
        });
    }

    @Override
    public void cancelRequest()
    {
        if (this.pendingRequest != null)
        {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }
    }

    @Override
    public void destroy()
    {
        // view is nulled before the search is cancelled, so any callback that still arrives stops
        // at its null check.
        this.view = null;
        this.lock = null;
        cancelRequest();
    }
}
