/*
 * Event carrying the released lead's id. The lead list reloads on it without reading the id.
 */
package unnamed;

/**
 * Posted after a lead was released back to the public pool.
 */
public class LeadReleasedEvent {
    public long leadId;

    public LeadReleasedEvent(long leadId) {
        this.leadId = leadId;
    }
}
