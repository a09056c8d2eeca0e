/*
 * Rebuilds a campus's "my apps" list whenever either server list arrives: setAllApps and setMyApps
 * both end in mergeMineApps. That method combines the server data with the saved order and
 * removals from the campus cache, and refreshes the shared WorkModuleConfig flags. addApp changes
 * only memory, saveMineApps writes the cache and posts MineUpdateEvent, and openApp routes an
 * app's action.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXMainAllAppModel;
import com.baijiahulian.tianxiao.model.TXMainMyAppResultModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;
import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one campus's apps: every app the account may use (grouped CRM / ERP / marketing) and the
 * user's own "my apps" list in the user's order. The server sends both lists; the order the user
 * saved and the apps the user removed are kept in the campus cache and win over the server's list.
 */
public class WorkAppManager {

    public CampusContext txContext;
    public TXMainAllAppModel allAppModel = new TXMainAllAppModel();
    /**
     * Empty until setMyApps, so an earlier merge uses only the saved order.
     */
    public List<TXMainWorkAppModel> serverMineList = new ArrayList<>();

    public WorkAppManager(CampusContext txContext) {
        this.txContext = txContext;
    }

    public TXMainAllAppModel getAllAppModel() {
        return allAppModel;
    }

    /**
     * Takes the server's all-apps result, keeping the current "my apps" list.
     */
    public void setAllApps(TXMainAllAppModel model) {
        model.mMineList = allAppModel.mMineList;
        model.mMineDeleteList = allAppModel.mMineDeleteList;
        // Replaced before mergeMineApps, which reads the category lists from allAppModel.
        allAppModel = model;
        mergeMineApps();
    }

    public void setMyApps(TXMainMyAppResultModel model) {
        // A null list becomes empty, so the merge loops never see null.
        serverMineList = model.list != null ? model.list : new ArrayList<TXMainWorkAppModel>();
        mergeMineApps();
    }

    /**
     * Mine = the saved order (or the server's list when nothing was saved), then the server's apps
     * not yet in it and not removed by the user. Once the full app list is known, apps the account
     * can no longer use are dropped and each entry is replaced by its full-list instance, marked
     * selected.
     */
    public final void mergeMineApps() {
        List<TXMainWorkAppModel> saved = CacheManager.getInstance().getCampusCache(txContext).getObject(
                TXMainWorkAppModel.KEY_CACHE, new TypeToken<List<TXMainWorkAppModel>>() {
                }.getType());
        List<TXMainWorkAppModel> deleted = CacheManager.getInstance().getCampusCache(txContext).getObject(
                TXMainWorkAppModel.KEY_DELETE_CACHE, new TypeToken<List<TXMainWorkAppModel>>() {
                }.getType());
        if (deleted == null) {
            deleted = new ArrayList<>();
        }
        // Copied so that additions change neither the cached list nor serverMineList.
        List<TXMainWorkAppModel> mine = new ArrayList<>(saved != null ? saved : serverMineList);
        for (TXMainWorkAppModel app : serverMineList) {
            // Example: saved [A, B], server [B, C, D] and removed [D] give [A, B, C]; matching
            // uses TXMainWorkAppModel's equals.
            if (!mine.contains(app) && !deleted.contains(app)) {
                mine.add(app);
            }
        }

        List<TXMainWorkAppModel> all = new ArrayList<>();
        all.addAll(allAppModel.mCrmList);
        all.addAll(allAppModel.mErpList);
        all.addAll(allAppModel.mMarketingList);
        // Every app starts unselected so that only apps kept in mine end up selected.
        for (TXMainWorkAppModel app : all) {
            app.txContex = txContext;
            app.isSelected = false;
        }
        // While the full list is empty, mine is kept unfiltered, so it can show before the full
        // list arrives.
        if (!all.isEmpty()) {
            List<TXMainWorkAppModel> usable = new ArrayList<>();
            for (TXMainWorkAppModel app : mine) {
                int index = all.indexOf(app);
                if (index >= 0) {
                    // The full-list instance replaces the entry, so the isSelected flag lands on
                    // the object the category lists hold.
                    TXMainWorkAppModel full = all.get(index);
                    full.isSelected = true;
                    usable.add(full);
                }
            }
            mine = usable;
        }
        for (TXMainWorkAppModel app : mine) {
            app.txContex = txContext;
        }
        allAppModel.mMineList = mine;
        allAppModel.mMineDeleteList = deleted;

        // A new function shows a dot until it is opened once; the "all apps" tile shows the dot
        // while any app has one, and the badge while a new function is not among "my apps".
        WorkModuleConfig.Config config = WorkModuleConfig.get(txContext).getConfig();
        // Both flags are reset and then rebuilt by OR over all apps; with an empty full list they
        // stay false.
        config.newDotShown = false;
        config.newFunctionShown = false;
        for (TXMainWorkAppModel app : all) {
            app.isShowNewDotCache = app.isShowNewFunction();
            config.newDotShown |= app.isNewDot();
            // Relies on isSelected from the loop above, so this loop must stay after it.
            config.newFunctionShown |= app.isShowNewFunction() && !app.isSelected;
        }
    }

