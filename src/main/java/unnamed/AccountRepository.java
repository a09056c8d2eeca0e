/*
 * Wraps login-related server calls and the client-side account state behind simple callback
 * methods. Each request method hands a listener to the LoginApi created in the constructor. When
 * the raw ApiResult arrives, the listener passes it through the inherited requestData or
 * requestList, which produce a RequestResult and payload for the caller's callback. switchCampus
 * skips the network layer: it merges an organization and one of its campuses into a new account
 * model and passes that to TXAccountManager. The organization list and the saved phone number are
 * plain state held in this object and in LocalCache.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.model.TXAccountModel;

import java.util.ArrayList;
import java.util.List;

public class AccountRepository extends ServiceDataRequester {

    /**
     * Created once in the constructor with the same context passed to the superclass; every
     * request method goes through it.
     */
    public LoginApi apiService;
    /**
     * Stays null until setOrgList first runs; getOrgList hands out copies, so only direct writes
     * to this public field reach the stored list.
     */
    public List<TXAOrgModel> orgList;

    public AccountRepository(CampusContext context) {
        super(context);
        this.apiService = new LoginApi(context);
    }

    /**
     * The raw result goes through requestData before reaching the caller, and a null callback is
     * allowed: the request still runs and its result is dropped.
     */
    public RequestHandle sendSmsCode(Object tag, String phone, final DataCallback callback) {
        return this.apiService.requestForgotPasswordCode(tag, phone, "86", new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                AccountRepository.this.requestData(result, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult resp, Object obj) {
                        if (callback != null) {
                            callback.onDataBack(resp, obj);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle loginAccount(Object tag, String phone, String pwd, final ListCallback<TXAOrgModel> callback) {
        return this.apiService.requestLogin(tag, phone, pwd, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                AccountRepository.this.requestList(result, TXAOrgModel.class, new ListCallback<TXAOrgModel>() {
                    @Override
                    public void onListResult(RequestResult resp, List<TXAOrgModel> list, Object obj) {
                        if (callback != null) {
                            callback.onListResult(resp, list, obj);
                        }

                        // A code of 0 means success; the event is sent after the caller's callback
                        // has run and is sent even when that callback is null.
                        if (resp.code == 0L) {
                            AppEventDispatcher.getInstance().sendEvent(AppContextHolder.getInstance().getContext(), "tianxiao_api_userLogin");
                        }

                    }
                }, null);
            }
        });
    }

    /**
     * Same path as sendSmsCode, except the new password and code travel with the phone number.
     */
    public RequestHandle resetPassword(Object tag, String phone, String pwd, String code, final DataCallback callback) {
        // Resets the password with the verification code.
        return this.apiService.requestResetPassword(tag, phone, "86", pwd, code, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                AccountRepository.this.requestData(result, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult resp, Object obj) {
                        if (callback != null) {
                            callback.onDataBack(resp, obj);
                        }

                    }
                }, null);
            }
        });
    }

    public RequestHandle loadOrgList(Object tag, final ListCallback<TXAOrgModel> callback) {
        return this.apiService.requestSelectList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // Unlike loginAccount, the caller's callback is handed straight to requestList and
                // no event is sent; the parsed list is not written into orgList here.
                AccountRepository.this.requestList(result, TXAOrgModel.class, callback, null);
            }
        });
    }

    /**
     * Organization-level identity fields come from org, and tokens, campus details and account
     * type come from campus. The method returns true without waiting, so the login outcome only
     * arrives through the callback.
     */
    public boolean switchCampus(TXAOrgModel org, TXACampusModel campus, int loginCampusNumber, final DataCallback callback) {
        TXAccountModel out = new TXAccountModel();
        out.staffId = org.staffId;
        out.orgId = org.orgId;
        out.orgName = org.orgName;
        out.orgLogo = org.orgLogo;
        out.orgSlogan = org.orgSlogan;
        out.accountName = org.accountName;
        out.accountAvatar = org.accountAvatar;
        out.accountMobile = org.accountMobile;
        out.authToken = campus.authToken;
        out.newAuthToken = campus.newAuthToken;
        out.campusName = campus.campusName;
        out.campusLogo = campus.campusLogo;
        out.campusId = campus.campusId;
        out.campusNumber = campus.campusNumber;
        out.cascadeId = campus.cascadeId;
        out.accountType = campus.accountType;
        out.homePage = campus.homePage;
        // The switcher is enabled only for an organization with more than one campus: 2 campuses
        // give true, 1 gives false. org.campuses must be non-null.
        out.showCampusSwitch = org.campuses.size() > 1;
        out.groupCampusCount = campus.groupCampusCount;
        out.mpQrCodeUrl = campus.mpQrCodeUrl;
        TXAccountManager.getInstance().login(out, loginCampusNumber, new DataCallback() {
            @Override
            public void onDataBack(RequestResult resp, Object obj) {
                if (callback != null) {
                    callback.onDataBack(resp, obj);
                }

            }
        });
        return true;
    }

    public List<TXAOrgModel> getOrgList() {
        // Each call returns a fresh list, empty if nothing was stored yet, so callers cannot
        // change the stored list through it.
        return this.orgList == null ? new ArrayList() : new ArrayList(this.orgList);
    }

    public void setOrgList(List<TXAOrgModel> list) {
        if (this.orgList == null) {
            this.orgList = new ArrayList();
        }

        // Clearing before addAll makes each call replace the contents instead of appending; a null
        // argument leaves the list empty.
        this.orgList.clear();
        if (list != null) {
            this.orgList.addAll(list);
        }

    }

    /**
     * The phone number is stored under the "user_phone" key; getUserPhone reads the same key and
     * returns "" when nothing was saved.
     */
    public void saveUserPhone(String phone) {
        LocalCache.getInstance().putString("user_phone", phone);
    }

    public String getUserPhone() {
        return LocalCache.getInstance().getString("user_phone", "");
    }
}
