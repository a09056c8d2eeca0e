package unnamed;

/**
 * A campus's teacher requests (teacher lists and details) for the ERP screens.
 */
public class OrderService extends ServiceDataRequester {

    public OrderService(CampusContext campusContext) {
        super(campusContext);
    }
}
