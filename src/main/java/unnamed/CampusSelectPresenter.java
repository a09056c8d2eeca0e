/*
 * Presenter for a campus picker: it loads an organization list, keeps the campuses of the
 * organization whose orgId matches, and drives the view's list, selection state and campus switch.
 * The first requestCampus call fills campusList through applyOrgList, either directly from
 * campusService.getOrgList when searchLocal is set or from the loadOrgList callback otherwise.
 * Once searching is true, later calls only filter campusList by name. applyOrgList moves the
 * previously chosen campus out of campusList into originalCampus, and filterCampuses shows it
 * first in unfiltered results. onCampusSelected stores pendingCampus, which switchCampus later
 * sends together with org.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.ArrayList;
import java.util.List;

public class CampusSelectPresenter implements CampusSelectContract {
    public CampusSelectView view;

    public AccountRepository campusService;   /** 校区列表的管理 */

    public List<TXACampusModel> campusList = new ArrayList<>();   /** 列表中显示的校区 */
    public long selectedOrgId;      /** 之前选择校区的机构ID */
    public long initialCampusId;    /** 之前选择的校区ID */

    public TXACampusModel originalCampus; /** 之前选择的校区，为了在列表中显示 */
    public TXACampusModel pendingCampus;  /** 现在选择的校区，未做切换确认 */

    public boolean hasMoreCampuses; /** 是否有多余的校区显示，显示“更多校区”的标签 */

    public boolean searchLocal;   /** 是否只在本地范围内搜索，可以直接在CampusList中找 */

    public boolean searching = false;  /** 机构列表是否已加载 */

    public long orgId;    /** 指定机构ID */
    public TXAOrgModel org;     /** 搜索到的机构，如果点击切换需要机构和校区组装为公用的请求 */

    public Object lock = new Object();   /** 请求锁 */

    /**
     * Takes the account service from CampusServiceManager using the view's context, then registers
     * this presenter on the view.
     */
    public CampusSelectPresenter(CampusSelectView view, boolean searchLocal, long selectedOrgId, long initialCampusId, long orgId) {
        this.view = view;
        this.searchLocal = searchLocal;
        this.selectedOrgId = selectedOrgId;
        this.initialCampusId = initialCampusId;
        this.orgId = orgId;

        campusService = CampusServiceManager.getInstance(view.getTxContext()).getAccountService();

        view.setPresenter(this);
    }

    @Override
    public void init() {
    }

    /** 校区点击选择的回调 */

    @Override
    public void onCampusSelected(TXACampusModel campusModel) {
        // Only records the choice and enables switching; nothing is sent until switchCampus runs,
        // and a later call replaces the earlier choice.
        pendingCampus = campusModel;
        view.setSwitchEnabled(true);
    }

    /** 是否有多余的校区显示，显示“更多校区”的标签 */

    @Override
    public boolean hasOtherCampuses(TXACampusModel campusModel) {
        // The argument is ignored; the flag is only set by filterCampuses when originalCampus
        // exists and other campuses remain.
        return hasMoreCampuses;
    }

    /** 是否选择之前已有的校区 */

    @Override
    public boolean isCurrentCampus(TXACampusModel campusModel) {
        // Relies on TXACampusModel.equals; while originalCampus is null, no campus counts as
        // current.
        if (campusModel != null && campusModel.equals(originalCampus)) {
            return true;
        }
        return false;
    }

    /** 是否为新选择的校区 */

    @Override
    public boolean isChosenCampus(TXACampusModel campusModel) {
        // Picking the original campus again does not count as a new choice, even when it is
        // pendingCampus.
        if (campusModel != null && !campusModel.equals(originalCampus) && campusModel.equals(pendingCampus)) {
            return true;
        }
        return false;
    }

    /** 加载或过滤校区列表 */

    @Override
    public RequestHandle requestCampus(String name) {
        // The first call loads organizations and later ones only filter locally. Example: with
        // searchLocal false, the first call returns the loadOrgList handle; after its callback
        // sets searching, a second call filters and returns null. The searchLocal path also
        // returns null.
        if (!searching) {
            if (searchLocal) {
                searchRemote(name);
            } else {
                return searchOrgs(name);
            }
        } else {
            filterCampuses(name);
        }
        return null;
    }

    /** 过滤本地较区列表 */

    public final void filterCampuses(String name) {
        if (TextUtils.isEmpty(name)) {
            // This local list shadows the field; this.campusList below is the field holding the
            // other campuses.
            List<TXACampusModel> campusList = new ArrayList<>();
            // Example: originalCampus A and campusList [B, C] give [A, B, C] with the label flag
            // true; with no original campus the list is [B, C] and the flag keeps its old value.
            if (originalCampus != null) {
                campusList.add(originalCampus);
                hasMoreCampuses = !this.campusList.isEmpty();  /** 当原始的校区存在时，需要显示“更多校区”标签 */
            }
            campusList.addAll(this.campusList);
            view.showCampusList(campusList);
        } else {
            // Trimmed, case-sensitive substring match over campusList only, so originalCampus
            // never appears in filtered results.
            List<TXACampusModel> campuses = filterCampusesByName(name.trim());
            view.showCampusList(campuses);
        }
    }

    public final void searchRemote(String name) {
        // applyOrgList appends to campusList, so searching is set right after to keep
        // requestCampus from loading and appending again.
        List<TXAOrgModel> orgList = campusService.getOrgList();
        applyOrgList(orgList);
        searching = true;
        filterCampuses(name);
    }

    /** 请求机构列表，成功后过滤校区 */

    public final RequestHandle searchOrgs(final String name) {
        return campusService.loadOrgList(lock, new ServiceDataRequester.ListCallback<TXAOrgModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXAOrgModel> list, Object extra) {
                // Results arriving after the view is inactive are dropped.
                if (!view.isActive()) {
                    return;
                }
                if (0L == apiResponse.code) {
                    // Several requests may be in flight before the first completes; this check
                    // lets only the first successful result fill campusList, while each one still
                    // filters by its own name.
                    if (!searching) {
                        applyOrgList(list);
                        searching = true;
                    }
                    filterCampuses(name);
                } else {
                    view.showError(apiResponse.code, apiResponse.message);
                }
            }
        });
    }

    /** 从机构列表中找出指定机构，取出其校区和之前选择的校区 */

    public final void applyOrgList(List<TXAOrgModel> orgList) {
        // Only the first organization whose orgId matches is used; if none match, org stays null
        // and campusList is unchanged.
        for (TXAOrgModel org : orgList) {
            if (org.orgId == orgId) {
                this.org = org;
                if (org.campuses != null && !org.campuses.isEmpty()) {
                    campusList.addAll(org.campuses);
                }

                // The original campus is looked for only when the earlier selection was in this
                // same organization. Removing it while iterating is followed at once by break, so
                // the iterator is never advanced afterwards.
                if (selectedOrgId == orgId) {
                    for (TXACampusModel campus : campusList) {
                        if (campus.campusId == initialCampusId) {
                            originalCampus = campus;
                            campusList.remove(campus);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /** 按校区名称过滤 */

    public final List<TXACampusModel> filterCampusesByName(final String name) {
        List<TXACampusModel> campuses = new ArrayList<>();
        for (TXACampusModel campus : campusList) {
            // contains is case-sensitive, and the name was already trimmed by filterCampuses.
            if (campus.campusName.contains(name)) {
                campuses.add(campus);
            }
        }
        return campuses;
    }

    @Override
    public void switchCampus() {
        // Without a pending choice the switch is disabled again and nothing else happens.
        if (pendingCampus == null) {
            view.setSwitchEnabled(false);
        } else if (initialCampusId == -1000L && TXDeployManager.isTestEnvironment()) {
            // 校区ID为-1000且满足部署条件时直接切换，不请求接口
            view.bindCampus(org, pendingCampus);
            view.openMainScreen();
        } else {
            // Loading is hidden in the callback for every response, success or error.
            view.showLoading();

            // org is whatever applyOrgList found and can be null if no organization matched.
            campusService.switchCampus(org, pendingCampus, 2, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult apiResponse, Object extra) {
                    view.hideLoading();
                    if (apiResponse.code == 0) {
                        // 切换校区完成，立即绑定校区
                        view.bindCampus(org, pendingCampus);
                        view.openMainScreen();
                    } else {
                        // Non-zero codes are passed to handleError with an empty string.
                        apiResponse.handleError("");
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Clears the lock object that searchOrgs passes to loadOrgList.
        lock = null;
    }
}
