/*
 * Subclass of KeApi that only forwards the campus context to its constructor.
 */
package unnamed;

public class ContentPresenter extends KeApi {
    public ContentPresenter(CampusContext campus) {
        super(campus);
    }
}
