/*
 * Holds a campus so call sites can write with(campus).getWorkPresenter(). Each getWorkPresenter
 * call creates a new presenter.
 */
package unnamed;

/**
 * Builds the work tab's presenter for a campus.
 */
public class DataRequesterProvider {

    public CampusContext campusContext;

    public DataRequesterProvider(CampusContext campusContext) {
        this.campusContext = campusContext;
    }

    public static DataRequesterProvider with(CampusContext campusContext) {
        return new DataRequesterProvider(campusContext);
    }

    public WorkPresenter getWorkPresenter() {
        return new WorkPresenter(campusContext);
    }
}
