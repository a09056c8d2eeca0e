/*
 * Event carrying a saved lead's id and a type code. LeadListPresenterImpl reloads its list on any
 * such event without reading either field.
 */
package unnamed;

/**
 * Posted after a lead was saved; type 2 means an existing lead was edited (listeners showing
 * that lead reload it).
 */
public class LeadRefreshEvent {
    public long leadId;
    public int type;

    public LeadRefreshEvent(long leadId, int type) {
        this.leadId = leadId;
        this.type = type;
    }
}
