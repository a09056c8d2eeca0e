/*
 * Single-method contract. AutoMessageServiceImpl shows the title and message in a confirm dialog
 * and routes the action with the campus id.
 */
package unnamed;

/**
 * Handles a record that belongs to another campus (ManagerFacade.sendTaskForStudent): asks the user
 * with the switch title and the campus message, then runs the action URL for that campus.
 */
public interface AutoMessageService {
    void sendTask(ReportContext context, long campusId, String title, String message, String action);
}
