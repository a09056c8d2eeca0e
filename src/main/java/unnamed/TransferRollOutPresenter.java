/*
 * Loads a student's transferable orders and lessons for one class, tracks what the user selects to
 * roll out, and keeps running totals on the view. loadRollOutItems fills the shared lists.
 * onLessonRollOutChanged, onOrderRollOutChanged and selectAll then rerun recalculateTotals over
 * those lists. showSelectionDetail hands the selected items and the last computed totals on to
 * openChooseCourse. destroy cancels the request and clears view, so a late callback returns early.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferOrderAndLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

import java.util.ArrayList;
import java.util.List;

public class TransferRollOutPresenter implements TransferRollOutContract {
  public TransferRollOutView view;
  public TXETransferOrderAndLessonListModel orderAndLessonList;
  /**
   * Refilled on each non-empty successful load; selection lives on the items' own rollOut fields,
   * not in a separate set.
   */
  public List<TXETransferRollOutLessonModel> lessons = new ArrayList<>();
  public List<TXETransferRollOutOrderModel> orders = new ArrayList<>();
  /**
   * Summed from the rollOutAmount and amount values, then passed to MoneyFormatter.divide with
   * 100.0 and 2 for display.
   */
  public int totalAmount;
  /**
   * Order rollOutCount plus, per selected lesson, its duration in DURATION mode or 1 otherwise.
   */
  public int totalCount;

  public TransferRequestManager repository;

  public Object lock = new Object();
  /**
   * Holds only the latest request, so a new load or destroy cancels it.
   */
  public RequestHandle pendingRequest;

  public TransferRollOutPresenter(TransferRollOutView view) {
    this.view = view;
    view.setPresenter(this);
    // The view must be non-null here, because it receives setPresenter and supplies the context
    // used to look up the repository.
    repository = CampusComponents.getInstance(view.getTxContext()).getReportService();
  }

  @Override
  public void init() {

  }

  @Override
  public void loadRollOutItems(final long studentId, final long classId) {
    // A zero or negative id skips the load and leaves all current state untouched.
    if (studentId <= 0 || classId <= 0) {
      return;
    }
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
    pendingRequest = repository.getOrderAndLessonList(lock, classId, studentId, new
        ServiceDataRequester.ModelCallback<TXETransferOrderAndLessonListModel>() {

          @Override
          public void onModelResult(RequestResult rt, TXETransferOrderAndLessonListModel model, Object context) {
            // Drops results that arrive after destroy has cleared view or after the view stopped
            // being active.
            if (view == null || !view.isActive()) {
              return;
            }
            if (rt.code == 0) {
              if (model == null) {
                return;
              }
              // Stored before the emptiness check, so later calls can read studentCourseInfo even
              // when nothing can be rolled out.
              orderAndLessonList = model;
              if (model.studentCourseInfo != null) {
                // Copies the requested studentId into the course info, because showRollOutDetail
                // later reads it from there.
                model.studentCourseInfo.studentId = studentId;
              }
              if ((model.lessons == null || model.lessons.isEmpty()) && (model.orders == null || model.orders.isEmpty())) {
                view.showNothingToRollOut();
                return;
              }
              lessons.clear();
              orders.clear();
              if (model.orders != null && !model.orders.isEmpty()) {
                orders.addAll(model.orders);
              }
              if (model.lessons != null && !model.lessons.isEmpty()) {
                for (TXETransferRollOutLessonModel lesson : model.lessons) {
                  // Only lessons with unTransferFlag 0 are kept, so a response whose lessons are
                  // all flagged and that has no orders ends with the bottom bar hidden.
                  if (lesson.unTransferFlag == 0) {
                    lessons.add(lesson);
                  }
                }
              }
              if (orders.isEmpty() && lessons.isEmpty()) {
                view.hideBottomBar();
              } else {
                view.showBottomBar();
              }
              view.showStudentInfo(model.studentCourseInfo);
              // New lists are passed, but they hold the same item objects, so rollOut changes made
              // on those items are seen by recalculateTotals.
              view.showRollOutLists(new ArrayList<>(lessons), new ArrayList<>(orders));
              view.showChargeInfo(model.studentCourseInfo.chargeMode, 0, 0);
            } else {
              view.showLoadError(rt.code, rt.message);
            }
          }
        });
  }

  @Override
  public void onLessonRollOutChanged(TXETransferRollOutLessonModel lesson) {
    if (lesson == null) {
      return;
    }
    recalculateTotals();
  }

  @Override
  public void onOrderRollOutChanged(TXETransferRollOutOrderModel order) {
    if (order == null) {
      return;
    }
    recalculateTotals();
  }

  @Override
  public void submitRollOut(long studentId, long classId, String courseName, String teacherName, TXErpModelConst.OrgCourseType courseType) {

  }

  /**
   * Rebuilds every total from scratch. Example in DURATION mode: one order with rollOutCount 3,
   * leftCount 5 and rollOutAmount 300; one selected lesson with duration 2 and amount 100; one
   * unselected lesson. This gives orderCount 3, lessonCount 2, totalCount 5, totalAmount 400, and
   * isCanTransfer false.
   */
  public final void recalculateTotals() {
    if (orderAndLessonList == null) {
      return;
    }
    totalAmount = 0;
    totalCount = 0;
    int lessonCount = 0;
    int orderCount = 0;
    boolean isCanTransfer = true;
    for (TXETransferRollOutOrderModel order : orders) {
      orderCount += order.rollOutCount;
      totalCount += order.rollOutCount;
      totalAmount += order.rollOutAmount;
      // All-selected needs every order fully rolled out and every lesson selected; with both lists
      // empty it stays true.
      if (order.rollOutCount < order.leftCount) {
        isCanTransfer = false;
      }
    }
    for (TXETransferRollOutLessonModel lesson : lessons) {
      if (orderAndLessonList.studentCourseInfo.chargeMode == TXModelConst.ChargeMode.DURATION) {
        totalCount += lesson.isRollOut ? lesson.duration : 0;
        lessonCount += lesson.isRollOut ? lesson.duration : 0;
      } else {
        totalCount += lesson.isRollOut ? 1 : 0;
        lessonCount += lesson.isRollOut ? 1 : 0;
      }
      totalAmount += lesson.isRollOut ? lesson.amount : 0;
      if (!lesson.isRollOut) {
        isCanTransfer = false;
      }
    }
    view.showChargeInfo(orderAndLessonList.studentCourseInfo.chargeMode, lessonCount, orderCount);
    view.showBalance(MoneyFormatter.divide(totalAmount, 100.0d, 2));
    // Quitting the class additionally requires quitFlag to be 1.
    view.setAllSelected(isCanTransfer, isCanTransfer && orderAndLessonList.studentCourseInfo.quitFlag == 1);
  }

  @Override
  public TXModelConst.ChargeMode getChargeMode() {
    // Needs a successful load first, because orderAndLessonList is null until then.
    return orderAndLessonList.studentCourseInfo.chargeMode;
  }

  /**
   * Passes the selected orders and lessons with the current totals to the view.
   */
  public final void showRollOutDetail(boolean showRemark) {
    // Uses the totals from the last recalculateTotals run rather than recomputing them, and passes
    // on only orders with rollOutCount above 0 and lessons with isRollOut set.
    List<TXETransferRollOutOrderModel> rollOutOrders = new ArrayList<>();
    List<TXETransferRollOutLessonModel> rollOutLessons = new ArrayList<>();
    for (TXETransferRollOutOrderModel order : orders) {
      if (order.rollOutCount > 0) {
        rollOutOrders.add(order);
      }
    }
    for (TXETransferRollOutLessonModel lesson : lessons) {
      if (lesson.isRollOut) {
        rollOutLessons.add(lesson);
      }
    }
    // Reads orderAndLessonList without a null check; only showSelectionDetail guards it before
    // calling here.
    view.openChooseCourse(
        orderAndLessonList.studentCourseInfo.studentId,
        orderAndLessonList.studentCourseInfo.classId,
        orderAndLessonList.studentCourseInfo.courseId,
        totalAmount,
        totalCount,
        showRemark,
        orderAndLessonList.studentCourseInfo.chargeMode,
        rollOutOrders,
        rollOutLessons);
  }

  @Override
  public void showSelectionDetail(boolean showRemark) {
    if (orderAndLessonList == null) {
      return;
    }
    boolean isEmptySelection = true;
    // Stops at the first selected order and scans lessons only if no order was selected.
    for (TXETransferRollOutOrderModel order : orders) {
      if (order.rollOutCount > 0) {
        isEmptySelection = false;
        break;
      }
    }
    if (isEmptySelection) {
      for (TXETransferRollOutLessonModel lesson : lessons) {
        if (lesson.isRollOut) {
          isEmptySelection = false;
          break;
        }
      }
    }

    if (isEmptySelection) {
      view.showNothingSelected();
      return;
    }
    showRollOutDetail(showRemark);
  }

  @Override
  public void destroy() {
    if (pendingRequest != null) {
      pendingRequest.cancel();
      pendingRequest = null;
    }
    lock = null;
    view = null;
  }

  @Override
  public void selectAll(boolean isSelect) {
    // Unlike the other entry points, this branch still reaches the view when nothing has loaded.
    if (orderAndLessonList == null) {
      // Before data has loaded there is nothing to select, so select-all and quit-class stay off.
      view.setAllSelected(false, false);
      return;
    }
    for (TXETransferRollOutOrderModel order : orders) {
      if (isSelect) {
        // Selecting gives each order its full remaining count and amount, and deselecting zeroes
        // both.
        order.rollOutCount = order.leftCount;
        order.rollOutAmount = order.leftAmount;
      } else {
        order.rollOutCount = 0;
        order.rollOutAmount = 0;
      }
    }
    for (TXETransferRollOutLessonModel lesson : lessons) {
      lesson.isRollOut = isSelect;
    }
    view.showProgress();
    recalculateTotals();
  }
}
