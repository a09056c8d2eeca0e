/*
 * Contract only; how the home screen opens is left to the implementation.
 */
package unnamed;

/**
 * Opens the main screen for a campus; registered with ServiceLocator.
 */
public interface HomeService {

    void openHome(ReportContext context, String fromSource, boolean isBgoHomePage);
}
