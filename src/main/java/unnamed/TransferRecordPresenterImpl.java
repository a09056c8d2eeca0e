/*
 * Loads transfer records through the report service and forwards the outcome to the view. The
 * constructor registers itself with the view, and each loadRecords call starts one request. The
 * current request handle is kept so that a new load or destroy can cancel it. destroy clears the
 * view and the lock, so the presenter is not meant to be used after it.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRecordModel;

import java.util.List;

/**
 * Loads the transfer records of one signup purchase and class and forwards them to the view.
 */
public class TransferRecordPresenterImpl implements TransferRecordPresenter {
  public TransferRecordView view;
  /**
   * Passed as the first argument of every request, and set to null by destroy.
   */
  public Object lock = new Object();
  /**
   * Handle of the latest request, or null before the first load and after destroy.
   */
  public RequestHandle request;
  public TransferRequestManager dataService;

  public TransferRecordPresenterImpl(TransferRecordView view) {
    this.view = view;
    // Registration happens here, so the view already holds its presenter when the constructor
    // returns.
    this.view.setPresenter(this);
    CampusComponents components = CampusComponents.getInstance(view.getTxContext());
    this.dataService = components.getReportService();
  }

  @Override
  public void init() {
  }

  @Override
  public void loadRecords(long purchaseId, long classId) {
    view.showLoading();
    // Cancels the previous load so only the latest result reaches the view.
    if (request != null) {
      request.cancel();
    }
    // The purchase and class ids are passed unchanged to the service, and the callback writes to
    // whatever view is set when the result arrives.
    request = dataService.getTransferRecords(lock, purchaseId, classId, new Callbacks.ListCallback<TXETransferRecordModel>() {
      @Override
      public void onListResult(RequestResult rt, List<TXETransferRecordModel> list, Object rawData) {
        // Loading hides on every result; code zero shows the records, any other code shows the
        // error.
        view.hideLoading();
        if (0L == rt.code) {
          view.showRecords(list);
        } else {
          view.showLoadError(rt.code, rt.message);
        }
      }
    });
  }

  @Override
  public void destroy() {
    if (request != null) {
      request.cancel();
      request = null;
    }
    // view is cleared here, so a callback arriving after destroy and not cancelled would fail with
    // a null view.
    lock = null;
    view = null;
  }
}
