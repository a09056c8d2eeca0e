/*
 * Builds a multi-select student-info filter panel. It has fixed groups for sex, scheduling,
 * creation date and sign-in, plus consultant and teacher groups taken from in-memory lists or
 * fetched from services. On refresh the four fixed groups replace the panel data. Then loadData
 * fills the consultant group, and once that step finishes, loadTeachers fills the teacher group;
 * each dynamic group is passed to insertDataToFront. createCheckedFilter turns parallel title and
 * value arrays into a group model, service failures are shown as refresh errors, and requests are
 * registered through appendRequest.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.base.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCTeacherModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCourseConsultantModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.ClassService;
import unnamed.FilterCheckedPanel;
import unnamed.FilterRefreshListener;
import unnamed.ServiceDataRequester;
import unnamed.TeacherModelLoader;

/**
 * 筛选器,学员基本信息
 */
public class TXCFilterStudentInfoViewModel extends FilterCheckedPanel implements FilterRefreshListener {

    public TeacherModelLoader teacherRepository;
    public ClassService repository;

    public Context androidContext;

    /**
     * Built with null context and menu. androidContext, the repositories and the title/value arrays
     * must be set before onRefresh.
     */
    protected TXCFilterStudentInfoViewModel() {
        super(null, null);
    }

    @Override
    public void onRefresh() {
        // The fixed groups are set first because setAllData replaces the whole list; the
        // consultant and teacher groups are added to it afterwards.
        buildBasicFilters();
        loadData();
    }

    public void loadData() {
        // A non-empty consultants list is reused without a request, and consultants must be
        // non-null here. On both paths the teacher step runs only after the consultant step
        // completes.
        if (!consultants.isEmpty()) {
            buildConsultantFilter();
            loadTeachers();
        } else
            appendRequest(repository.loadConsultants(androidContext, new ServiceDataRequester.ModelCallback<TXCourseConsultantModel>() {
                @Override
                public void onModelResult(RequestResult apiResponse, TXCourseConsultantModel model, Object o) {
                    if (apiResponse.code == 0L) {
                        if (model != null && model.list != null && !model.list.isEmpty()) {
                            // Only a non-empty success result replaces consultants; an empty
                            // result keeps the previous list and adds no consultant group.
                            consultants = model.list;
                            buildConsultantFilter();
                        }
                    } else showRefreshError((int) apiResponse.code, apiResponse.message);

                    // Runs after success and failure alike, so a consultant error does not stop
                    // the teacher group from loading.
                    loadTeachers();
                }
            }));
    }

    /**
     * Each option's title is titles[i], its id is values[i] and its type is its position i, read
     * lazily from the captured arrays. values must therefore be at least as long as titles, and
     * later changes to either array show through. The group itself has type 1 and the given id,
     * and spanCount sets the number of cells per row.
     */
    public final TXFilterCheckedDataModel createCheckedFilter(final String title, final int spanCount, final String[] titles, final int[] values, final int id) {

        final GroupCell.GroupData dataModel = new GroupCell.GroupData();
        dataModel.spanCount = spanCount;

        final List<TXFilterDataModel> list = new ArrayList<>();

        dataModel.items = list;

        for (int i = 0; i < titles.length; ++i) {
            final int index = i;
            TXFilterDataModel hintsDataModel = new TXFilterDataModel() {

                @Override
                public String getTitle() {
                    return titles[index];
                }

                @Override
                public long getId() {
                    return values[index];
                }

                @Override
                public int getType() {
                    return index;
                }
            };

            list.add(hintsDataModel);
        }

        TXFilterCheckedDataModel dataModel1 = new TXFilterCheckedDataModel() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public Object getData() {
                return dataModel;
            }

            @Override
            public long getId() {
                return id;
            }

            @Override
            public int getType() {
                return 1;
            }
        };

