/*
 * Receivers identify the enrolment by purchaseId; remark carries the new remark text.
 */
package unnamed;

/**
 * Posted after the remark and pictures of an enrolment (purchase) were edited; json holds the
 * backup model as JSON.
 */
public class RemarkUpdatedEvent {
    public long purchaseId;
    public String json;
    public String remark;
}
