/*
 * Shows a filtered, paged student roster grouped under initial-letter headers. loadStudents
 * cancels any running request and fetches currentPage. The page number comes back as the callback
 * tag, and the callback groups the items through buildGroupedList. It then replaces the list for
 * page 1 or appends for later pages, and advances currentPage. Bus events either edit rows in
 * place or set needsReload so that onResume refreshes the list. lastInitial is carried across
 * pages, so a group that spans two pages gets only one header.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.base.TXCBaseFilterStudentListFragment;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

public class StudentListFragment extends TXCBaseFilterStudentListFragment<TXCStudentItemModel> {

    /**
     * Handle of the load in flight; it is cancelled before each new load and in onDestroy.
     */
    public RequestHandle loadDisposable;
    public RequestHandle destroyDisposable;

    /**
     * Next page to request; it is reset to 1 on reload and advanced only after a page that is not
     * empty.
     */
    public int currentPage = 1;
    public StudentApi presenter;

    public Object loadToken;

    /**
     * Compiles the pattern on every call; it is true only for one or more ASCII letters, so an
     * empty string gives false.
     */
    public boolean isAlphabetic(String s) {
        Pattern p = Pattern.compile("[a-zA-Z]+");
        return p.matcher(s).matches();
    }

    public boolean needsRefresh = true;
    public String lastInitial = "";

    /**
     * Mutates the passed models: a null initial becomes "", and an initial that is not all letters
     * becomes "#". A header model goes in before each item whose initial differs, ignoring case,
     * from lastInitial. For example, initials A, a, B give header A, A (isFirst), a, header B, B
     * (isFirst). Items whose initial became "" join the current group with no new header while
     * lastInitial is also "".
     */
    public final List<TXCStudentItemModel> buildGroupedList(List<TXCStudentItemModel> data, boolean isFirstPage) {
        ArrayList<TXCStudentItemModel> list = new ArrayList<>();
        if (isFirstPage)
            lastInitial = "";
        ListIterator<TXCStudentItemModel> iterator = data.listIterator();
        TXCStudentItemModel model;
        while (iterator.hasNext()) {
            model = iterator.next();
            if (null == model.initial) {
                model.initial = "";
            } else {
                if (!isAlphabetic(model.initial)) {
                    model.initial = "#";
                }
            }

            if (!lastInitial.equalsIgnoreCase(model.initial)) {
                TXCStudentItemModel titleMode = new TXCStudentItemModel();
                titleMode.isGroupTitle = true;
                titleMode.initial = model.initial;
                list.add(titleMode);
                model.isGroupTitle = false;
                model.isFirst = true;
                list.add(model);
                lastInitial = model.initial;
            } else {
                model.isGroupTitle = false;
                list.add(model);
            }
        }
        return list;
    }

    @Override
    public void reloadStudents() {
        // Resetting to page 1 makes the callback treat the result as a first page and replace the
        // whole list.
        currentPage = 1;
        loadStudents(needsRefresh);
        needsRefresh = false;
    }

    @Override
    public void onLoadMore(TXCStudentItemModel lastItem) {
        // Fetches currentPage, which the last successful page already advanced.
        loadStudents(false);
    }

    @Override
    public CellHolder<TXCStudentItemModel> onCreateCell(int viewType) {
        if (viewType == 1) {
            return new StudentGroupTitleCell();
        } else {
            return new StudentItemCell(getActivity(), StudentListFragment.this);
        }
    }

    @Override
    public int getItemViewType(TXCStudentItemModel txcStudentItemModel) {
        if (null == txcStudentItemModel) {
            return 2;
        } else if (txcStudentItemModel.isGroupTitle) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txc_fragment_main_student_list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventUtils.registerEvent(this);
        // Fresh tag object passed with every load request made by this fragment.
        loadToken = new Object();

        presenter = PresenterFactory.getInstance(this).getRoomManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventUtils.unRegisterEvent(this);
        // Cancels pending requests so their callbacks no longer touch the destroyed fragment's
        // views.
        if (loadDisposable != null) {
            loadDisposable.cancel();
            loadDisposable = null;
        }

        if (destroyDisposable != null) {
            destroyDisposable.cancel();
            destroyDisposable = null;
        }
        loadToken = null;
    }

    @Override
    public boolean hasClassFilter() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sticky section header: it keeps the header view once and writes the initial of the
        // current section into it.
        mListView.setOnSectionHeaderListener(new OnSectionHeaderListener<TXCStudentItemModel>() {

            public TextView titleView;

            @Override
            public void onSectionViewCreated(View header) {
                titleView = (TextView) header;
            }

            @Override
            public void bindSection(TXCStudentItemModel data) {
                titleView.setText(data.initial);
            }

            @Override
            public int getSectionViewType() {
                return 1;
            }
        });
    }

    public final void loadStudents(final boolean isFirstPage) {
        // Cancels the previous request so only the latest load updates the list.
        if (null != loadDisposable) {
            loadDisposable.cancel();
        }

        loadDisposable =  presenter.fetchFilteredItems(loadToken,
                filterType,
                0,
                selectedClassId, customFieldParams, customFieldValues,currentPage,
                new Callbacks.ListLoadCallback<TXCStudentItemModel>() {
                    @Override
                    public void onPageResult(RequestResult response, TXPageModel page, List<TXCStudentItemModel> items, Object tag) {
                        // Results that arrive after the fragment stops being active are ignored.
                        if (!isActive()) {
                            return;
                        }
                        // The tag is the page number passed as the last argument, so this branch
                        // reflects the page actually returned, not the current field value.
                        int resultPage = (int) tag;
                        boolean isFirstPage = resultPage == 1;
                        if (response.code == 0) {
                            if (items != null && !items.isEmpty()) {
                                List<TXCStudentItemModel> newData = buildGroupedList(items, isFirstPage);
                                if (isFirstPage) {
                                    mListView.setAllData(newData);
                                    if (response.code == 0 && page != null && page.total > 0) {
                                        showHeaderTips(getString(R.string.txc_roster_list_refresh_header_tips, page.total));
                                    }
                                } else {
                                    mListView.appendData(newData);
                                }

                                // For example, a page 2 result makes the next load ask for page 3;
                                // an empty page leaves currentPage unchanged.
                                currentPage = resultPage + 1;
                            } else {
                                if (isFirstPage) {
                                    // An empty first page clears the list and shows the empty tip
                                    // instead of the count.
                                    mListView.setAllData(null);
                                    showHeaderTips(getString(R.string.txc_roster_list_empty_header_tips));
                                } else {
                                    mListView.appendData(new ArrayList<>());
                                }

                            }
                        } else {
                            // Failures on page 1 show a refresh error, and failures on later pages
                            // show a load-more error.
                            if (isFirstPage) {
                                mListView.showRefreshError(getContext(), response.code, response.message);
                            } else {
                                mListView.showLoadMoreError(getContext(), response.code, response.message);
                            }
                        }
                    }
                },
                currentPage);
    }

    public boolean needsReload = false;



    @Override
    public void onResume() {
        super.onResume();
        // Changes flagged while the fragment was in the background cause one refresh on its next
        // resume.
        if (needsReload) {
            needsReload = false;
            refreshList();
        }
    }

    /** The line above the list with the student count (or that there are none). */
    public void showHeaderTips(String tips) {
        // Needs the fragment's view to exist; callers reach it only after the isActive check in
        // the load callback.
        TextView tipsView = (TextView) getView().findViewById(R.id.txc_roster_list_tips);
        tipsView.setText(tips);
        tipsView.setVisibility(View.VISIBLE);
    }

    public static StudentListFragment newInstance(CampusContext campusContext) {
        StudentListFragment fragment = new StudentListFragment();
        Bundle b = new Bundle();
        // The campus is carried in the arguments bundle so the base fragment can read it back.
        CampusUtils.putCampusToBundle(b, campusContext);
        fragment.setArguments(b);
        return fragment;
    }

    public void onEventMainThread(StudentListChangedEvent event) {
        // Defers the reload until onResume rather than reloading while the fragment may be hidden.
        needsReload = true;
    }

    public void onEventMainThread(StudentSavedEvent event) {
        // Type 2 renames the matching row in place, type 3 removes it, and types 1 and 4 schedule
        // a reload. Each search scans all rows, header models included, and stops at the first id
        // match.
        if (event.type == 2) {
            for (int i = 0; i < mListView.getAllData().size(); i++) {
                TXCStudentItemModel item = (TXCStudentItemModel) mListView.getAllData().get(i);
                if (item.id == event.studentId) {
                    item.name = event.name;
                    mListView.updateData(item);
                    break;
                }
            }
        } else if (event.type == 3) {
            for (int i = 0; i < mListView.getAllData().size(); i++) {
                TXCStudentItemModel item = (TXCStudentItemModel) mListView.getAllData().get(i);
                if (item.id == event.studentId) {
                    mListView.removeData(item);
                    break;
                }
            }
        } else if (event.type == 1) {
            needsReload = true;
        } else if (event.type == 4) {
            needsReload = true;
        }
    }
}