        return dataModel1;
    }

    public String[] sexTitles;
    public int[] sexValues;

    public String[] scheduleTitles;
    public int[] scheduleValues;

    public String[] createDateTitles;
    public int[] createDateValues;

    public String[] signInTitles;
    public int[] signInValues;

    /**
     * Must be non-null before loadData runs; it is reused when non-empty and otherwise fetched and
     * replaced.
     */
    public List<TXCourseConsultantModel.Data> consultants;

    /**
     * Follows the same contract as consultants, checked in loadTeachers.
     */
    public List<TXCTeacherModel> teachers;

    public final void loadTeachers() {
        // Mirrors the consultant step: cached teachers are used directly, and otherwise the
        // fetched list replaces teachers only when it is non-empty.
        if (!teachers.isEmpty()) buildTeacherFilter();
        else
            appendRequest(teacherRepository.requestTeacherModel(this, null, new ServiceDataRequester.ListCallback<TXCTeacherModel>() {
                @Override
                public void onListResult(RequestResult apiResponse, List<TXCTeacherModel> list, Object params) {
                    if (apiResponse.code == 0L) {
                        if (list != null && !list.isEmpty()) {
                            teachers = list;
                            buildTeacherFilter();
                        }
                    } else showRefreshError((int) apiResponse.code, apiResponse.message);
                }
            }, null));
    }

    public final void buildConsultantFilter() {
        final String consultTitle = androidContext.getString(R.string.txc_roster_main_list_filter_course_consultant_title);

        String[] titles = new String[consultants.size()];
        int[] values = new int[consultants.size()];
        for (int i = 0; i < consultants.size(); ++i) {
            titles[i] = consultants.get(i).getTitle();
            // Ids are narrowed to int to fit the int values array that createCheckedFilter
            // expects.
            values[i] = (int) consultants.get(i).getId();
        }

        List<TXFilterCheckedDataModel> list = new ArrayList<>();
        // The consultant group uses id 2 and the teacher group id 1, both with four cells per row.
        list.add(createCheckedFilter(consultTitle, 4, titles, values, 2));
        insertDataToFront(list);
    }

    public final void buildTeacherFilter() {
        final String teacherTitle = androidContext.getString(R.string.txc_roster_main_list_filter_course_teacher_title);

        String[] titles = new String[teachers.size()];
        int[] values = new int[teachers.size()];
        for (int i = 0; i < teachers.size(); ++i) {
            titles[i] = teachers.get(i).getTitle();
            values[i] = (int) teachers.get(i).getId();
        }

        List<TXFilterCheckedDataModel> list = new ArrayList<>();
        list.add(createCheckedFilter(teacherTitle, 4, titles, values, 1));
        insertDataToFront(list);
    }

    /**
     * Ids 3, 4, 7 and 8 identify sex, schedule, creation date and sign-in; the first two use two
     * cells per row and the others four. All four title and value array pairs must be set
     * beforehand.
     */
    public final void buildBasicFilters() {
        List<TXFilterCheckedDataModel> list = new ArrayList<>();
        TXFilterCheckedDataModel dataModel = createCheckedFilter(androidContext.getString(R.string.roster_main_list_filter_title_sex),
                2,
                sexTitles,
                sexValues,
                3);
        list.add(dataModel);

        dataModel = createCheckedFilter(androidContext.getString(R.string.roster_main_list_filter_isSchedule_title),
                2,
                scheduleTitles,
                scheduleValues,
                4);
        list.add(dataModel);

        dataModel = createCheckedFilter(androidContext.getString(R.string.roster_main_list_filter_createDate_title),
                4,
                createDateTitles,
                createDateValues,
                7);
        list.add(dataModel);

        dataModel = createCheckedFilter(androidContext.getString(R.string.roster_main_list_filter_sign_in_title),
                4,
                signInTitles,
                signInValues,
                8);
        list.add(dataModel);

        setAllData(list);
    }

/**
 * A filter group whose data is a RangeBounds value instead of a list of options; its type 2
 * separates it from the type-1 option groups built by createCheckedFilter.
 */
public static class RangeFilterModel extends TXFilterCheckedDataModel {
    public final TXCFilterStudentInfoViewModel viewModel;
    public final String title;
    public final FilterCheckedPanel.RangeBounds hintsDataModel;
    public final int id;

    public RangeFilterModel(final TXCFilterStudentInfoViewModel viewModel, final String title, final FilterCheckedPanel.RangeBounds hintsDataModel, final int id) {
        this.viewModel = viewModel;
        this.title = title;
        this.hintsDataModel = hintsDataModel;
        this.id = id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public Object getData() {
        return hintsDataModel;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getType() {
        return 2;
    }
}

}
