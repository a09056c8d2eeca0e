/*
 * Presenter contract for the quit-record screen, adding one load call to the shared presenter
 * lifecycle.
 */
package unnamed;

public interface EnrollQuitRecordContract extends PresenterLifecycle {
    /**
     * A positive course id loads the quit-class list, else a positive extra-fee id the quit-fee
     * list.
     */
    void loadQuitRecords(long purchaseId, long courseId, long extraFeeId, long userId);
}
