package unnamed;

/**
 * Campus service of the ranking screens; it carries the campus the requests of those screens run
 * against.
 */
public class ProfileService extends ServiceDataRequester {

    public ProfileService(CampusContext campusContext) {
        super(campusContext);
    }
}
