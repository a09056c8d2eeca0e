/*
 * Lists a student's courses, grouped into a times-billed section and an hours-billed section, each
 * headed by a summary row. onCreate reads the student id and type from the arguments that
 * newInstance writes. initViews registers for events and gets dataLoader. onRefresh and onLoadMore
 * both call loadCourses, which picks the signup or trial request by type, stores summaryModel and
 * feeds buildItemList's rows to the list. Section rows use view type 2 and are filled from
 * summaryModel. Events only set needsRefresh, which onResume consumes.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRosterSignupCourseListDataModel;

import java.util.ArrayList;
import java.util.List;

public class RosterClassListFragment extends BaseTxListFragment<TXCClassItemModel> {
  public long studentId;
  public int type;
  /**
   * Several events while the fragment is paused still lead to a single reload in onResume.
   */
  public boolean needsRefresh = false;
  public ClassService dataLoader;
  /**
   * Read by buildItemList and bindSection, so it must be set before either runs.
   */
  public TXRosterSignupCourseListDataModel summaryModel;

  public final void loadCourses() {
    /**
     * 设置type 0 报名，1为试听
     */
    ServiceDataRequester.ModelCallback<TXRosterSignupCourseListDataModel> lc = new ServiceDataRequester.ModelCallback<TXRosterSignupCourseListDataModel>() {
      @Override
      public void onModelResult(RequestResult rt,
                                TXRosterSignupCourseListDataModel txRosterSignupCourseListDataModel,
                                Object extra) {
        // A response that arrives after the fragment is detached is dropped.
        if (!isAdded()) {
          return;
        }

        // On success the summary is stored before buildItemList reads it, even when it is null.
        if (rt.code == 0L) {
          summaryModel = txRosterSignupCourseListDataModel;
          if (txRosterSignupCourseListDataModel != null) {
            // Both branches build the same list, and buildItemList adds whichever sections are
            // non-empty. With neither list present, the list is set to null.
            if (txRosterSignupCourseListDataModel.coursesTimes != null
                && !txRosterSignupCourseListDataModel.coursesTimes.isEmpty()) {
              // 按照课次计费
              mListView.setAllData(buildItemList(txRosterSignupCourseListDataModel));
            } else if (txRosterSignupCourseListDataModel.coursesHours != null
                && !txRosterSignupCourseListDataModel.coursesHours.isEmpty()) {
              // 按照扣课时计费
              mListView.setAllData(buildItemList(txRosterSignupCourseListDataModel));
            } else {
              mListView.setAllData(null);
            }
          } else {
            mListView.setAllData(null);
          }
        } else {
          // A nonzero code shows the load error using the result's code and message.
          mListView.showLoadError(getContext(), rt.code,
              rt.message);
        }
      }
    };

    // Any type other than 0 uses the trial request.
    if (type == 0) {
      dataLoader.loadSignupCourses(this, studentId, lc, null);
    } else {
      // 调用试听接口
      dataLoader.loadTrialCourses(this, studentId, lc, null);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The header views are found once in onSectionViewCreated and reused by every bindSection
    // call.
    mListView.setOnSectionHeaderListener(new OnSectionHeaderListener<TXCClassItemModel>() {
      public TextView totalLabelView;
      public TextView totalValueView;
      public TextView finishedLabelView;
      public TextView finishedValueView;
      public TextView leftLabelView;
      public TextView leftValueView;

      @Override
      public void onSectionViewCreated(View header) {
        totalLabelView = (TextView) header.findViewById(R.id.txc_roster_class_item_title_total_label_tv);
        totalValueView = (TextView) header.findViewById(R.id.txc_roster_class_item_title_total_tv);
        finishedLabelView = (TextView) header.findViewById(R.id.txc_roster_class_item_title_finished_label_tv);
        finishedValueView = (TextView) header.findViewById(R.id.txc_roster_class_item_title_finished_tv);
        leftLabelView = (TextView) header.findViewById(R.id.txc_roster_class_item_title_left_label_tv);
        leftValueView = (TextView) header.findViewById(R.id.txc_roster_class_item_title_left_tv);
      }

      @Override
      public void bindSection(TXCClassItemModel model) {
        // Skips binding when the fragment is not active.
        if (!isActive()) {
          return;
        }

        if (model == null) {
          return;
        }

        // Time labels are used when the section is flagged isTimes or the charge unit is
        // BY_FREQUENCY; otherwise hour labels are used. The numbers come from summaryModel, not
        // from the section row.
        if (model.isTimes || TXCrmModelConst.ChargeUnit.BY_FREQUENCY == model.chargeUnit) {
          totalLabelView.setText(getString(R.string.txc_class_list_total_times));
          totalValueView.setText(summaryModel.sumTotalTimes);
          finishedLabelView.setText(getString(R.string.txc_class_list_finished_times));
          finishedValueView.setText(summaryModel.sumFinishedTimes);
          leftLabelView.setText(getString(R.string.txc_class_list_left_times));
          leftValueView.setText(summaryModel.sumLeftTimes);
        } else {
          totalLabelView.setText(getString(R.string.txc_class_list_total_hours));
          totalValueView.setText(summaryModel.sumTotalHours);
          finishedLabelView.setText(getString(R.string.txc_class_list_finished_hours));
          finishedValueView.setText(summaryModel.sumFinishedHours);
          leftLabelView.setText(getString(R.string.txc_class_list_left_hours));
          leftValueView.setText(summaryModel.sumLeftHours);
        }
      }

      @Override
      public int getSectionViewType() {
        // 2 matches the view type that getItemViewType returns for section rows.
        return 2;
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing argument defaults to 0.
    studentId = getArguments().getLong("student_id", 0L);
    type = getArguments().getInt("type", 0);
  }

  @Override
  public int getItemViewType(@Nullable TXCClassItemModel model) {
    // A null model counts as a regular item (type 1).
    if (model != null && model.isSection) {
      return 2;
    }
    return 1;
  }

  @Override
  public CellHolder<TXCClassItemModel> onCreateCell(int viewType) {
    // Section rows get a title holder only once summaryModel exists; otherwise they fall back to
    // ClassListCell.
    if (viewType == 2 && summaryModel != null) {
      return new RosterClassTitleHolder(getContext());
    }
    return new ClassListCell(getContext());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tx_fragment_roster_class_list, container, false);
  }

  @Override
  public void onDestroy() {
    // Pairs with the registration in initViews.
    EventUtils.unRegisterEvent(this);
    super.onDestroy();
  }

  public void onEventMainThread(RefreshEvent event) {
    needsRefresh = true;
  }

  public void onEventMainThread(StudentCourseRemovedEvent event) {
    // The student left a course (a quit from the course's record): reloaded on resume, as above.
    needsRefresh = true;
  }

  @Override
  public void onRefresh() {
    loadCourses();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The reload waits for onResume, so it happens when the list is visible, and the flag is
    // cleared first.
    if (needsRefresh) {
      needsRefresh = false;
      refreshList();
    }
  }

  @Override
  public void onItemClick(TXCClassItemModel item, View v) {
    // Section rows and null items ignore clicks.
    if (item == null || item.isSection) {
      return;
    }

    openCourseDetail(item.courseId);
  }

  @Override
  public void onLoadMore(TXCClassItemModel item) {
    // loadCourses has no paging input, so each load-more fetches and replaces the whole list.
    loadCourses();
  }

  /**
   * For example, 2 times-billed and 3 hours-billed courses give [times section, t1, t2, hours
   * section, h1, h2, h3], which is 7 rows. It needs summaryModel to be non-null.
   */
  public final List<TXCClassItemModel> buildItemList(TXRosterSignupCourseListDataModel model) {
    List<TXCClassItemModel> itemList = new ArrayList<>();
    if (model.coursesTimes != null && model.coursesTimes.size() > 0) {
      TXCClassItemModel section = new TXCClassItemModel();
      section.isSection = true;
      section.isTimes = true;
      section.totalClassTimesForKexiao = summaryModel.sumTotalTimes;
      section.finishClassTimesForKexiao = summaryModel.sumFinishedTimes;
      section.leftClassTimesForKexiao = summaryModel.sumLeftTimes;
      itemList.add(section);
      itemList.addAll(model.coursesTimes);
    }
    if (model.coursesHours != null && model.coursesHours.size() > 0) {
      TXCClassItemModel section = new TXCClassItemModel();
      section.isSection = true;
      section.isTimes = false;
      section.totalClassTimesForKexiao = summaryModel.sumTotalHours;
      section.finishClassTimesForKexiao = summaryModel.sumFinishedHours;
      section.leftClassTimesForKexiao = summaryModel.sumLeftHours;
      itemList.add(section);
      itemList.addAll(model.coursesHours);
    }
    return itemList;
  }

  public void openCourseDetail(long courseId) {
    CommentActions.openCommentDetail(getActivity(), this, courseId, studentId,
        1001);
  }

  /**
   * The flag is stored as "type", which onCreate later reads, along with the campus and the
   * student id.
   */
  public static RosterClassListFragment newInstance(CampusContext context, long studentId,
                                                    int flag) {
    RosterClassListFragment fragment = new RosterClassListFragment();
    Bundle bundle = new Bundle();
    CampusUtils.putCampusToBundle(bundle, context);
    bundle.putLong("student_id", studentId);
    bundle.putInt("type", flag);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getListViewId() {
    return R.id.tx_roster_class_list;
  }

  @Override
  public void initViews() {
    super.initViews();
    EventUtils.registerEvent(this);
    // loadCourses uses dataLoader, so loading must come after initViews.
    dataLoader = PresenterFactory.getInstance(this).getMemberManager();
  }
}
