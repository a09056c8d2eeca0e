/*
 * Issues marketing-activity requests through an ActivityApi and shows the related prompt dialogs.
 * Each request method gives the API a listener whose result goes through a static dispatch helper
 * into ServiceDataRequester's requestModel or requestData, along with the model class, the
 * caller's callback and an extra tag. List requests always ask for pages of 20. The dialog helpers
 * build a TXDialog with AlertDialogUtil and show it at once. The first-creation hint keeps a
 * per-campus flag in CacheManager.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyBaseInfo;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyListModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMTemplateListModel;

public class PartyManager extends ServiceDataRequester {

    /**
     * Created once in the constructor from the same campus context and reused for every request.
     */
    public ActivityApi partyApi;

    public PartyManager(CampusContext pocketContext) {
        super(pocketContext);
        partyApi = new ActivityApi(pocketContext);
    }

    /**
     * Goes through requestData, so no model class is given, and the extra tag is null.
     */
    public RequestHandle getParty(final Object tag, final DataCallback callback) {
        return partyApi.getConsultSave(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchCallback(PartyManager.this, result, callback, null);
            }
        });
    }

    public RequestHandle getPartyBaseInfo(final Object tag, final ModelCallback<TXMPartyBaseInfo> callback) {
        return partyApi.getOrgActivityAmountInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchPartyInfo(PartyManager.this, result, TXMPartyBaseInfo.class, callback, null);
            }
        });
    }

    /**
     * pageNum is sent to the API with a fixed page size of 20 and is also forwarded as the extra
     * tag to requestModel; the request tag only goes to the API call.
     */
    public RequestHandle getPartyList(final Object tag, final int pageType, final boolean includeQuit, final boolean isJoin, final int status, final int pageNum, final ModelCallback<TXMPartyListModel> callback) {
        return partyApi.getActivityList(tag, pageType, includeQuit, isJoin, status, pageNum, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchPartyList(PartyManager.this, result, TXMPartyListModel.class, callback, pageNum);
            }
        });
    }

    public RequestHandle getTemplateList(final Object tag, final int templateCate, final boolean isVip, final boolean isContainQuit, final int pageNum, final ModelCallback<TXMTemplateListModel> callback) {
        return partyApi.getTemplateList(tag, templateCate, isVip, isContainQuit, pageNum, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchTemplateList(PartyManager.this, result, TXMTemplateListModel.class, callback, pageNum);
            }
        });
    }

    /**
     * Posts a new ActivityCloseEvent through EventUtils to whatever is registered for it.
     */
    public void postRefreshEvent() {
        EventUtils.postEvent(new ActivityCloseEvent());
    }

    /**
     * Each dispatch helper forwards its arguments unchanged to the instance; the three model
     * variants differ only in name.
     */
    public static void dispatchPartyList(PartyManager instance, ApiResult result, Class cls, ModelCallback callback, Object tag) {
        instance.requestModel(result, cls, callback, tag);
    }

    public static void dispatchTemplateList(PartyManager instance, ApiResult result, Class cls, ModelCallback callback, Object tag) {
        instance.requestModel(result, cls, callback, tag);
    }
    public static void dispatchPartyInfo(PartyManager instance, ApiResult result, Class cls, ModelCallback callback, Object tag) {
        instance.requestModel(result, cls, callback, tag);
    }
    public static void dispatchCallback(PartyManager instance, ApiResult result, DataCallback callback, Object tag) {
        instance.requestData(result, callback, tag);
    }

    /**
     * show create first party hint
     */
    public boolean showFirstCreateHint(Context context, int countDown) {
        // The flag is read and written under the same key in the current campus's cache, so each
        // campus shows the hint on its own.
        boolean theFirstCreation = CacheManager.getInstance().getCache(getCampusInfo()).getBoolean("txm.first.create.party", false);
        // Once the flag is set, the method shows nothing and returns false, which tells the caller
        // no hint is on screen.
        if (theFirstCreation) {
            return false;
        }
        // String.format puts countDown into the hint text. Only one button is supplied, and its
        // handler is the only place the flag gets set, so a hint that is closed any other way
        // appears again on the next call.
        TXDialog dialog = AlertDialogUtil.show(context, context.getString(R.string.txm_hint), String.format(context.getString(R.string.txm_party_first_create_hint), countDown), false, null, null, context.getString(R.string.txm_got_it), new TXDialog.TXDialogOnclickListener() {
            @Override
            public void onclick(final TXDialog dialog) {
                dialog.dismiss();
                CacheManager.getInstance().getCache(getCampusInfo()).putBoolean("txm.first.create.party", true);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * The close button only dismisses the dialog; the second button gets the caller's listener
     * unchanged, so this method does nothing more when that button is tapped.
     */
    public void showCannotCreatePartyDialog(Context context, int countDown, TXDialog.TXDialogOnclickListener listener) {
        TXDialog dialog = AlertDialogUtil.show(context, context.getString(R.string.txm_party_can_not_create_party), String.format(context.getString(R.string.txm_party_can_not_create_party_hint), countDown), false, context.getString(R.string.tx_close), new TXDialog.TXDialogOnclickListener() {
            @Override
            public void onclick(final TXDialog dialog) {
                dialog.dismiss();
            }
        }, context.getString(R.string.txm_party_advisory_update), listener);
        dialog.show();
    }

    /**
     * Same two-button layout as the cannot-create dialog, except that the fourth argument is true
     * and no count is formatted into the text.
     */
    public void showNoTemplatePermissionDialog(Context context, TXDialog.TXDialogOnclickListener listener) {
        TXDialog dialog = AlertDialogUtil.show(context, context.getString(R.string.txm_party_can_not_use_template), context.getString(R.string.txm_party_no_permission_hint), true, context.getString(R.string.tx_close), new TXDialog.TXDialogOnclickListener() {
            @Override
            public void onclick(final TXDialog dialog) {
                dialog.dismiss();
            }
        }, context.getString(R.string.txm_party_advisory_update), listener);
        dialog.show();
    }
}
