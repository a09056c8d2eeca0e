/*
 * Drives a help-centre tree that is shown as one flat list and expands in place. requestItems asks
 * the subclass to start a load, and onListLoaded hands a successful reply to appendItems.
 * appendItems tags each entry with its depth and either replaces the top level or splices children
 * in right after their parent. onItemClick opens or collapses a branch using its cached subList,
 * loads that subList on the first open, or opens a leaf's url. destroy cancels the pending request
 * and sets items to null, so no call that touches items should follow it.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;

import java.util.ArrayList;
import java.util.List;

public abstract class HelpCenterPresenter implements HelpCenterContract {

    public HelpCenterView view;
    public HelpCenterRepository dataManager;
    public RequestHandle pendingRequest;
    public List<TXPHelpCenterModel> items;
    /**
     * When positive, the top-level entry whose type equals this value is opened automatically
     * after the first load; 0 turns this off.
     */
    public int typeFilter;

    public HelpCenterPresenter(HelpCenterView view) {
        this(view, 0);
    }

    public HelpCenterPresenter(HelpCenterView view, int i) {
        this.view = view;
        this.typeFilter = i;
        this.items = new ArrayList<>();
        dataManager = ImageRepository.getInstance(this.view.getTxContext()).getHelpCenterRepository();
        this.view.setPresenter(this);
    }

    @Override
    public void destroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public void requestItems(TXPHelpCenterModel parent) {
        // A top-level load (null parent) uses id 0 and shows no loading indicator; only child
        // loads show one.
        long parentId = 0;
        if (parent != null) {
            view.showLoading();
            parentId = parent.id;
        }
        // The new handle replaces the old one, so destroy can cancel only the most recent request.
        pendingRequest = createRequest(parentId, parent);
    }

    public abstract RequestHandle createRequest(long parentId, TXPHelpCenterModel parent);

    @Override
    public void onItemClick(TXPHelpCenterModel model) {
        if (model.hasSub) {
            //有下级目录
            if (model.subList == null) {
                //还未加载下级目录，请求列表
                requestItems(model);
            } else {
                //展开列表目录
                int index = items.indexOf(model);
                // The assignment flips isSubShown, and the branch follows the new value: true
                // means the children are being shown.
                if (model.isSubShown = !model.isSubShown) {
                    //添加到列表
                    items.addAll(index + 1, model.subList);
                } else {
                    //隐藏下级目录
                    for (TXPHelpCenterModel sub : model.subList) {
                        // Collapsing also hides grandchildren that were spliced in below each open
                        // child. It reaches two levels beneath the clicked entry, which covers the
                        // three levels appendItems assigns.
                        if (sub.subList != null) {
                            sub.isSubShown = false;
                            items.removeAll(sub.subList);
                        }
                    }
                    items.removeAll(model.subList);
                }
                view.showItems(items);
            }
        } else {
            //html
            view.openUrl(model.url);
        }
    }

    public void onListLoaded(RequestResult response, List<TXPHelpCenterModel> data, Object extra) {
        if (!view.isActive()) return;
        view.hideLoading();
        // Success needs code 0 and a non-empty list; an empty list is reported through
        // response.message just like an error.
        if (0L == response.code && data != null && data.size() > 0) {
            appendItems(extra != null ? (TXPHelpCenterModel) extra : null, data);
        } else {
            view.showMessage(response.message);
        }
    }

    public final void appendItems(TXPHelpCenterModel parent, List<TXPHelpCenterModel> data) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            TXPHelpCenterModel model = data.get(i);
            // Only the final entry of each batch is marked isLast.
            if (i == size - 1) {
                model.isLast = true;
            }
            // Depth follows the parent: no parent gives 1, a parent at level 1 gives 2, and a
            // parent at level 2 gives 3. Any other parent level leaves the level untouched.
            if (null == parent) {
                model.setLevel(1);
            } else if (1 == parent.getLevel()) {
                model.setLevel(2);
            } else if (2 == parent.getLevel()) {
                model.setLevel(3);
            }
        }

        if (parent == null) {
            // items becomes the very list passed in, so later insertions and removals change data
            // as well.
            items = data;
            view.showItems(data);
            if (typeFilter > 0) {
                openDefaultType(data);
            }
        } else {
            int index = items.indexOf(parent);
            // subList is filled only on the first load; if it already exists, data is ignored and
            // the cached children are inserted. For example, a parent at index 4 with 3 children
            // puts them at indices 5 to 7.
            if (parent.subList == null) {
                parent.subList = new ArrayList<>();
                parent.subList.addAll(data);
            }
            parent.isSubShown = true;
            items.addAll(index + 1, parent.subList);
            view.showItems(items);
        }
    }

    /**
     * 打开默认分类
     *
     * @param list 分类列表
     */
    public final void openDefaultType(List<TXPHelpCenterModel> list) {
        TXPHelpCenterModel model = null;
        for (TXPHelpCenterModel tmp : list) {
            // The first entry with a matching type wins; if none matches, nothing is requested.
            if (typeFilter == tmp.getType()) {
                model = tmp;
                break;
            }
        }
        if (model == null) return;
        requestItems(model);
    }
}
