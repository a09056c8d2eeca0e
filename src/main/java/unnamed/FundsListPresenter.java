/*
 * Loads a paged list of funds records for the selected date on a background task and passes each
 * page to the view. loadFunds starts over by resetting four per-category cursor ids to -1.
 * loadMoreFunds sorts the cached page by order type and uses each category's last id, plus the
 * last item's start time, as the next cursor. The request callback flags the cached detail entry,
 * stores successful pages in pagedModels and reports success or failure to the view. startReload's
 * task body, cacheResult and destroy all lock on the presenter, so sorting, caching and teardown
 * never overlap.
 */
package unnamed;

import android.util.SparseArray;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FundsListPresenter extends FundsDatePresenter {

    /**
     * Paging state passed along with a request.
     */
    public class QueryParams {
        public int position;
        public long basicMaxId;
        public long extraMaxId;
        public long reserveMaxId;
        public long lockedMaxId;

        /**
         * True only when all four ids are -1, which is how a reset request is recognised. The
         * callback and cacheResult use it to treat the response as a first page rather than a
         * follow-up one.
         */
        public final boolean isUnset() {
            return basicMaxId == -1L && extraMaxId == -1L
                    && reserveMaxId == -1L && lockedMaxId == -1L;
        }

    }

    /**
     * Paging cursors for the next query. The -1 ids and the 0 start time are the values a fresh
     * load writes.
     */
    public long maxIdBasic = -1L;
    public long maxIdExtra = -1L;
    public long maxIdReserve = -1L;
    public long maxIdLocked = -1L;
    public long startTime = 0L;

    /**
     * 正常
     */
    public LinkedList<TXEFundsModel> normalModels = new LinkedList<>();
    public LinkedList<TXEFundsModel> extraModels = new LinkedList<>();
    public LinkedList<TXEFundsModel> reserveModels = new LinkedList<>();
    public LinkedList<TXEFundsModel> lockedModels = new LinkedList<>();

    /**
     * Items of the latest pages. It stays null until the first non-empty reset response, and
     * cacheResult never leaves it empty, which the last-element read in startReload relies on.
     */
    public List<TXEFundsModel> pagedModels;

    public TXAsyncTask<Void, Void, Void> loadTask;

    /**
     * @param view
     * @param date 时间
     * @param models 集合
     */
    public FundsListPresenter(FundsHomeView view, DateFormatter date, SparseArray<TXEFundsModel> models) {
        super(view, 0, date);
        // Keyed by list position; markItemType looks up an entry here for each response.
        this.previousFunds = models;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void loadFunds() {
        startReload(true);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        // The load task is cancelled before the lists are cleared and nulled. A background run
        // reaching them afterwards finds the null fields and stops.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (pagedModels != null) {
            pagedModels.clear();
            pagedModels = null;
        }

        if (normalModels != null) {
            normalModels.clear();
            normalModels = null;
        }

        if (reserveModels != null) {
            reserveModels.clear();
            reserveModels = null;
        }

        if (extraModels != null) {
            extraModels.clear();
            extraModels = null;
        }

        if (lockedModels != null) {
            lockedModels.clear();
            lockedModels = null;
        }

    }

    @Override
    public void loadMoreFunds() {
        startReload(false);
    }

    /**
     * 请求网络处理
     * @param params
     */
    public final void requestFunds(final QueryParams params) {

        // Cancels the earlier request before issuing a new one, so only the latest query is
        // outstanding.
        if (pendingRequest != null) pendingRequest.cancel();

        // The query reads the presenter's cursor fields, which startReload copied into params just
        // before this call. params is passed as the tag so the callback gets the same paging state
        // back.
        pendingRequest = dataManager.queryFunds(lock, selectedDate.J(), getPeriodEndMillis(), maxIdBasic, maxIdExtra,
                maxIdReserve, maxIdLocked, startTime, new Callbacks.ListCallback<TXEFundsModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXEFundsModel> result, Object tag) {

                        QueryParams params = (QueryParams) tag;
                        markItemType(params);
                        if (0 == response.code) {
                            cacheResult(result, params);
                            if (view != null && view.isActive()) {
                                // A reset request goes to onFundsListAppended and a follow-up page
                                // to onFundsListLoaded; the error branch below splits the same
                                // way.
                                if (params.isUnset()) {
                                    view.onFundsListAppended(result);
                                } else {
                                    view.onFundsListLoaded(result);
                                }
                            }
                        } else {
                            if (view != null && view.isActive()) {
                                if (params.isUnset()) {
                                    view.onFundsDeleted(response.code, response.message);
                                } else {
                                    view.onFundsUpdated(response.code, response.message);
                                }
                            }
                        }
                    }
                }, params);
    }

    /**
     * 开启异步分页处理
     * @param isReset
     */
    public final synchronized void startReload(final boolean isReset) {
        // Each call replaces loadTask, and the work runs off the caller's thread under the
        // presenter lock.
        loadTask = new TXAsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                synchronized (FundsListPresenter.this) {
                // destroy nulls the lists, so a task that runs after teardown ends here without
                // querying.
                if (normalModels == null) return null;

                if (isReset) {
                    maxIdBasic = -1L;
                    maxIdExtra = -1L;
                    maxIdReserve = -1L;
                    maxIdLocked = -1L;
                    startTime = 0L;
                } else {
                    // The category lists are rebuilt from the current page on every load-more, not
                    // accumulated across pages.
                    normalModels.clear();
                    extraModels.clear();
                    reserveModels.clear();
                    lockedModels.clear();

                    if (pagedModels != null) {
                        // The next page starts from the start time of the last cached item.
                        TXEFundsModel lastItem = pagedModels.get(pagedModels.size() - 1);
                        startTime = lastItem.startTime.J();

                        for (TXEFundsModel item : pagedModels) {
                            // Order types 0 to 4 are normal, 21 reserve, 22, 26 and 27 extra, 23
                            // locked, and any other type is dropped. For example, items (type 2,
                            // id 10), (21, 11), (3, 12) give normal [10, 12] and reserve [11].
                            switch (item.orderType) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    normalModels.add(item);
                                    break;
                                case 21:
                                    reserveModels.add(item);
                                    break;
                                case 22:
                                case 26:
                                case 27:
                                    extraModels.add(item);
                                    break;
                                case 23:
                                    lockedModels.add(item);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // Each cursor becomes the id of its category's last item. In the example above
                    // that gives maxIdBasic 12 and maxIdReserve 11, while extra and locked keep
                    // their previous values because their lists are empty.
                    TXEFundsModel model = normalModels.peekLast();
                    if (model != null)
                        maxIdBasic = model.id;

                    model = reserveModels.peekLast();
                    if (model != null)
                        maxIdReserve = model.id;

                    model = extraModels.peekLast();
                    if (model != null)
                        maxIdExtra = model.id;

                    model = lockedModels.peekLast();
                    if (model != null)
                        maxIdLocked = model.id;
                }

                QueryParams params = new QueryParams();
                // One less than selectedDate.G(); used as the previousFunds key in markItemType.
                params.position = selectedDate.G() - 1;
                params.basicMaxId = maxIdBasic;
                params.extraMaxId = maxIdExtra;
                params.reserveMaxId = maxIdReserve;
                params.lockedMaxId = maxIdLocked;

                requestFunds(params);
                return null;
                }
            }
        };
        loadTask.execute();
    }

    /**
     * 标记类型
     * @param params
     */
    public final void markItemType(final QueryParams params) {
        try {
            // A missing entry yields null, and the NullPointerException from the next line is
            // caught and printed, so the callback still goes on to handle the response.
            TXEFundsModel cache = previousFunds.get(params.position);
            cache.type = 1;

            if (view != null) {
                view.onFundsDetailLoaded(cache);
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存集合处理
     */
    public final synchronized List<TXEFundsModel> cacheResult(List<TXEFundsModel> result, QueryParams params) {
        // Null or empty results are returned unchanged, so an empty page neither flags items nor
        // touches pagedModels.
        if (result == null || result.size() == 0) return result;
        // mark every returned item as paged data
        int count = result.size();
        for (int i = 0; i < count; i++) {
            TXEFundsModel cache = result.get(i);
            // Type 4 flags items that came from a paged response, unlike type 1 set on the
            // previousFunds entry.
            cache.type = 4;
        }

        // A reset replaces pagedModels with this page, and a follow-up appends to it. For example,
        // a 20-item first page then a 5-item follow-up leaves 25 items.
        if (params.isUnset()) {
            if (result.size() > 0) {
                if (pagedModels == null) {
                    pagedModels = new ArrayList<>(result);
                } else {
                    pagedModels.clear();
                    pagedModels.addAll(result);
                }
            }
        } else {
            if (pagedModels != null) {
                pagedModels.addAll(result);
            }
        }
        return result;
    }

}