    /**
     * An added app joins "my apps" at once (in memory); the order and removals are stored by
     * saveMineApps.
     */
    public void addApp(TXMainWorkAppModel model) {
        model.isSelected = true;
        if (!allAppModel.mMineList.contains(model)) {
            allAppModel.mMineList.add(model);
        }
        // Removing it keeps an app from being both in mine and in the removed list.
        allAppModel.mMineDeleteList.remove(model);
    }

    /**
     * Stores the user's list and removed apps in the campus cache and tells the work tab.
     */
    public void saveMineApps(List<TXMainWorkAppModel> mineList, List<TXMainWorkAppModel> deleteList) {
        // Copied so that later changes to the caller's lists do not change the stored state.
        allAppModel.mMineList = new ArrayList<>(mineList);
        allAppModel.mMineDeleteList = new ArrayList<>(deleteList);
        // Removed apps are cleared first and mine set after, so an app in both lists ends up
        // selected.
        for (TXMainWorkAppModel app : allAppModel.mMineDeleteList) {
            app.isSelected = false;
        }
        for (TXMainWorkAppModel app : allAppModel.mMineList) {
            app.isSelected = true;
        }
        CacheManager.getInstance().getCampusCache(txContext).putObject(TXMainWorkAppModel.KEY_CACHE, allAppModel.mMineList);
        CacheManager.getInstance().getCampusCache(txContext).putObject(TXMainWorkAppModel.KEY_DELETE_CACHE, allAppModel.mMineDeleteList);
        // Posted after both writes, so a handler reading the cache sees the new lists.
        EventUtils.postEvent(new MineUpdateEvent());
    }

    /**
     * An app's action is a scheme URL handled by ActionRouter (which hands it to the module's
     * navigator); a web address opens in the web view. Opening clears the app's new dot.
     */
    public void openApp(Activity activity, TXMainWorkAppModel model) {
        // The dot is cleared even if the action turns out empty and nothing opens.
        if (model.isNewDot()) {
            model.setNotNewDot();
        }
        String action = model.action;
        if (TextUtils.isEmpty(action)) {
            LogUtils.logDebug("WorkAppManager", "openApp no action for " + model.event);
            return;
        }
        CampusContext context = txContext;
        // The activity is used as context when it is a CampusContext; otherwise the manager's
        // campus is used.
        if (activity instanceof CampusContext) {
            context = (CampusContext) activity;
        }
        if (ActionRouter.getInstance().handleUrl(context, action, false)) {
            return;
        }
        // Reached only when the router declines; an unhandled action that is not http or https is
        // dropped without a message.
        if (action.startsWith("http://") || action.startsWith("https://")) {
            TXWebViewFragment.launch(context, action);
        }
    }
}
