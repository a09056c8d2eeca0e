/*
 * Drives the login screen through the LoginView. It validates the input and logs in, then switches
 * straight to a campus, opens org info editing, opens the campus picker or opens the org picker.
 * Login results are cached in orgList and selectedOrg, which updateOrgInfo and selectDefaultCampus
 * read afterwards. If no login has succeeded yet, orgList is null and these fall through to the
 * org picker. The lock object is the first argument of both service requests, and destroy cancels
 * those requests and then drops it.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAExperienceDisplayModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.constants.TXModelConst;

import java.util.List;

/**
 * Presenter of the login screen: logs in, then switches to a campus or opens the organisation or
 * campus picker; it registers itself with the view on construction.
 */
public class OrgSelectPresenter implements LoginPresenter {
    private LoginView view;
    private AccountRepository authModel;
    private ExperienceService orgModel;
    private Object lock = new Object();
    private TXAOrgModel selectedOrg;
    private List<TXAOrgModel> orgList;
    private RequestHandle loginCall;
    private RequestHandle experienceCall;

    public OrgSelectPresenter(LoginView view) {
        this.view = view;
        this.view.setPresenter(this);
        // Both services come from the manager instance for the view's context, so getTxContext
        // must already return that context while the presenter is being built.
        authModel = CampusServiceManager.getInstance(view.getTxContext()).getAccountService();
        orgModel = CampusServiceManager.getInstance(view.getTxContext()).getExperienceService();
    }

    @Override
    public void showLastAccount() {
        final String phone = authModel.getUserPhone();
        view.showPhone(phone);
    }

    @Override
    public void login(final String phone, String passwordInput) {
        // 非空验证
        if (StringUtils.isEmpty(phone)) {
            view.showPhoneEmpty();
            return;
        }

        if (StringUtils.isEmpty(passwordInput)) {
            view.showPasswordEmpty();
            return;
        }

        // 手机号格式校验
        if (!phone.matches("[1][0-9]{10}")) {
            view.showPhoneInvalid();
            return;
        }

        // Every result path later hides this progress: a login failure, either switchCampus
        // callback, and each branch of selectDefaultCampus.
        view.showProgress();

        // 登陆
        loginCall = authModel.loginAccount(lock, phone, passwordInput, new ServiceDataRequester.ListCallback<TXAOrgModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXAOrgModel> models, Object data) {
                // On success the phone and org list are saved before any switch, so the later
                // updateOrgInfo and selectDefaultCampus calls see the list.
                if (0 == rt.code) {
                    authModel.saveUserPhone(phone);
                    authModel.setOrgList(models);
                    orgList = models;
                    // 切换至第一个未初始化机构信息且有校区的机构的首个校区
                    boolean isSwitch = false;
                    for (final TXAOrgModel org : orgList) {
                        if (org.isInitOrgInfo == TXModelConst.BoolType.FALSE
                                && !org.campuses.isEmpty()) {
                            selectedOrg = org;
                            final TXACampusModel campus = org.campuses.get(0);
                            isSwitch = true;
                            // Passes 1 as the third argument, where selectDefaultCampus passes 0;
                            // on failure the error goes to handleError, and the screen stays as it
                            // is with progress hidden.
                            authModel.switchCampus(org, campus, 1, new ServiceDataRequester.DataCallback() {
                                @Override
                                public void onDataBack(RequestResult rt, Object data) {
                                    view.hideProgress();
                                    if (0 == rt.code) {
                                        view.setOrgAndCampus(selectedOrg, campus);
                                        view.openOrgInfoEdit();
                                    } else {
                                        rt.handleError("");
                                    }
                                }
                            });
                            break;
                        }
                    }
                    // When no org qualifies, for example because every org is already initialised
                    // or has no campuses, the default-campus rule decides the next screen.
                    if (!isSwitch) {
                        selectDefaultCampus();
                    }
                } else {
                    view.hideProgress();
                    view.showMessage(rt.message);
                }
            }
        });
    }

    @Override
    public void updateOrgInfo(String newLogo, String newName) {
        view.showProgress();
        // A non-empty new logo or name replaces the org's value and also the value of the campus
        // whose id equals the org's master campus id; empty values keep the old ones. With no
        // selected org nothing changes, and the default-campus selection runs either way.
        if (selectedOrg != null) {
            TXACampusModel campus = null;
            for (TXACampusModel campusModel : selectedOrg.campuses) {
                if (campusModel.campusId == selectedOrg.masterCampusId) {
                    campus = campusModel;
                    break;
                }
            }
            if (!TextUtils.isEmpty(newLogo)) {
                selectedOrg.orgLogo = newLogo;
                if (campus != null) {
                    campus.campusLogo = newLogo;
                }
            }
            if (!TextUtils.isEmpty(newName)) {
                selectedOrg.orgName = newName;
                if (campus != null) {
                    campus.campusName = newName;
                }
            }
        }
        selectDefaultCampus();
    }

    @Override
    public void destroy() {
        // Each handle is set only once its request has started, hence the null checks before
        // cancelling.
        if (experienceCall != null) {
            experienceCall.cancel();
        }
        if (loginCall != null) {
            loginCall.cancel();
        }

        lock = null;
    }

    @Override
    public void init() {
        showLastAccount();
        experienceCall = orgModel.fetchExperienceDisplay(lock, new ServiceDataRequester.ModelCallback<TXAExperienceDisplayModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXAExperienceDisplayModel model, Object data) {
                // A failed request or a null model leaves the experience type unshown, and nothing
                // is reported to the user.
                if (0 == rt.code) {
                    if (model == null) {
                        return;
                    }
                    view.showExperienceType(model.getExperienceType());
                }
            }
        });
    }

    /**
     * 选择默认校区
     */
    private void selectDefaultCampus() {
        // 机构数量
        int orgSize = orgList == null ? 0 : orgList.size();
        // 选择组织
        if (orgSize == 1) {
            final TXAOrgModel org = orgList.get(0);
            // With one org that has exactly one campus, it switches with 0 as the third argument
            // and finishes login on success. With zero or several campuses, the campus picker
            // opens for that org. Zero or several orgs, or no list yet, open the org picker.
            if (org.campuses.size() == 1) {
                final TXACampusModel campus = org.campuses.get(0);
                authModel.switchCampus(org, campus, 0, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object data) {
                        view.hideProgress();
                        if (0 == rt.code) {
                            view.setOrgAndCampus(org, campus);
                            view.finishLogin();
                        } else {
                            rt.handleError("");
                        }
                    }
                });
            } else {
                view.hideProgress();
                view.selectCampus(org.orgId);
            }
        } else {
            view.hideProgress();
            view.openOrgSelect();
        }
        // The login event is logged on every call, including the calls from updateOrgInfo. It is
        // logged before any switchCampus result arrives.
        AnalyticsHelper.Companion.getInstance().logEvent("app-login");
    }
}
