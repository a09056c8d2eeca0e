/*
 * A plain event object; value is null until the poster assigns it.
 */
package unnamed;

/**
 * A plain CRM event carrying one string value, posted through CrmBus.postEvent.
 */
public class CrmEvent {
    public String value;
}
